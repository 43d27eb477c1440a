package app.viewer;

import com.melrorio.sdk.reader.PDFViewerActivity;

/**
 * Same as PageChangeListener: forwards the page count to PDFViewerActivity.onLoadComplete.
 */
public class PageChangeObserver implements d.f.a.a.j.d_2 {

    public PageChangeObserver(final PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void W(int pageCount) {
        PDFViewerActivity.onLoadComplete(activity, pageCount);
    }

    public final PDFViewerActivity activity;
}
