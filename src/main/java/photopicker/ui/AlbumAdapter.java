/*
 * Feeds a list of albums to a list view, with one row per album showing a cover thumbnail, the
 * album name and its image count. Thumbnails load through the given Glide request manager. The
 * list is held by reference, so callers change it and then call notifyDataSetChanged.
 */
package photopicker.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.RequestManager;

import app.pdftools.IdResources;
import app.pdftools.LayoutIds;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {
    public RequestManager imageLoader;
    public List<AlbumItem> albums;

    public AlbumAdapter(RequestManager imageLoader, List<AlbumItem> albums) {
        this.albums = albums;
        this.imageLoader = imageLoader;
    }

    @Override 
    public int getCount() {
        return albums.size();
    }

    @Override 
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override 
    public long getItemId(int position) {
        // Ids come from AlbumItem.hashCode, which mixes bucket id and name, so albums with the
        // same id and name share an id.
        return albums.get(position).hashCode();
    }

    @Override 
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder;
        // A recycled row brings its holder in the view tag; only new rows are inflated and given a
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.picker_item_directory, parent, false);
            holder = new AlbumViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }

        AlbumItem folder = albums.get(position);
        // The cover is capped at 400 by 400 pixels, with no animation or transformation, and a
        // tenth-size thumbnail shows first.
        DrawableTypeRequest<String> builder = imageLoader.load(folder.coverPath);
        builder.dontAnimate();
        builder.dontTransform();
        builder.override(400, 400);
        builder.thumbnail(0.1f);
        builder.into(holder.coverView);
        holder.nameView.setText(folder.name);
        // Concatenating with an empty string gives the count as text, because TextView.setText
        // with a bare int reads it as a string resource id.
        holder.countView.setText("" + folder.images.size());
        return convertView;
    }

    /**
     * Keeps the three row views so reused rows skip findViewById.
     */
    public class AlbumViewHolder {
        public ImageView coverView;
        public TextView nameView;
        public TextView countView;
        public AlbumViewHolder(View rootView) {
            this.coverView = (ImageView) rootView.findViewById(IdResources.iv_dir_cover);
            this.nameView = (TextView) rootView.findViewById(IdResources.tv_dir_name);
            this.countView = (TextView) rootView.findViewById(IdResources.tv_dir_count);
        }
    }
}
