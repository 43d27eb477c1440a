/*
 * Touch handler for a row's move icon that forwards every touch event to the adapter's
 * ItemActionListener, with the row's holder and bound position.
 */
package app.filelist;

import android.view.MotionEvent;
import android.view.View;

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
        FileListAdapter.ItemActionListener actionListener = adapter.itemActionListener;
        if (actionListener != null) {
            actionListener.onItemAction(holder, position);
        }
        // Returning true consumes each event, so the view never runs its own click handling, even
        // when no listener is set.
        return true;
    }
}
