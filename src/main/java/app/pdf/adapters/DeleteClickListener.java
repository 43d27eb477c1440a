/*
 * Deletes one file row when its delete text is tapped: the file is taken out of the full list, the
 * shown list and the selection, then the swipe is closed and all rows are redrawn.
 */
package app.pdf.adapters;

import android.view.View;

import app.pdf.model.FileItem;

public class DeleteClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;

    public final FileItem file;

    public final FileListAdapter.FileViewHolder holder;

    public DeleteClickListener(FileListAdapter adapter, FileItem file, FileListAdapter.FileViewHolder holder) {
        this.adapter = adapter;
        this.file = file;
        this.holder = holder;
    }

    public void onClick(View v) {
        adapter.allItems.remove(file);
        adapter.items.remove(file);
        adapter.selectedItems.remove(file);

        holder.swipeLayout.animateReset();
        adapter.notifyDataSetChanged();
    }
}
