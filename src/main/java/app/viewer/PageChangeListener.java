package app.viewer;

import com.melrorio.sdk.reader.PDFViewerActivity;

/**
 * Forwards the page count it receives to PDFViewerActivity.onLoadComplete for its activity.
 */
public class PageChangeListener implements d.f.a.a.j.d_2 {

    public PageChangeListener(final PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void W(int pageCount) {
        PDFViewerActivity.onLoadComplete(activity, pageCount);
    }

    public final PDFViewerActivity activity;
}
