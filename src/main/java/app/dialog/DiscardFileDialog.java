/*
 * Shows a centered dialog asking whether to discard a file. Cancel closes it. Discard calls
 * listener.onDiscard and then closes it; with a null listener, discard just closes.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import pdf.document.camera.scanner.R;

public class DiscardFileDialog implements View.OnClickListener {

    public Activity activity;

    public Dialog dialog;
    public View dialogView;
    public TextView cancelButton;
    public TextView warningText;
    public TextView discardButton;

    public DiscardFileDialog(Activity context) {
        activity = context;

        if (dialog != null) {
            dialog.dismiss();
        } else {
            dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_discard_file, null);

            cancelButton = (TextView) dialogView.findViewById(R.id.cancel);
            warningText = (TextView) dialogView.findViewById(R.id.warning);

            cancelButton.setOnClickListener(this);

            discardButton = (TextView) dialogView.findViewById(R.id.discard);
            discardButton.setOnClickListener(this);

            dialog = new Dialog(activity, R.style.center_dialog);
            dialog.setContentView(dialogView);

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Fixed width taken from the dp_270 dimension resource.
            params.width = (int) activity.getResources().getDimension(R.dimen.dp_270);
            dialog.getWindow().setAttributes(params);
            dialog.setOnDismissListener(new DiscardFileDismissListener(this));
        }

        dialog.getWindow().setWindowAnimations(R.style.center_dialog_ani);
    }

    public void cancelDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // This branch is empty, so cancel only falls through to the shared cancelDialog call.
        if (id == R.id.cancel) //取消
        {
        } else if (id == R.id.discard) {
            if (listener != null) {
                // The callback runs before the dialog is cancelled.
                listener.onDiscard();
            }
        } else {
            // Any other view id returns without closing the dialog.
            return;
        }

        cancelDialog();
    }

    public DiscardFileListener listener;


    public interface DiscardFileListener {
        /**
         * Called when the discard button is tapped and listener is set.
         */
        void onDiscard();
    }

}
