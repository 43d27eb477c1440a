/*
 * Lets the user reorder RecyclerView items with a long-press drag. Each step of the drag reports
 * the dragged and target adapter positions to moveListener. While an item is held it is drawn at
 * 1.2 times its size. When it is released, the size is restored and the optional dragEndListener
 * is told.
 */
package app.model;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class GridDragCallback extends ItemTouchHelper.Callback {
    /**
     * Optional and set after construction; when it is null, the end of a drag is not reported.
     */
    public DragEndListener dragEndListener;
    public MoveListener moveListener;

    public GridDragCallback(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    // Swipes do nothing, so they stay off; a long press starts the drag.
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    // Grid: all four directions; list: up and down only
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return 3355443;
        }
        else {
            return 196611;
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the item now sits at the target position, so the
        // listener is expected to move it in the adapter's data and notify the adapter.
        moveListener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;

    }

    // Enlarge the item while it is being dragged
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // actionState 0 is the idle state, and ItemTouchHelper passes a null holder when it
        // returns to idle, so both are checked before scaling.
        if (actionState != 0 && viewHolder != null) {
            viewHolder.itemView.setScaleX(1.2f);
            viewHolder.itemView.setScaleY(1.2f);
        }
    }

    // Restore the item size and notify that dragging ended
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setScaleX(1.0f);
        viewHolder.itemView.setScaleY(1.0f);
        // The scale is reset before super.clearView, which lets ItemTouchHelper undo its own drag
        // changes to the view.
        super.clearView(recyclerView, viewHolder);
        if (dragEndListener != null) {
            dragEndListener.onDragEnd();
        }
    }

    public interface DragEndListener {
        void onDragEnd();
    }

    public interface MoveListener {
        /**
         * Both values are adapter positions: the dragged item's and the one it is now over.
         */
        void onMove(int fromPosition, int toPosition);
    }
}
