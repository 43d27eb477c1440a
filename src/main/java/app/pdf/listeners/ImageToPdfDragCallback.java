package app.pdf.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.sdk.activity.ImageToPdfActivity;

import java.util.Collections;

/**
 * Lets the user reorder the images by dragging. Swiping removes nothing.
 */
public class ImageToPdfDragCallback extends b.x.e.n.d_2 {
    public final ImageToPdfActivity activity;

    public ImageToPdfDragCallback(ImageToPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean k(RecyclerView recyclerView, RecyclerView.b0 viewHolder, RecyclerView.b0 target) {
        // The backing list is swapped too, so the final PDF follows the order the user dragged
        // into.
        Collections.swap(ImageToPdfActivity.getAdapterOf(activity).items, viewHolder.e(), target.e());
        activity.getOrCreateAdapter().b_4.c(viewHolder.e(), target.e());
        return true;
    }

    @Override
    public void m(RecyclerView.b0 viewHolder, int direction) {
    }

    @Override
    public boolean i() {
        return true;
    }

    @Override
    public int e(RecyclerView recyclerView, RecyclerView.b0 viewHolder) {
        // drag up, down, left and right; no swipe
        return 983040;
    }
}
