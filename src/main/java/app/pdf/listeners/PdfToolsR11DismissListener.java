/*
 * Dialog action listener bound to PDFToolsR11Activity; its empty onAction leaves both the activity
 * and the dialog state untouched.
 */
package app.pdf.listeners;

import app.dialog.base.DialogParams;
import com.melrorio.sdk.activity.PDFToolsR11Activity;

public class PdfToolsR11DismissListener implements DialogParams.ActionListener {
    public final PDFToolsR11Activity activity;

    public PdfToolsR11DismissListener(PDFToolsR11Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
    }
}
