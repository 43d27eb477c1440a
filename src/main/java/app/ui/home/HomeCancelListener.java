/*
 * Cancel callback for a dialog shown over the home activity; it acts only on the dialog passed in,
 * never on the stored activity.
 */
package app.ui.home;

import android.content.DialogInterface;

import com.solletor.scanner.ui.main.HomeActivity;

public class HomeCancelListener implements DialogInterface.OnCancelListener {
    public final HomeActivity activity;

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // The dialog is dismissed on cancel; Home stays open.
        dialogInterface.dismiss();
    }

    public HomeCancelListener(HomeActivity activity) {
        this.activity = activity;
    }
}
