/*
 * Lets the user reorder images in the image-to-PDF list by dragging after a long press; swiping
 * does nothing.
 */
package app.pdf.listeners;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.sdk.activity.ImageToPdfActivity;

import java.util.Collections;

public class ImageToPdfDragCallback extends ItemTouchHelper.Callback {
    public final ImageToPdfActivity activity;

    public ImageToPdfDragCallback(ImageToPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Each move step swaps the dragged and target items, then reports the move so the view
        // animates it; dragging row 0 onto row 1 gives the order 1, 0.
        Collections.swap(ImageToPdfActivity.getAdapterOf(activity).items, viewHolder.getAdapterPosition(), target.getAdapterPosition());
        activity.getOrCreateAdapter().notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // A long press on any row starts a drag, with no handle needed.
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // drag up, down, left and right; no swipe
        return 983040;
    }
}
