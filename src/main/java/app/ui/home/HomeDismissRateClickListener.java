package app.ui.home;

import android.view.View;

import com.solletor.scanner.ui.main.HomeActivity;

public class HomeDismissRateClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final b.b.k.g_2 dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The dialog is dismissed first, and then the activity's dialogCallback is notified.
        activity.dialogCallback.onDismissed();
    }

    public HomeDismissRateClickListener(HomeActivity activity, b.b.k.g_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
