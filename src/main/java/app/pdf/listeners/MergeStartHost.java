package app.pdf.listeners;

import app.pdf2.MergeTaskHolder;

/**
 * Passes the merge task's result back to the listener that started it.
 */
public class MergeStartHost implements MergeTaskHolder.MergeCallback {
    public final MergeStartListener outer;

    public MergeStartHost(MergeStartListener outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(String path) {
        // hand the merged file back on the UI thread
        outer.activity.runOnUiThread(new MergeResultTask(this, path));
    }
}
