package app.viewer;

import com.melrorio.sdk.reader.PDFViewerActivity;

/**
 * Same forwarding as ErrorListener: page number and error go to PDFViewerActivity.onLoadError.
 */
public class DocumentErrorListener implements d.f.a.a.j.g_2 {

    public DocumentErrorListener(final PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void F(final int pageNumber, final Throwable error) {
        PDFViewerActivity.onLoadError(activity, pageNumber, error);
    }

    public final PDFViewerActivity activity;
}
