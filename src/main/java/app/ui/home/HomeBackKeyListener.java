package app.ui.home;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.solletor.scanner.ui.main.HomeActivity;

public class HomeBackKeyListener implements DialogInterface.OnKeyListener {
    public final HomeActivity activity;

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            dialogInterface.dismiss();
            activity.dialogCallback.onDismissed();
        }
        // Returns true for every key, so all keys are consumed. Only Back dismisses the dialog and
        // notifies the callback.
        return true;
    }

    public HomeBackKeyListener(HomeActivity activity) {
        this.activity = activity;
    }
}
