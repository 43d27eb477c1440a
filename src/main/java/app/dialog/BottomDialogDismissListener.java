/*
 * Dismiss callback built from a DeleteFolderDialog; it keeps no reference to it and does nothing
 * on dismiss.
 */
package app.dialog;

import android.content.DialogInterface;

public  class BottomDialogDismissListener implements DialogInterface.OnDismissListener {
    public BottomDialogDismissListener(DeleteFolderDialog dialog) {
    }

    public void onDismiss(DialogInterface dialog) {
        return;
    }

}
