package app.recent.pdfaction;

import com.solletor.scanner.pdfviewer.activity.PDFActivity;

import app.gallery.h_2;

/**
 * Keeps the render task that created it.
 */
public class ListenerWrapper implements h_2 {
    public final PDFActivity.PdfRenderTask owner;

    public ListenerWrapper(PDFActivity.PdfRenderTask owner) {
        this.owner = owner;
    }
}
