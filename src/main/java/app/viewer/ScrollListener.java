package app.viewer;

import com.melrorio.sdk.reader.PDFViewerActivity;

/**
 * Passes index and page count unchanged to PDFViewerActivity.onPageChanged for its activity.
 */
public class ScrollListener implements d.f.a.a.j.f_2 {

    public ScrollListener(final PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void V(int index, int pageCount) {
        PDFViewerActivity.onPageChanged(activity, index, pageCount);
    }

    public final PDFViewerActivity activity;
}
