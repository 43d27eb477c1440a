/*
 * Click listener that makes any click on its view call onBackPressed on the activity it was given.
 */
package app.scan.box;

import android.view.View;

import com.solletor.scanner.box.BoxActivity;

public class BackClickListener implements View.OnClickListener {

    public final BoxActivity activity;

    public BackClickListener(BoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
