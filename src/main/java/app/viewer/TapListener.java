package app.viewer;

import android.view.MotionEvent;

import com.melrorio.sdk.reader.PDFViewerActivity;

/**
 * Same as TouchListener: returns PDFViewerActivity.onTapped's result for the event.
 */
public class TapListener implements d.f.a.a.j.j_2 {

    public TapListener(final PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(MotionEvent event) {
        return PDFViewerActivity.onTapped(activity, event);
    }

    public final PDFViewerActivity activity;
}
