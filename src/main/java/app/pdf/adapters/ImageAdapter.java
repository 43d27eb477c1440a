/*
 * Shows a list of image Uris as rows, each loading its image into a photo view through Glide and
 * carrying a remove button. A row's remove listener gets the holder and the Uri, and the holder
 * exposes the enclosing adapter, so the listener can reach the list and its change notifications.
 */
package app.pdf.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.pdftools.IdResources;
import app.pdftools.LayoutIds;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.List;

public class ImageAdapter extends BaseListAdapter<Uri, RecyclerView.ViewHolder> {

    public ImageAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutIds.item_tool_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageHolder = (ImageViewHolder) holder;
        Uri uri = items.get(position);
        RequestManager requestManager = Glide.with(imageHolder.adapter.context);
        // the uri is set on the request as its model
        DrawableTypeRequest<Uri> request = requestManager.load(uri);
        // Each bind starts a fresh load into the same photo view; Glide replaces any load still
        // pending on that view, so a recycled row does not end up showing the previous Uri's
        // image.
        request.into(imageHolder.photo);
        // A new listener is attached on every bind, replacing the one left from the row's previous
        // item.
        imageHolder.removeButton.setOnClickListener(new RemoveClickListener(imageHolder, uri));
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        // enclosing adapter, reached by the click listeners
        final ImageAdapter adapter = ImageAdapter.this;

        public AppCompatImageView photo;
        public AppCompatImageView removeButton;

        public ImageViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(IdResources.iv_photo);
            removeButton = itemView.findViewById(IdResources.iv_remove);
        }
    }
}
