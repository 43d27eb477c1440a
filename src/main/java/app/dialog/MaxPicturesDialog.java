/*
 * Centered notice dialog with one OK button that the user must tap to close it. The constructor
 * builds the window, sizes it to 80% of screen width and turns off cancelling by back press and by
 * outside touch. Callers show it through the public dialog field.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import pdf.document.camera.scanner.R;

public class MaxPicturesDialog implements View.OnClickListener {
    public Activity activity;
    public Dialog dialog;
    public TextView okButton;
    public TextView warningText;
    public View view;

    public MaxPicturesDialog(Activity context) {
        this.activity = context;
        if (this.dialog != null) {
            this.dialog.dismiss();
        } else {
            this.view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_max_pictures, null);
            this.okButton = (TextView) this.view.findViewById(R.id.ok);
            this.okButton.setOnClickListener(this);
            this.warningText = (TextView) this.view.findViewById(R.id.warning);
            this.dialog = new Dialog(this.activity, R.style.center_dialog);
            this.dialog.setContentView(this.view);
            // With both flags off, the OK button is the only way shown here to close the dialog.
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setCancelable(false);
            WindowManager.LayoutParams params = this.dialog.getWindow().getAttributes();
            params.width = (int) (((float) this.activity.getResources().getDisplayMetrics().widthPixels) * 0.8f);
            this.dialog.getWindow().setAttributes(params);
            this.dialog.setOnDismissListener(new MaxPicturesDismissListener(this));
        }
        this.dialog.getWindow().setWindowAnimations(R.style.center_dialog_ani);
    }

    public void onClick(View view) {
        // cancel() closes the dialog and triggers the dismiss listener set in the constructor; any
        // other view id is ignored.
        if (view.getId() == R.id.ok && this.dialog != null) this.dialog.cancel();
    }
}
