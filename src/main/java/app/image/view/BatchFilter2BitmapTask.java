/*
 * Runs on a worker to build filter previews from the activity's current crop bitmap, then posts
 * the preview list to the activity's handler as message 1.
 */
package app.image.view;

import com.solletor.scanner.ui.imagefilter.BatchDocImagesFilter2Activity;

public class BatchFilter2BitmapTask implements Runnable {
    public final BatchDocImagesFilter2Activity activity;

    @Override
    public void run() {
        this.activity.getHandler().obtainMessage(1, BatchDocImagesFilter2Activity.buildFilterPreviews(this.activity.currentCrop.getBitmap())).sendToTarget();
    }

    public BatchFilter2BitmapTask(BatchDocImagesFilter2Activity activity) {
        this.activity = activity;
    }
}
