package app.pdf.adapters;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Captures the Uri rather than a position, so the item is found by value when the click happens.
 */
public class RemoveClickListener implements View.OnClickListener {

    public final ImageAdapter.ImageViewHolder owner;
    public final Uri uri;

    public RemoveClickListener(ImageAdapter.ImageViewHolder owner, Uri uri) {
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public void onClick(View v) {
        // Removes the first equal Uri. If the same Uri appears in several rows, that match may not
        // be this row.
        owner.adapter.items.remove(uri);
        RecyclerView.Adapter adapter = owner.adapter;
        int position = owner.getAdapterPosition();
        // notify the observers that one item at this position is gone
        adapter.notifyItemRangeRemoved(position, 1);
    }
}
