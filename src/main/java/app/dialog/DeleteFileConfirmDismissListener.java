/*
 * Dismiss callback for DeleteFileConfirmDialog that keeps no reference to it and does nothing when
 * dismissed.
 */
package app.dialog;

import android.content.DialogInterface;

public  class DeleteFileConfirmDismissListener implements DialogInterface.OnDismissListener {
    public DeleteFileConfirmDismissListener(DeleteFileConfirmDialog dialog) {
    }

    public void onDismiss(DialogInterface dialog) {
        return;
    }
}
