/*
 * Gallery listener that keeps a reference to the render task that created it and declares no
 * methods of its own.
 */
package app.recent.pdfaction;

import com.solletor.scanner.pdfviewer.activity.PDFActivity;

import com.veinhorn.scrollgalleryview.ScrollGalleryView;

public class ListenerWrapper implements ScrollGalleryView.ScrollGalleryViewListener {
    public final PDFActivity.PdfRenderTask owner;

    public ListenerWrapper(PDFActivity.PdfRenderTask owner) {
        this.owner = owner;
    }
}
