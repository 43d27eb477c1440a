/*
 * Builds filter thumbnails from the current session image's temporary crop and posts them to the
 * activity's handler as message 1. ScanSessionState.currentImage must be set before this runs.
 */
package app.image.view;

import app.model.ScanSessionState;

import com.solletor.scanner.ui.imagefilter.SingleDocImageFilterActivity;

public class SingleDocFilterTask implements Runnable {
    public final SingleDocImageFilterActivity activity;

    @Override
    public void run() {
        this.activity.getHandler().obtainMessage(1, SingleDocImageFilterActivity.buildFilterThumbnails(this.activity, ScanSessionState.getInstance().currentImage.getTempCropImage())).sendToTarget();
    }

    public SingleDocFilterTask(SingleDocImageFilterActivity activity) {
        this.activity = activity;
    }
}
