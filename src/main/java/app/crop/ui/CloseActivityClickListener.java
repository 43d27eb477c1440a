/*
 * Click listener that finishes the BatchCropDetailActivity it was built with, closing that screen
 * on any click.
 */
package app.crop.ui;

import android.view.View;

import com.solletor.scanner.ui.crop.BatchCropDetailActivity;

public class CloseActivityClickListener implements View.OnClickListener {

    public final BatchCropDetailActivity activity;

    public CloseActivityClickListener(BatchCropDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
