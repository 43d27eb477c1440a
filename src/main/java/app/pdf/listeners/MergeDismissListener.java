/*
 * Dialog action for the PDF selection screen; its onAction body is empty, so it triggers no work.
 */
package app.pdf.listeners;

import app.dialog.base.DialogParams;

public class MergeDismissListener implements DialogParams.ActionListener {
    public final PdfSelectActivity activity;

    public MergeDismissListener(PdfSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
    }
}
