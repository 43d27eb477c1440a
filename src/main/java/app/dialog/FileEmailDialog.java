/*
 * Bottom sheet offering to email a DocFile either as a PDF or as its images. The constructor
 * inflates the layout, wires both rows to this object and sizes the window to the full screen
 * width. The caller then sets file and listener and shows dialog. A tap, if the ActionThrottle
 * interval has elapsed, hands file to the listener and dismisses the sheet.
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

import app.model.ActionThrottle;
import pdf.document.camera.scanner.R;

public class FileEmailDialog implements View.OnClickListener {
    public FileEmailDialog(Context context){
        this.context = context;

        int width = context.getResources().getDisplayMetrics().widthPixels;

        // In a freshly constructed object dialog is still null, so the else branch builds the
        // dialog here.
        if (dialog != null ){
            dialog.dismiss();
        } else{
            contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_file_email, null);
            dialog = new Dialog(context,R.style.bottom_dialog);
            emailPdfView = contentView.findViewById(R.id.email_pdf);
            emailPdfView.setOnClickListener(this);
            emailImagesView = contentView.findViewById(R.id.email_images);
            emailImagesView.setOnClickListener(this);
            dialog.setContentView(contentView);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full display width in pixels, so with bottom gravity the sheet spans the screen edge
            // to edge.
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            dialogWindow.setAttributes(lp);
        }
        dialog.getWindow().setWindowAnimations(R.style.bottom_dialog_ani);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.email_pdf: {
                // When the throttle reports that the interval has not elapsed, the tap is ignored
                // and the sheet stays open.
                if (ActionThrottle.isIntervalElapsed()){
                    if (listener != null){
                        listener.onEmailPdf(file);
                    }
                    if (dialog != null){
                        dialog.dismiss();
                    }
                }
                break;
            }
            case R.id.email_images: {

                if (ActionThrottle.isIntervalElapsed()){
                    if (listener != null){
                        listener.onEmailImages(file);
                    }
                    if (dialog != null ){
                        dialog.dismiss();
                    }
                }
                break;
            }

        }
    }

    public void cancel(){
        if (dialog != null){
        dialog.cancel();
        }
    }

    /**
     * Reads dialog without a null check; the constructor always assigns it before returning.
     */
    public boolean isDialogShowing(){
        return dialog.isShowing();
    }

    public Dialog dialog;
    public Context context;
    /**
     * Passed unchanged to the listener on a tap, so it must be assigned before the user chooses an
     * option; a null here reaches the listener as null.
     */
    public DocFile file;
    public LinearLayout emailPdfView;
    public LinearLayout emailImagesView;
    public View contentView;
    public EmailOptionListener listener;

    //邮件发送选项的监听器
    public interface EmailOptionListener{
        void onEmailPdf(DocFile docFile);
        void onEmailImages(DocFile docFile);
    }


}
