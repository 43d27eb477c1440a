/*
 * Dismiss listener that DeleteNestedFileDialog attaches; it keeps nothing from the dialog passed
 * in and does nothing on dismiss.
 */
package app.dialog;

import android.content.DialogInterface;

public class DeleteFolderDismissListener implements DialogInterface.OnDismissListener{

    public DeleteFolderDismissListener(DeleteNestedFileDialog dialog){


    }


    @Override
    public void onDismiss(DialogInterface dialog) {

    }



}
