/*
 * Receives DiscardDrawDialog's dismiss callback; it keeps nothing from its constructor and does
 * nothing on dismiss.
 */
package app.dialog;

import android.content.DialogInterface;

public class DiscardDrawDismissListener implements DialogInterface.OnDismissListener{

    public DiscardDrawDismissListener(DiscardDrawDialog dialog){

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
