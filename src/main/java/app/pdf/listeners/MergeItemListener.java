/*
 * Opens the tapped file from the merge list through MergeActivity.openPdf, passing the item's file
 * path.
 */
package app.pdf.listeners;

import app.pdf.adapters.FileListAdapter;
import app.pdf.model.FileItem;
import com.melrorio.sdk.activity.MergeActivity;

public class MergeItemListener implements FileListAdapter.ItemClickListener {
    public final MergeActivity activity;

    public MergeItemListener(MergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(FileItem item) {
        MergeActivity.openPdf(activity, item.filePath);
    }
}
