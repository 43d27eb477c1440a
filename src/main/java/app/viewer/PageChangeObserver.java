/*
 * When the PDF finishes loading, it calls the static PDFViewerActivity.onLoadComplete with the
 * stored activity and the page count.
 */
package app.viewer;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.melrorio.sdk.reader.PDFViewerActivity;

public class PageChangeObserver implements OnLoadCompleteListener {

    public PageChangeObserver(final PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadComplete(int pageCount) {
        PDFViewerActivity.onLoadComplete(activity, pageCount);
    }

    public final PDFViewerActivity activity;
}
