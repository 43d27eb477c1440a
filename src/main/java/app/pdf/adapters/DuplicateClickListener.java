/*
 * Duplicates a file row by inserting the same FileItem again into both the full list and the shown
 * list, then closes the swipe and redraws all rows.
 */
package app.pdf.adapters;

import android.view.View;

import app.pdf.model.FileItem;

public class DuplicateClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;

    public final int position;

    public final FileItem file;

    public final FileListAdapter.FileViewHolder holder;

    public DuplicateClickListener(FileListAdapter adapter, int position, FileItem file, FileListAdapter.FileViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.file = file;
        this.holder = holder;
    }

    public void onClick(View v) {
        // The same instance is inserted, not a copy, at its own index in each list.
        adapter.allItems.add(adapter.allItems.indexOf(file), file);
        // position is the row index captured at bind time; the shown list may be filtered, so it
        // can differ from the file's index in allItems.
        adapter.items.add(position, file);

        holder.swipeLayout.animateReset();
        adapter.notifyDataSetChanged();
    }
}
