/*
 * Replaces any open max-pictures dialog with a new one for this activity and shows it. The warning
 * text is chosen from the profile's maximum count. The new dialog is stored in DialogState.dialog
 * so the next run can close it.
 */
package app.model;

import android.app.Activity;

import com.solletor.scanner.data.Profile;

import app.dialog.MaxPicturesDialog;

import pdf.document.camera.scanner.R;

public final class MaxPictureDialogTask implements Runnable {

    public final Activity activity;

    public MaxPictureDialogTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (DialogState.dialog != null) {
            // The wrapped dialog field may be null, so it is checked before isShowing and again
            // before cancel.
            if (DialogState.dialog.dialog != null ? DialogState.dialog.dialog.isShowing() : false) {
                if (DialogState.dialog.dialog != null) {
                    DialogState.dialog.dialog.cancel();
                }
            }
            // Cleared even when the old dialog was not showing, before the replacement is built.
            DialogState.dialog = null;
        }
        DialogState.dialog = new MaxPicturesDialog(activity);
        // Only a maximum of exactly 10 gets the 10-picture prompt; any other count, such as 20,
        // gets the 30-picture prompt.
        DialogState.dialog.warningText.setText(Profile.get(DialogState.dialog.activity).getMaxCount() == 10 ? R.string.prompt_max_pic_10 : R.string.prompt_max_pic_30);
        if (DialogState.dialog.dialog != null) {
            DialogState.dialog.dialog.show();
        }
    }
}
