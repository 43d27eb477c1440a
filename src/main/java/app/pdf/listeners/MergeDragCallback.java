/*
 * Lets the user reorder the files to merge by dragging; swiping does nothing.
 */
package app.pdf.listeners;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.sdk.activity.MergeActivity;

import java.util.Collections;

public class MergeDragCallback extends ItemTouchHelper.Callback {
    public final MergeActivity activity;

    public MergeDragCallback(MergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Swaps the two items at each move step and notifies the adapter; dragging the third row
        // up one step gives rows 1, 3, 2.
        Collections.swap(MergeActivity.getAdapterOf(activity).items, viewHolder.getAdapterPosition(), target.getAdapterPosition());
        activity.getOrCreateAdapter().notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long-press drag is off, so a drag starts only when ItemTouchHelper.startDrag is called
        // for a row.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // drag up and down; no swipe
        return 196608;
    }
}
