package app.viewer;

import com.melrorio.sdk.reader.PDFViewerActivity;

/**
 * Forwards the page number and error to PDFViewerActivity.onLoadError for its activity.
 */
public class ErrorListener implements d.f.a.a.j.g_2 {

    public ErrorListener(final PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void F(final int pageNumber, final Throwable error) {
        PDFViewerActivity.onLoadError(activity, pageNumber, error);
    }

    public final PDFViewerActivity activity;
}
