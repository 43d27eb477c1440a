/*
 * Receives DiscardFileDialog's dismiss callback; it keeps nothing from its constructor and does
 * nothing on dismiss.
 */
package app.dialog;

import android.content.DialogInterface;

public class DiscardFileDismissListener implements DialogInterface.OnDismissListener{

    public DiscardFileDismissListener(DiscardFileDialog dialog){

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
