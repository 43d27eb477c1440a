/*
 * Dismiss callback for MaxPicturesDialog that keeps no reference to it and does nothing when
 * dismissed.
 */
package app.dialog;

import android.content.DialogInterface;

public  class MaxPicturesDismissListener implements DialogInterface.OnDismissListener {
    public MaxPicturesDismissListener(MaxPicturesDialog dialog) {
    }

    public void onDismiss(DialogInterface dialog) {
        return;
    }
}
