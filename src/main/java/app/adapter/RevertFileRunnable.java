/*
 * Reorders the detail screen's file through b.z.AppUtils, makes it the session's current folder
 * and saves the sort mode before signalling. Because sendToTarget delivers message 2 on the
 * handler's own thread, this can run on any thread.
 */
package app.adapter;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.ui.file.FileDetailActivity;

import app.model.ConfigPreferences;
import app.model.ScanSessionState;

/**
 * Works like ApplyFileRunnable, but calls b.z.AppUtils.sortPagesOldestFirst and saves image sort mode 2. It then sends the
 * same message 2.
 */
public class RevertFileRunnable implements Runnable {
    /**
     * The screen whose currentFile is reordered, whose Context is used for the preferences and
     * whose handler gets the message.
     */
    public final FileDetailActivity activity;

    public RevertFileRunnable(FileDetailActivity fileDetailActivity) {
        this.activity = fileDetailActivity;
    }

    @Override
    public void run() {
        ScanSessionState sessionState = ScanSessionState.getInstance();
        DocFile currentFile = this.activity.currentFile;
        b.z.AppUtils.sortPagesOldestFirst(currentFile);
        sessionState.currentFolder = currentFile;
        // The mode is saved before the message is sent, so the handler already sees mode 2 when it
        // handles message 2.
        ConfigPreferences.getInstance(this.activity.activity).setImageSortMode(2);
        this.activity.getHandler().obtainMessage(2).sendToTarget();
    }
}
