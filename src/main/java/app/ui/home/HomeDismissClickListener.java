package app.ui.home;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.solletor.scanner.ui.main.HomeActivity;

public class HomeDismissClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final AlertDialog dialog;

    @Override
    public void onClick(View view) {
        // This only dismisses the dialog. Unlike the rate listener, it does not finish Home.
        dialog.dismiss();
    }

    public HomeDismissClickListener(HomeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
