/*
 * Page-error listener for the PDF view. It forwards each failing page number and its error,
 * together with the stored activity, to PDFViewerActivity's static onLoadError.
 */
package app.viewer;

import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.melrorio.sdk.reader.PDFViewerActivity;

public class DocumentErrorListener implements OnPageErrorListener {

    public DocumentErrorListener(final PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageError(final int pageNumber, final Throwable error) {
        PDFViewerActivity.onLoadError(activity, pageNumber, error);
    }

    public final PDFViewerActivity activity;
}
