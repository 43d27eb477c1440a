package app.adapter;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.ui.file.FileDetailActivity;

import app.model.ConfigPreferences;
import app.model.ScanSessionState;

/**
 * Stores the result of b.z.AppUtils.sortPagesNewestFirst on the detail screen's file as the session folder. It saves image
 * sort mode 1, then sends message 2 to the screen's handler.
 */
public class ApplyFileRunnable implements Runnable {
    public final FileDetailActivity activity;

    public ApplyFileRunnable(FileDetailActivity fileDetailActivity) {
        this.activity = fileDetailActivity;
    }

    @Override
    public void run() {
        ScanSessionState sessionState = ScanSessionState.getInstance();
        DocFile currentFile = this.activity.currentFile;
        b.z.AppUtils.sortPagesNewestFirst(currentFile);
        sessionState.currentFolder = currentFile;
        ConfigPreferences.getInstance(this.activity.activity).setImageSortMode(1);
        this.activity.getHandler().obtainMessage(2).sendToTarget();
    }
}
