/*
 * Treats a click on its view as the back key by calling the activity's onBackPressed.
 */
package app.pdf.listeners;

import android.view.View;

import com.melrorio.sdk.activity.PDFToolsActivity;

public class BackClickListener2 implements View.OnClickListener {
    public final PDFToolsActivity activity;

    public BackClickListener2(PDFToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
