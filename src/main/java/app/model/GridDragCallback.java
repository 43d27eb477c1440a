package app.model;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.i.l.p;

/**
 * Drag-to-reorder callback. Moves are reported to moveListener and drag end to dragEndListener,
 * which may stay null. Swipes do nothing.
 */
public class GridDragCallback extends b.x.e.n.d_2 {
    public DragEndListener dragEndListener;
    public MoveListener moveListener;

    public GridDragCallback(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public boolean h() {
        return false;
    }

    @Override
    public boolean i() {
        return true;
    }

    @Override
    public void m(RecyclerView.b0 viewHolder, int direction) {

    }

    // Grid: all four directions; list: up and down only
    @Override
    public int e(RecyclerView recyclerView, RecyclerView.b0 viewHolder) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return 3355443;
        }
        else {
            return 196611;
        }
    }

    @Override
    public boolean k(RecyclerView recyclerView, RecyclerView.b0 viewHolder, RecyclerView.b0 target) {
        // Reports the positions of the dragged item and the target. Returning true accepts every
        // move, whatever the target.
        moveListener.onMove(viewHolder.e(), target.e());
        return true;

    }

    // Enlarge the item while it is being dragged
    @Override
    public void l(RecyclerView.b0 viewHolder, int actionState) {
        // The scale is applied for any non-zero action state, not only while dragging.
        if (actionState != 0) {
            p.i0(viewHolder.b_4, 1.2f);
            viewHolder.b_4.setScaleY(1.2f);
        }
    }

    // Restore the item size and notify that dragging ended
    @Override
    public void a(RecyclerView recyclerView, RecyclerView.b0 viewHolder) {
        // The size is reset before the drag-end notification, so the listener sees the item at
        // normal size.
        p.i0(viewHolder.b_4, 1.0f);
        viewHolder.b_4.setScaleY(1.0f);
        super.a(recyclerView, viewHolder);
        if (dragEndListener != null) {
            dragEndListener.onDragEnd();
        }
    }

    public interface DragEndListener {
        void onDragEnd();
    }

    public interface MoveListener {
        void onMove(int fromPosition, int toPosition);
    }
}
