/*
 * Click handler that inserts a second reference to a row's file entry into both adapter lists,
 * then closes the swipe and redraws.
 */
package app.filelist;

import android.view.View;

import app.pdf.model.FileItem;

public class DuplicateClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final int position;
    public final FileItem item;
    public final FileListAdapter.FileViewHolder holder;

    public DuplicateClickListener(FileListAdapter adapter, int position, FileItem item, FileListAdapter.FileViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Inserts the same FileItem object again in both lists, at its own index in each.
        adapter.items2.add(adapter.items2.indexOf(item), item);
        // With items2 [A, B, C] and item B, indexOf gives 1 and items2 becomes [A, B, B, C]; items
        // instead uses the position the row had when bound.
        adapter.items.add(position, item);
        holder.swipeLayout.animateReset();
        adapter.notifyDataSetChanged();
    }
}
