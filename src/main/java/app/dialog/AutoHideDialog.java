/*
 * Dialog that shows itself and then hides after a delay scheduled on a caller-supplied Handler.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

public class AutoHideDialog extends Dialog {
    public AutoHideDialog(Context context, int theme) {
        super(context, theme);
    }

    public void showFor(int time, Handler handler) {
        super.show();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Uses hide(), not dismiss(), so the window stays attached and can be shown again
                // later.
                AutoHideDialog.this.hide();
            }
        }, (long) time);
    }
}
