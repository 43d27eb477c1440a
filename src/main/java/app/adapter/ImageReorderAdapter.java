/*
 * Backs a drag-to-reorder grid of page images: each cell shows a rounded thumbnail and a two-digit
 * position label. GridDragCallback reports drags through onMove, which moves the image inside the
 * adapter's own list and animates the change. That list is a copy taken in the constructor, so the
 * new order exists only in images.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.solletor.scanner.tool.album.data.DocImage;

import app.image.RoundedCornerTransform;
import app.model.GridDragCallback;
import b.z.AppUtils;
import pdf.document.camera.scanner.R;

import java.util.ArrayList;
import java.util.List;

public class ImageReorderAdapter extends RecyclerView.Adapter implements GridDragCallback.MoveListener {
    public Context context;
    public LayoutInflater inflater;
    public List<DocImage> images = new ArrayList();
    /**
     * Destination index of the latest move, updated on every onMove call.
     */
    public int targetPosition;

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public String path;
        public int position;
        public TextView indexView;

        public ImageViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.img);
            this.indexView = (TextView) view.findViewById(R.id.txt_id);
        }
    }

    @Override
    public int getItemCount() {
        List<DocImage> list = this.images;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        DocImage docImage = images.get(i);
        imageViewHolder.position = i;
        imageViewHolder.path = docImage.getPath();
        // Any listener left from a previous bind is removed, so cells here do not react to taps.
        imageViewHolder.itemView.setOnClickListener((android.view.View.OnClickListener) null);
        imageViewHolder.indexView.setVisibility(View.VISIBLE);

        DrawableRequestBuilder<String> requestBuilder = Glide.with(this.context).load(docImage.getPath());
        requestBuilder.transform(new RoundedCornerTransform(this.context, AppUtils.dpToPx(this.context, 2.0f)));
        requestBuilder.into(imageViewHolder.imageView);

        // Positions are one-based and padded to two digits: index 0 shows "01", index 9 shows
        // "10".
        imageViewHolder.indexView.setText((i + 1 < 10 ? "0" : "") + (i + 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageViewHolder(inflater.inflate(R.layout.item_image_reorder, viewGroup, false));
    }

    @Override
    public void onMove(int i, int i2) {
        targetPosition = i2;
        // Remove-then-insert shifts the items between: moving index 0 to 2 in [A, B, C, D] gives
        // [B, C, A, D].
        images.add(i2, images.remove(i));
        notifyItemMoved(i, i2);
    }

    public ImageReorderAdapter(Context context, List<DocImage> list) {
        this.images.clear();
        this.images.addAll(list);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        for (DocImage docImage : this.images) {
            // The flag is cleared on the same DocImage objects the caller holds, since addAll
            // copies only references.
            docImage.setLoadImage(false);
        }
    }
}
