/*
 * Ties the merge activity to the file list adapter as its drag listener; it overrides nothing.
 */
package app.pdf.listeners;

import app.pdf.adapters.FileListAdapter;
import com.melrorio.sdk.activity.MergeActivity;

public class MergeAdapterListener implements FileListAdapter.ItemDragListener {
    public final MergeActivity activity;

    public MergeAdapterListener(MergeActivity activity) {
        this.activity = activity;
    }
}
