/*
 * Saves the activity's batch document when run. The save call runs synchronously inside run(), so
 * message 1001 is sent only after saveDocument returns. If the save throws, 1001 is never sent.
 */
package app.image.view;

import com.solletor.scanner.ui.imagefilter.BatchDocImagesFilter2Activity;

public class BatchFilter2StartTask implements Runnable {
    public final BatchDocImagesFilter2Activity activity;

    @Override
    public void run() {
        // 1000 and 1001 are sent to the activity's handler before and after the save
        this.activity.getHandler().obtainMessage(1000).sendToTarget();
        BatchDocImagesFilter2Activity.saveDocument(this.activity);
        this.activity.getHandler().obtainMessage(1001).sendToTarget();
    }

    public BatchFilter2StartTask(BatchDocImagesFilter2Activity activity) {
        this.activity = activity;
    }
}
