/*
 * Backs a drag-to-reorder grid of page images. Each cell shows its image and its two-digit
 * position, and GridDragCallback calls onMove as an item is dragged so the adapter's list keeps
 * the dragged order. The adapter keeps its own copy of the pages, and only onMove changes that
 * order.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.scanner.tool.album.data.DocImage;

import app.model.GridDragCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pdf.document.camera.scanner.R;

public class ReorderImagesAdapter extends RecyclerView.Adapter implements GridDragCallback.MoveListener {
    public LayoutInflater inflater;
    /**
     * The adapter's own list; only onMove reorders it, and the caller's list is left as it was.
     */
    public List<DocImage> images = new ArrayList();

    /**
     * Copies the given pages and sets each one's load-image flag to false.
     */
    public ReorderImagesAdapter(Context context, List<DocImage> list) {
        this.images.clear();
        this.images.addAll(list);
        this.inflater = LayoutInflater.from(context);
        Iterator<DocImage> it = this.images.iterator();
        while (it.hasNext()) {
            it.next().setLoadImage(false);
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ReorderItemHolder reorderItemHolder = (ReorderItemHolder) viewHolder;
        DocImage docImage = this.images.get(i);
        // Clears any click listener on a recycled holder; cells respond only to dragging.
        reorderItemHolder.itemView.setOnClickListener(null);
        reorderItemHolder.indexText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(docImage.getFilterPath())) {
            reorderItemHolder.imageView.setImageURI(Uri.fromFile(new File(docImage.getFilterPath())));
        } else {
            // An empty filter path clears the drawable, so a recycled cell does not keep showing
            // another page's image.
            reorderItemHolder.imageView.setImageDrawable(null);
        }
        // Same numbering as the page list: position 0 reads "01" and position 9 reads "10".
        StringBuilder indexBuilder = new StringBuilder(i < 9 ? "0" : "");
        indexBuilder.append(i + 1);
        reorderItemHolder.indexText.setText(indexBuilder.toString());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ReorderItemHolder(this.inflater.inflate(R.layout.item_image_reorder, viewGroup, false));
    }

    @Override
    public void onMove(int i, int i2) {
        // The item is removed and then inserted at the target index. Moving 0 to 2 in [A, B, C, D]
        // gives [B, C, D] and then [B, C, A, D].
        this.images.add(i2, this.images.remove(i));
        // Tells RecyclerView to move the one cell rather than rebind everything, which keeps the
        // drag going.
        notifyItemMoved(i, i2);
    }

    public class ReorderItemHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView indexText;

        public ReorderItemHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.img);
            this.indexText = (TextView) view.findViewById(R.id.txt_id);
        }
    }
}
