/*
 * Passes each tap's MotionEvent, with the stored activity, to the static
 * PDFViewerActivity.onTapped and returns that method's result.
 */
package app.viewer;

import android.view.MotionEvent;

import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.melrorio.sdk.reader.PDFViewerActivity;

public class TouchListener implements OnTapListener {

    public TouchListener(final PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTap(MotionEvent event) {
        return PDFViewerActivity.onTapped(activity, event);
    }

    public final PDFViewerActivity activity;
}
