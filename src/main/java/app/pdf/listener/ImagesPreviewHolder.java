/*
 * Marker object for the rename dialog that only carries a reference to the image preview activity
 * and has no behavior of its own.
 */
package app.pdf.listener;

import com.solletor.scanner.ui.pdf.ImagesPdfPreviewActivity;

import app.dialog.SimpleRenameDialog;

public class ImagesPreviewHolder implements SimpleRenameDialog.SimpleRenameMarker {

    public final ImagesPdfPreviewActivity activity;

    public ImagesPreviewHolder(ImagesPdfPreviewActivity activity) {
        this.activity = activity;
    }
}
