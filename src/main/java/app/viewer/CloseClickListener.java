package app.viewer;

import android.view.View;

import com.melrorio.sdk.reader.PDFViewerActivity;

/**
 * Any click finishes the activity; the clicked view is ignored.
 */
public class CloseClickListener implements View.OnClickListener {

    public CloseClickListener(final PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    public final PDFViewerActivity activity;
}
