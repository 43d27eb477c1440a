package app.pdf.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.sdk.activity.MergeActivity;

import java.util.Collections;

/**
 * Lets the user reorder the files to merge by dragging. Swiping removes nothing.
 */
public class MergeDragCallback extends b.x.e.n.d_2 {
    public final MergeActivity activity;

    public MergeDragCallback(MergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean k(RecyclerView recyclerView, RecyclerView.b0 viewHolder, RecyclerView.b0 target) {
        // The backing list is swapped too, so the merge follows the order the user dragged into.
        Collections.swap(MergeActivity.getAdapterOf(activity).items, viewHolder.e(), target.e());
        activity.getOrCreateAdapter().b_4.c(viewHolder.e(), target.e());
        return true;
    }

    @Override
    public void m(RecyclerView.b0 viewHolder, int direction) {
    }

    @Override
    public boolean i() {
        return false;
    }

    @Override
    public int e(RecyclerView recyclerView, RecyclerView.b0 viewHolder) {
        // drag up and down; no swipe
        return 196608;
    }
}
