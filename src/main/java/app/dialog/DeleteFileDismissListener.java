/*
 * Receives DeleteFileDialog's dismiss callback; it keeps nothing from its constructor and does
 * nothing on dismiss.
 */
package app.dialog;

import android.content.DialogInterface;

public class DeleteFileDismissListener implements DialogInterface.OnDismissListener{

    public DeleteFileDismissListener(DeleteFileDialog dialog){

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
