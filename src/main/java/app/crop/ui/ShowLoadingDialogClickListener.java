/*
 * Click listener that replaces BatchCropDetailActivity's filterPopup with a new
 * ImageCropMoreDialog, dismissing any old one that is still showing. It then sets the activity as
 * the dialog's listener and shows the dialog.
 */
package app.crop.ui;

import android.view.View;

import app.dialog.ImageCropMoreDialog;

import com.solletor.scanner.ui.crop.BatchCropDetailActivity;

public class ShowLoadingDialogClickListener implements View.OnClickListener {

    public final BatchCropDetailActivity activity;

    public ShowLoadingDialogClickListener(BatchCropDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.filterPopup != null) {
            // Dismissing a still-visible dialog before the field is overwritten keeps two of them
            // from being on screen at once.
            if (activity.filterPopup.isDialogShowing()) {
                activity.filterPopup.dismissDialog();
            }
            activity.filterPopup = null;
        }

        activity.filterPopup = new ImageCropMoreDialog(activity);
        activity.filterPopup.listener = activity;
        activity.filterPopup.showDialog();
    }
}
