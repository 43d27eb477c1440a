/*
 * Bottom sheet offering to share a DocFile as a PDF or as images. The constructor builds a
 * full-width bottom dialog and wires both rows, and the caller sets file and listener and shows
 * it. A tap passes file to the matching listener method and dismisses the sheet.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.solletor.scanner.bean.DocFile;

import pdf.document.camera.scanner.R;

public class ShareDialog implements View.OnClickListener {
    public ShareDialog(Context context){
        this.context = context;

        int width = context.getResources().getDisplayMetrics().widthPixels;

        // A new object has no dialog yet, so this always reaches the else branch.
        if (dialog != null ){
            dialog.dismiss();
        } else{
            contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_file_share, null);
            dialog = new Dialog(context,R.style.bottom_dialog);
            sharePdfView = contentView.findViewById(R.id.share_pdf);
            sharePdfView.setOnClickListener(this);
            shareImagesView = contentView.findViewById(R.id.share_images);
            shareImagesView.setOnClickListener(this);
            dialog.setContentView(contentView);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            dialogWindow.setAttributes(lp);
        }
        dialog.getWindow().setWindowAnimations(R.style.bottom_dialog_ani);
    }

    @Override
    public void onClick(View v) {
        // No throttle here: every tap on either row calls the listener at once and then dismisses,
        // even when no listener is set.
        switch(v.getId()){
            case R.id.share_pdf:{
                if (listener != null){
                    listener.onSharePdf(file);
                }
                if (dialog != null){
                    dialog.dismiss();
                }
                break;
            }
            case R.id.share_images:{
                if (listener != null){
                    listener.onShareImages(file);
                }
                if (dialog != null ){
                    dialog.dismiss();
                }
                break;
            }

        }
    }

    /**
     * Uses cancel() rather than dismiss(), so any cancel listener on the dialog is also notified.
     */
    public void cancel(){
        if (dialog != null){
            dialog.cancel();
        }
    }

    /**
     * No null check; dialog is always set by the constructor.
     */
    public boolean isDialogShowing(){
        return dialog.isShowing();
    }

    public Dialog dialog;
    public Context context;
    /**
     * Assigned by the caller, possibly after show(); it is read only when a row is tapped.
     */
    public DocFile file;
    public LinearLayout sharePdfView;
    public LinearLayout shareImagesView;
    public View contentView;
    public ShareListener listener;

    //分享对话框的监听器
    public interface ShareListener{
        void onSharePdf(DocFile docFile);
        void onShareImages(DocFile docFile);
    }


}
