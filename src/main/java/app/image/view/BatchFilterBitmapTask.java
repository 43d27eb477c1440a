/*
 * Builds filter previews from the activity's current bitmap, passing the activity itself to the
 * static builder. The resulting list goes to the activity's handler as message 1.
 */
package app.image.view;

import com.solletor.scanner.ui.imagefilter.BatchDocImagesFilterActivity;

public class BatchFilterBitmapTask implements Runnable {
    public final BatchDocImagesFilterActivity activity;

    @Override
    public void run() {
        this.activity.getHandler().obtainMessage(1, BatchDocImagesFilterActivity.buildFilterPreviews(this.activity, this.activity.currentBitmap.getBitmap())).sendToTarget();
    }

    public BatchFilterBitmapTask(BatchDocImagesFilterActivity activity) {
        this.activity = activity;
    }
}
