/*
 * Listens for page errors in the PDF view and hands the page number and Throwable to the static
 * PDFViewerActivity.onLoadError, along with its own activity.
 */
package app.viewer;

import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.melrorio.sdk.reader.PDFViewerActivity;

public class ErrorListener implements OnPageErrorListener {

    public ErrorListener(final PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageError(final int pageNumber, final Throwable error) {
        PDFViewerActivity.onLoadError(activity, pageNumber, error);
    }

    public final PDFViewerActivity activity;
}
