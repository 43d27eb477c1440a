/*
 * Click listener that forwards every tap on its view to the held activity's onBackPressed, so that
 * view acts like the Back key.
 */
package app.pdf.listeners;

import android.view.View;

import com.melrorio.sdk.activity.PDFToolsR11Activity;

public class BackClickListener implements View.OnClickListener {

    public final PDFToolsR11Activity activity;

    public BackClickListener(PDFToolsR11Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
