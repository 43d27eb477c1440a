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
        // Inserts the same FileItem object again in both lists. position must not exceed either
        // list's size, or add throws IndexOutOfBoundsException.
        adapter.items2.add(position, item);
        adapter.items.add(position, item);
        holder.swipeLayout.animateReset();
        adapter.notifyDataSetChanged();
    }
}
