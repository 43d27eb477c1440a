/*
 * Handles a tap on a file row: in selection mode it updates the adapter's selectedItems under the
 * maxSelection rule, and then, selection mode or not, passes the file to the item click listener
 * if one is set.
 */
package app.pdf.adapters;

import android.view.View;

import app.pdf.model.FileItem;

public class ItemClickHandler implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final FileItem file;
    public final int position;

    public ItemClickHandler(FileListAdapter adapter, FileItem file, int position) {
        this.adapter = adapter;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectionMode) {
            // Unlimited: each tap toggles the file in or out, redrawing only this row.
            if (adapter.maxSelection == -1) {
                if (!adapter.selectedItems.contains(file)) {
                    adapter.selectedItems.add(file);
                } else {
                    adapter.selectedItems.remove(file);
                }
                adapter.notifyItemChanged(position);
            } else if (adapter.maxSelection == 1) {
                if (adapter.selectedItems.contains(file)) {
                    adapter.selectedItems.clear();
                } else {
                    adapter.selectedItems.clear();
                    adapter.selectedItems.add(file);
                }
                adapter.notifyDataSetChanged();
            } else {
                if (adapter.selectedItems.contains(file)) {
                    adapter.selectedItems.remove(file);
                    adapter.notifyItemChanged(position);
                } else {
                    int index = adapter.selectedItems.size();
                    // At the limit the oldest pick is dropped: with maxSelection 3 and [a, b, c],
                    // tapping d gives [b, c, d].
                    if (index == adapter.maxSelection) {
                        adapter.selectedItems.remove(0);
                    }
                    adapter.selectedItems.add(file);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        FileListAdapter.ItemClickListener itemClickListener = adapter.itemClickListener;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(file);
        }
    }
}
