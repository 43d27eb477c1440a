/*
 * Bottom sheet that inflates a fixed layout and shows it across the full screen width at 80% of
 * the screen height. It wires no clicks, so callers open and close it through the public dialog
 * field.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.Gravity;

import pdf.document.camera.scanner.R;

public class PdfSizeDialog implements View.OnClickListener {
    public Context context;
    public Dialog dialog;
    public View view;

    public PdfSizeDialog(Context context) {
        this.context = context;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        if (this.dialog != null) {
            this.dialog.dismiss();
        } else {
            this.view = LayoutInflater.from(this.context).inflate(R.layout.dialog_pdf_size, null);
            this.dialog = new Dialog(this.context, R.style.bottom_dialog);
            this.dialog.setContentView(this.view);
            this.dialog.getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = this.dialog.getWindow().getAttributes();
            params.width = this.context.getResources().getDisplayMetrics().widthPixels;
            // Height is 80% of the screen height, truncated to int: 2400 px gives 1920 px.
            params.height = (int) (((double) this.context.getResources().getDisplayMetrics().heightPixels) * 0.8d);
            this.dialog.getWindow().setAttributes(params);
        }
        this.dialog.getWindow().setWindowAnimations(R.style.bottom_dialog_ani);
    }

    public void onClick(View view) {
        // Reads the id and discards it; the constructor registers no view with this listener.
        view.getId();
    }
}
