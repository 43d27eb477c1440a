/*
 * Dismiss callback for DeleteImagesDialog that keeps no reference to it and does nothing when
 * dismissed.
 */
package app.dialog;

import android.content.DialogInterface;

public  class DeleteImagesDismissListener implements DialogInterface.OnDismissListener {
    public DeleteImagesDismissListener(DeleteImagesDialog dialog) {
    }

    public void onDismiss(DialogInterface dialog) {
        return;
    }
}
