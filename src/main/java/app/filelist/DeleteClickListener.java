/*
 * Removes one file entry from both of the adapter's in-memory lists, closes the row's swipe and
 * redraws the list.
 */
package app.filelist;

import android.view.View;

import app.pdf.model.FileItem;

public class DeleteClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final FileItem item;
    public final FileListAdapter.FileViewHolder holder;

    public DeleteClickListener(FileListAdapter adapter, FileItem item, FileListAdapter.FileViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Searches rebuild from items2, so removing the entry only from items would bring the file
        // back on the next search.
        adapter.items2.remove(item);
        adapter.items.remove(item);
        holder.swipeLayout.animateReset();
        adapter.notifyDataSetChanged();
    }
}
