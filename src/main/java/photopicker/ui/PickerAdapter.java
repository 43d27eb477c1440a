/*
 * Shows images in a grid of square cells sized from the screen width, loads each through Glide and
 * passes taps to an OnImageSelectListener. The base adapter holds the item list, which callers
 * replace and then notify.
 */
package photopicker.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.pdf.adapters.BaseListAdapter;
import app.pdftools.IdResources;
import app.pdftools.LayoutIds;

public class PickerAdapter extends BaseListAdapter<ImageItem, RecyclerView.ViewHolder> {
    /**
     * Side of a cell in pixels; it stays 0 when no window manager is available.
     */
    public int itemSize;
    public OnImageSelectListener selectListener;
    public boolean singleMode;
    public Context context2;

   public class ImageViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView imageView;
        public AppCompatImageView selectedView;
       /**
        * Points back to the owning adapter so click listeners can reach its current
        * selectListener.
        */
       public PickerAdapter adapter;
        public ImageViewHolder(View itemView) {
            super(itemView);
            adapter = PickerAdapter.this;
            imageView = itemView.findViewById(IdResources.image_view);
            selectedView = itemView.findViewById(IdResources.iv_selected);
        }
    }

    public PickerAdapter(Context context, ArrayList<ImageItem> images, int columns, boolean singleMode, OnImageSelectListener selectListener) {
        super(context, images);
        this.context2 = context;
        this.singleMode = singleMode;
        this.selectListener = selectListener;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            // Integer division, so columns must not be zero: 1080 pixels over 4 columns gives
            // 270-pixel cells, and over 3 columns gives 360.
            itemSize = screenWidth / columns;
        }
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder vh = (ImageViewHolder) holder;
        final ImageItem image = items.get(position);
        DrawableRequestBuilder<String> requestBuilder = Glide.with(context2).load(image.path);
        // A 60 percent-size thumbnail shows while the full image loads.
        requestBuilder.thumbnail(0.6f);
        requestBuilder.into(vh.imageView);
        // Only single mode shows the selected marker; otherwise its visibility stays as the layout
        // or an earlier binding left it.
        if (singleMode) {
            vh.selectedView.setVisibility(View.VISIBLE);
        }  
        // A new listener on each binding ties the click to the image now in this recycled cell.
        vh.itemView.setOnClickListener(new ImageClickListener(vh,image));
    }

    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(LayoutIds.item_image, parent, false);
        AppCompatImageView ivThumbnail = v.findViewById(IdResources.image_view);
        // Makes the thumbnail a square of itemSize before the holder is built.
        ivThumbnail.getLayoutParams().width = itemSize;
        ivThumbnail.getLayoutParams().height = itemSize;
        return new ImageViewHolder(v);
    }

    public interface OnImageSelectListener {
        void onImageSelected(ImageItem image);
    }
}
