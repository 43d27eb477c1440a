/*
 * Builds a centered confirm-delete popup from a layout and passes a confirmed delete on to a
 * listener. The constructor inflates the view, wires the cancel and delete buttons to this
 * object's onClick and sizes the window, and showDialog then displays it. Either button closes the
 * dialog at the end of onClick, but only delete calls the listener. Callers set the listener
 * through the public field before the user taps.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import pdf.document.camera.scanner.R;

public class ConfirmDeleteDialog implements View.OnClickListener {
    public Activity activity;
    public Dialog dialog;
    /**
     * Optional; when null, tapping delete only closes the dialog.
     */
    public OnConfirmDeleteListener listener;
    public View view;
    public TextView cancelButton;
    public TextView deleteButton;
    public TextView warningText;
    public TextView titleText;

    public ConfirmDeleteDialog(Activity context) {
        this.activity = context;
        if (this.dialog != null) {
            this.dialog.dismiss();
        } else {
            this.view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_delete_file_images, null);
            this.cancelButton = (TextView) this.view.findViewById(R.id.cancel);
            this.warningText = (TextView) this.view.findViewById(R.id.warning);
            this.cancelButton.setOnClickListener(this);
            this.deleteButton = (TextView) this.view.findViewById(R.id.delete);
            this.deleteButton.setOnClickListener(this);
            this.titleText = (TextView) this.view.findViewById(org.opencv.R.id.title);
            this.dialog = new Dialog(this.activity, R.style.center_dialog);
            this.dialog.setContentView(this.view);
            WindowManager.LayoutParams params = this.dialog.getWindow().getAttributes();
            // Window width is 80% of the screen width, truncated to int: 1080 px gives 864 px.
            params.width = (int) (((float) this.activity.getResources().getDisplayMetrics().widthPixels) * 0.8f);
            this.dialog.getWindow().setAttributes(params);
            this.dialog.setOnDismissListener(new ConfirmDeleteDismissListener(this));
        }
        this.dialog.getWindow().setWindowAnimations(R.style.center_dialog_ani);
    }

    public void dismissDialog() {
        // cancel() also dismisses, so the dismiss listener set in the constructor fires.
        if (this.dialog != null) this.dialog.cancel();
    }

    public boolean isDialogShowing() {
        if (this.dialog != null) {
            return this.dialog.isShowing();
        }
        return false;
    }

    public void showDialog() {
        if (this.dialog != null) this.dialog.show();
    }

    public void onClick(View view) {
        // Clicks from any other view return early without closing; cancel and delete both fall
        // through to dismissDialog.
        switch (view.getId()) {
            case R.id.cancel:
                break;
            case R.id.delete:
                if (this.listener != null) {
                    // The listener runs before the dialog closes.
                    this.listener.onConfirm();
                    break;
                }
                break;
            default:
                return;
        }
        dismissDialog();
    }

    public interface OnConfirmDeleteListener {
        void onConfirm();
    }
}
