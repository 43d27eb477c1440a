/*
 * Builds filter previews from the activity's current bitmap, passing the activity to the static
 * builder. It then delivers the list to the activity's handler as message 1.
 */
package app.image.view;

import com.solletor.scanner.ui.imagefilter.BatchDocImagesFilterActivity;

public class BatchFilterPreviewTask implements Runnable {
    public final BatchDocImagesFilterActivity activity;

    @Override
    public void run() {
        this.activity.getHandler().obtainMessage(1, BatchDocImagesFilterActivity.buildFilterPreviews(this.activity, this.activity.currentBitmap.getBitmap())).sendToTarget();
    }

    public BatchFilterPreviewTask(BatchDocImagesFilterActivity activity) {
        this.activity = activity;
    }
}
