/*
 * Dismiss callback for ConfirmDeleteDialog that ignores the dialog it is given and does nothing on
 * dismiss.
 */
package app.dialog;

import android.content.DialogInterface;

public  class ConfirmDeleteDismissListener implements DialogInterface.OnDismissListener {
    public ConfirmDeleteDismissListener(ConfirmDeleteDialog dialog) {
    }

    public void onDismiss(DialogInterface dialog) {
        return;
    }
}
