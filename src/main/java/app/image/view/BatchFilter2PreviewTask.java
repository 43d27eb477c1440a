/*
 * Builds filter previews from the activity's current crop bitmap when run, and hands the list to
 * the activity's handler as message 1.
 */
package app.image.view;

import com.solletor.scanner.ui.imagefilter.BatchDocImagesFilter2Activity;

public class BatchFilter2PreviewTask implements Runnable {
    public final BatchDocImagesFilter2Activity activity;

    @Override
    public void run() {
        this.activity.getHandler().obtainMessage(1, BatchDocImagesFilter2Activity.buildFilterPreviews(this.activity.currentCrop.getBitmap())).sendToTarget();
    }

    public BatchFilter2PreviewTask(BatchDocImagesFilter2Activity activity) {
        this.activity = activity;
    }
}
