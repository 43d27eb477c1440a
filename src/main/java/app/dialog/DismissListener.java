/*
 * Dismiss callback that takes a DeleteFilesDialog but keeps nothing from it and does nothing on
 * dismiss.
 */
package app.dialog;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnDismissListener {
    public DismissListener(DeleteFilesDialog deleteFilesDialog) {

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }
}
