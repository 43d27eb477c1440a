/*
 * Dialog action listener bound to a PdfSelectActivity; its onAction body is empty, so the action
 * does no further work.
 */
package app.pdf.listeners;

import app.dialog.base.DialogParams;

public class ImageAddDismissListener implements DialogParams.ActionListener {
    public final PdfSelectActivity activity;

    public ImageAddDismissListener(PdfSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
    }
}
