/*
 * Dialog action listener held by a PDFToolsR11Activity; onAction is empty, so invoking it runs no
 * code of its own.
 */
package app.pdf.listeners;

import app.dialog.base.DialogParams;
import com.melrorio.sdk.activity.PDFToolsR11Activity;

public class PdfToolsCancelListener implements DialogParams.ActionListener {
    public final PDFToolsR11Activity activity;

    public PdfToolsCancelListener(PDFToolsR11Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
    }
}
