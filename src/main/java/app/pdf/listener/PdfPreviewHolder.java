/*
 * Marker object for the rename dialog that just holds the PDF preview activity and defines no
 * behavior.
 */
package app.pdf.listener;

import com.solletor.scanner.ui.pdf.PdfPreviewActivity;

import app.dialog.SimpleRenameDialog;

public class PdfPreviewHolder implements SimpleRenameDialog.SimpleRenameMarker {

    public final PdfPreviewActivity activity;

    public PdfPreviewHolder(PdfPreviewActivity activity) {
        this.activity = activity;
    }
}
