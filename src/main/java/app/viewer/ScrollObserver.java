/*
 * Each time the PDF view reports a page change, it calls the static
 * PDFViewerActivity.onPageChanged with the stored activity, the index and the page count.
 */
package app.viewer;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.melrorio.sdk.reader.PDFViewerActivity;

public class ScrollObserver implements OnPageChangeListener {

    public ScrollObserver(final PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int index, int pageCount) {
        PDFViewerActivity.onPageChanged(activity, index, pageCount);
    }

    public final PDFViewerActivity activity;
}
