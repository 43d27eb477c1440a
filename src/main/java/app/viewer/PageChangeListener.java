/*
 * Load-complete listener that passes the loaded document's page count, with its activity, to
 * PDFViewerActivity's static onLoadComplete.
 */
package app.viewer;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.melrorio.sdk.reader.PDFViewerActivity;

public class PageChangeListener implements OnLoadCompleteListener {

    public PageChangeListener(final PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadComplete(int pageCount) {
        PDFViewerActivity.onLoadComplete(activity, pageCount);
    }

    public final PDFViewerActivity activity;
}
