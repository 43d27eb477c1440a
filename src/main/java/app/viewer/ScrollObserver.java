package app.viewer;

import com.melrorio.sdk.reader.PDFViewerActivity;

/**
 * Same as ScrollListener: forwards index and page count to PDFViewerActivity.onPageChanged.
 */
public class ScrollObserver implements d.f.a.a.j.f_2 {

    public ScrollObserver(final PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void V(int index, int pageCount) {
        PDFViewerActivity.onPageChanged(activity, index, pageCount);
    }

    public final PDFViewerActivity activity;
}
