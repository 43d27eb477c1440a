/*
 * Starts a drag of the row as soon as its move handle is touched, through the ItemTouchHelper of
 * the activity behind the adapter's drag listener.
 */
package app.pdf.adapters;

import android.view.MotionEvent;
import android.view.View;

import app.pdf.listeners.MergeAdapterListener;
import androidx.recyclerview.widget.ItemTouchHelper;

public class ItemTouchListener implements View.OnTouchListener {
    public final FileListAdapter adapter;

    public final FileListAdapter.FileViewHolder holder;

    public final int position;

    public ItemTouchListener(FileListAdapter adapter, FileListAdapter.FileViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FileListAdapter.ItemDragListener listener = adapter.dragListener;
        if (listener != null) {
            // The drag listener must be a MergeAdapterListener, or this cast throws.
            ItemTouchHelper helper = ((MergeAdapterListener) listener).activity.itemTouchHelper;
            if (helper != null) {
                helper.startDrag(holder);
            }
        }
        // Returning true consumes every touch on the handle.
        return true;
    }
}
