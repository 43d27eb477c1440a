package app.image.view;

import com.solletor.scanner.ui.imagefilter.BatchDocImagesFilterActivity;

/**
 * Runs the file save bracketed by two handler messages.
 */
public class BatchFilterStartTask implements Runnable {
    public final BatchDocImagesFilterActivity activity;

    @Override
    public void run() {
        // 1000 and 1001 are sent to the activity's handler before and after the save
        this.activity.getHandler().obtainMessage(1000).sendToTarget();
        // The save runs on the executing thread. An exception here skips the 1001 message.
        BatchDocImagesFilterActivity.saveFiles(this.activity);
        this.activity.getHandler().obtainMessage(1001).sendToTarget();
    }

    public BatchFilterStartTask(BatchDocImagesFilterActivity activity) {
        this.activity = activity;
    }
}
