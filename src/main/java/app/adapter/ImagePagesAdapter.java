/*
 * Shows a document's pages as a numbered list with one trailing tile for adding pages.
 * updateImages refills the list and appends a shared placeholder DocImage, and onBindViewHolder
 * draws whatever sits at the last position as that tile, sending its tap to pageListener. Page
 * rows get an ImageClickListener and an ImageLongClickListener, which read host at event time and
 * cast it to FileDetailActivity. The selectedImages and paths lists are emptied whenever a page
 * row is bound.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.scanner.tool.album.data.DocImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pdf.document.camera.scanner.R;

public class ImagePagesAdapter extends RecyclerView.Adapter {
    /**
     * Must be a FileDetailActivity when set, since both page listeners cast to it; while null,
     * page taps and long presses do nothing.
     */
    public ImageDetailHost host;
    public List<DocImage> images;
    /**
     * Read by AddPageClickListener on each tap of the last tile; null makes that tile inert.
     */
    public OnAddPageListener pageListener;
    public List<String> paths;
    /**
     * A single instance, reused by every updateImages call; clearing the list first keeps exactly
     * one copy of it, at the end.
     */
    public DocImage placeholderImage;
    public List<DocImage> selectedImages;
    public LayoutInflater inflater;

    public interface ImageDetailHost {
    }

    public interface OnAddPageListener {
        void onAddPage();
    }

    @Override
    public int getItemCount() {
        // Returns 0 if images has been set to null.
        List<DocImage> docImageList = this.images;
        if (docImageList == null) {
            return 0;
        }
        return docImageList.size();
    }

    /**
     * Copies the list as given, without the placeholder. Every page copied in has its load-image
     * flag set to false.
     */
    public ImagePagesAdapter(Context context, List<DocImage> list) {
        ArrayList arrayList = new ArrayList();
        this.images = arrayList;
        this.selectedImages = new ArrayList();
        this.paths = new ArrayList();
        this.placeholderImage = new DocImage();
        this.images.clear();
        this.images.addAll(list);
        this.inflater = LayoutInflater.from(context);
        Iterator<DocImage> it = this.images.iterator();
        while (it.hasNext()) {
            it.next().setLoadImage(false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ImagePageHolder imagePageHolder = (ImagePageHolder) viewHolder;
        DocImage docImage = this.images.get(i);
        // Hidden on every bind because holders are recycled and may come from a row where it was
        // shown.
        imagePageHolder.selectParent.setVisibility(View.GONE);
        List<DocImage> list = this.images;
        // Index of the last item; with 4 entries it is 3, and position 3 is drawn as the add tile.
        int size = (list == null ? 0 : list.size()) - 1;
        if (i == size) {
            // The last item is the "add pages" tile
            imagePageHolder.addLayout.setVisibility(View.VISIBLE);
            // The tile shows a fixed drawable and no page number, and its tap goes to
            // AddPageClickListener.
            imagePageHolder.indexText.setVisibility(View.GONE);
            imagePageHolder.imageView.setImageResource(R.drawable.bg_white_add_pages);
            imagePageHolder.itemView.setOnClickListener(new AddPageClickListener(this));
            // Clears a long-press listener left by a page row this holder showed before, so the
            // tile has no long press.
            imagePageHolder.itemView.setOnLongClickListener(null);
        } else {
            imagePageHolder.addLayout.setVisibility(View.GONE);
            this.selectedImages.clear();
            this.paths.clear();
            imagePageHolder.selectParent.setVisibility(View.GONE);
            imagePageHolder.indexText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(docImage.getFilterPath())) {
                imagePageHolder.imageView.setImageURI(Uri.fromFile(new File(docImage.getFilterPath())));
            }
            imagePageHolder.itemView.setOnClickListener(new ImageClickListener(this, docImage, i));
            imagePageHolder.itemView.setOnLongClickListener(new ImageLongClickListener(this, docImage, i));
        }
        // A leading zero is added for positions 0 to 8. Position 0 reads "01", position 8 reads
        // "09" and position 9 reads "10".
        StringBuilder indexBuilder = new StringBuilder(i < 9 ? "0" : "");
        indexBuilder.append(i + 1);
        imagePageHolder.indexText.setText(indexBuilder.toString());
        // Only the last row, which is the add tile when the placeholder is present, shows the
        // bottom divider.
        if (i == this.images.size() - 1) {
            imagePageHolder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            imagePageHolder.bottomDivider.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // There is a single view type, so every row, the add tile included, uses item_file_detail.
        return new ImagePageHolder(this.inflater.inflate(R.layout.item_file_detail, viewGroup, false));
    }

    public class ImagePageHolder extends RecyclerView.ViewHolder {
        public View bottomDivider;
        public LinearLayout addLayout;
        public ImageView imageView;
        public TextView indexText;
        public RelativeLayout detailLayout;
        public RelativeLayout selectParent;
        public ImageView selectIcon;
        public TextView selectText;
        public ImageView selectBackground;

        public ImagePageHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.img);
            this.indexText = (TextView) view.findViewById(R.id.txt_id);
            this.selectParent = (RelativeLayout) view.findViewById(R.id.select_parent);
            this.selectIcon = (ImageView) view.findViewById(R.id.imgSelect_scanAlbum);
            this.selectBackground = (ImageView) view.findViewById(R.id.imgBg_scanAlbum);
            this.selectText = (TextView) view.findViewById(R.id.txtSelect_scanAlbum);
            this.detailLayout = (RelativeLayout) view.findViewById(R.id.detail);
            this.addLayout = (LinearLayout) view.findViewById(org.opencv.R.id.add);
            this.bottomDivider = view.findViewById(R.id.bottom_divider);
        }
    }

    public void updateImages(List<DocImage> list) {
        this.images.clear();
        this.images.addAll(list);
        // Trailing placeholder for the "add pages" tile
        this.images.add(this.placeholderImage);
        // A full rebind is needed because the placeholder moves to the new end and every row's
        // number and last-row state may change.
        notifyDataSetChanged();
    }
}
