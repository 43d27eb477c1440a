/*
 * Bottom sheet offering add, reorder and delete on the crop screen, each passed on to a listener.
 * The constructor inflates the sheet, wires the three rows to onClick and spans the window across
 * the bottom of the screen. showDialog displays it; a row tap calls the matching listener method
 * and then closes the sheet.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.view.Gravity;

import pdf.document.camera.scanner.R;

public class ImageCropMoreDialog implements View.OnClickListener {
    public Context context;
    public Dialog dialog;
    public LinearLayout addItem;
    /**
     * Optional; when null, every row only closes the sheet.
     */
    public ImageCropMoreListener listener;
    public LinearLayout deleteItem;
    public LinearLayout reorderItem;
    public View view;

    public interface ImageCropMoreListener {
        void onReorder();

        void onAdd();

        void onDelete();
    }

    public ImageCropMoreDialog(Context context) {
        this.context = context;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        if (this.dialog != null) {
            this.dialog.dismiss();
        } else {
            this.view = LayoutInflater.from(this.context).inflate(R.layout.dialog_image_crop_more, null);
            // The add row's id comes from org.opencv.R, and onClick matches on that same constant,
            // so the two must change together.
            this.addItem = (LinearLayout) this.view.findViewById(org.opencv.R.id.add);
            this.reorderItem = (LinearLayout) this.view.findViewById(R.id.reorder);
            this.deleteItem = (LinearLayout) this.view.findViewById(R.id.delete);
            this.addItem.setOnClickListener(this);
            this.reorderItem.setOnClickListener(this);
            this.deleteItem.setOnClickListener(this);
            this.dialog = new Dialog(this.context, R.style.bottom_dialog);
            this.dialog.setContentView(this.view);
            this.dialog.getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = this.dialog.getWindow().getAttributes();
            // Width matches the full screen width; the height is not changed here.
            params.width = this.context.getResources().getDisplayMetrics().widthPixels;
            this.dialog.getWindow().setAttributes(params);
        }
        this.dialog.getWindow().setWindowAnimations(R.style.bottom_dialog_ani);
    }

    public void dismissDialog() {
        if (this.dialog != null) this.dialog.dismiss();
    }

    public boolean isDialogShowing() {
        // The constructor always assigns dialog before returning, so this reads it directly.
        return this.dialog.isShowing();
    }

    public void showDialog() {
        if (this.dialog != null) this.dialog.show();
    }

    public void onClick(View view) {
        // Only the three row ids are handled; any other view returns without closing the sheet.
        switch (view.getId()) {
            case org.opencv.R.id.add:
                if (this.listener != null) {
                    this.listener.onAdd();
                    break;
                }
                break;
            case R.id.delete:
                if (this.listener != null) {
                    this.listener.onDelete();
                    break;
                }
                break;
            case R.id.reorder:
                if (this.listener != null) {
                    this.listener.onReorder();
                    break;
                }
                break;
            default:
                return;
        }
        // The sheet closes after the listener callback returns, or straight away when there is no
        // listener.
        dismissDialog();
    }
}
