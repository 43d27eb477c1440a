package app.ui.home;

import android.view.View;

import com.solletor.scanner.ui.main.HomeActivity;

public class HomeDismissClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final b.b.k.g_2 dialog;

    @Override
    public void onClick(View view) {
        // This only dismisses the dialog. Unlike the rate listener, it does not notify
        // dialogCallback.
        dialog.dismiss();
    }

    public HomeDismissClickListener(HomeActivity activity, b.b.k.g_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
