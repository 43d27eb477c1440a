package app.pdf.listeners;

import app.dialog.base.BaseDialog;

import com.melrorio.sdk.activity.PDFToolsR11Activity;

/**
 * Cancel starts no work, so nothing has to be undone.
 */
public class RotateCancelListener implements BaseDialog.ActionListener {

    public final PDFToolsR11Activity activity;

    public RotateCancelListener(PDFToolsR11Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {

    }
}
