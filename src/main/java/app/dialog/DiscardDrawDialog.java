/*
 * Shows a centered dialog asking whether to throw away drawing edits. Cancel just closes it.
 * Discard finishes the editing activity reached through the listener and then closes it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.imageedit.EditActivityCallback;
import pdf.document.camera.scanner.R;

public class DiscardDrawDialog implements View.OnClickListener {

    public Activity activity;

    public Dialog dialog;
    public View dialogView;
    public TextView cancelButton;
    public TextView warningText;
    public TextView discardButton;

    public DiscardDrawDialog(Activity context) {
        activity = context;

        if (dialog != null) {
            dialog.dismiss();
        } else {
            dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_discard_draw, null);

            cancelButton = (TextView) dialogView.findViewById(R.id.cancel);
            warningText = (TextView) dialogView.findViewById(R.id.warning);

            cancelButton.setOnClickListener(this);

            discardButton = (TextView) dialogView.findViewById(R.id.discard);
            discardButton.setOnClickListener(this);

            dialog = new Dialog(activity, R.style.center_dialog);
            dialog.setContentView(dialogView);

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Width comes from the dp_270 dimension resource rather than from a share of the
            // screen.
            params.width = (int) activity.getResources().getDimension(R.dimen.dp_270);
            dialog.getWindow().setAttributes(params);
            dialog.setOnDismissListener(new DiscardDrawDismissListener(this));
        }

        dialog.getWindow().setWindowAnimations(R.style.center_dialog_ani);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // The cancel branch does nothing itself and falls through to cancelDialog below.
        if (id == R.id.cancel) //取消
        {
        } else if (id == R.id.discard) {
            if (listener != null) {
                ((EditActivityCallback) listener).activity.finish();
            }
        } else {
            // Clicks from other views return early and leave the dialog open.
            return;
        }
        cancelDialog();
    }


    public void cancelDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    public DiscardDrawListener listener;


    /**
     * Declares no methods; the listener is only used through the cast in onClick.
     */
    public interface DiscardDrawListener {

    }

}
