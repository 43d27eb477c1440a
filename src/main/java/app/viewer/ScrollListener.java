/*
 * Page-change listener that forwards the new page index and the page count, with its activity, to
 * PDFViewerActivity's static onPageChanged.
 */
package app.viewer;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.melrorio.sdk.reader.PDFViewerActivity;

public class ScrollListener implements OnPageChangeListener {

    public ScrollListener(final PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int index, int pageCount) {
        PDFViewerActivity.onPageChanged(activity, index, pageCount);
    }

    public final PDFViewerActivity activity;
}
