package app.ui.home;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.solletor.scanner.ui.main.HomeActivity;

public class HomeDismissRateClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final AlertDialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The dialog is dismissed first, and then Home finishes, which closes the app.
        activity.finish();
    }

    public HomeDismissRateClickListener(HomeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
