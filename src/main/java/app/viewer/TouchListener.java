package app.viewer;

import android.view.MotionEvent;

import com.melrorio.sdk.reader.PDFViewerActivity;

/**
 * Returns whatever PDFViewerActivity.onTapped reports for the event for its activity.
 */
public class TouchListener implements d.f.a.a.j.j_2 {

    public TouchListener(final PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean a(MotionEvent event) {
        return PDFViewerActivity.onTapped(activity, event);
    }

    public final PDFViewerActivity activity;
}
