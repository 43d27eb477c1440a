package app.pdf.adapters;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Captures the Uri rather than a position; the row's current position is read when the click happens.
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
        RecyclerView.Adapter adapter = owner.adapter;
        int position = owner.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Removes the entry at this row's current position, so equal Uris in other rows stay.
        owner.adapter.items.remove(position);
        // notify the observers that one item at this position is gone
        adapter.notifyItemRangeRemoved(position, 1);
    }
}
