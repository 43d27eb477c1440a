/*
 * Tap listener for the PDF view. The static PDFViewerActivity.onTapped decides how a tap is
 * handled, and its boolean is returned to the view unchanged.
 */
package app.viewer;

import android.view.MotionEvent;

import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.melrorio.sdk.reader.PDFViewerActivity;

public class TapListener implements OnTapListener {

    public TapListener(final PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTap(MotionEvent event) {
        return PDFViewerActivity.onTapped(activity, event);
    }

    public final PDFViewerActivity activity;
}
