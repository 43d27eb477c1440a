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
            activity.finish();
        }
        // Returns true for every key, so all keys are consumed. Only Back dismisses the dialog and
        // finishes Home, as the exit button does.
        return true;
    }

    public HomeBackKeyListener(HomeActivity activity) {
        this.activity = activity;
    }
}
