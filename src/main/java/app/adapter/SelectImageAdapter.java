/*
 * Grid adapter for picking document images: each cell shows a two-digit position label and, when
 * selected, its number in tap order. Selection is kept both in each DocImage's selected flag and
 * in selectedImages. Every change path (ImageSelectListener taps, clearSelection, selectAllImages,
 * selectImageAt) updates both and redraws. All of them except selectImageAt report the new list to
 * the listener cast to SelectFileImagesActivity.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.file.SelectFileImagesActivity;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

public class SelectImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Copy of the constructor's list in grid order; adapter positions index into it.
     */
    public List<DocImage> allImages = new ArrayList<>();
    public Context context;
    /**
     * Each notification casts this to SelectFileImagesActivity, so any other implementation throws
     * ClassCastException.
     */
    public ImageSelectionListener listener;
    public LayoutInflater inflater;
    /**
     * Selected images in tap order; an image's index here plus one is its badge number.
     */
    public List<DocImage> selectedImages = new ArrayList<>();

    /**
     * Copies the list, resets each image's load flag, then clears the selection; no listener is
     * set yet, so that clear reports nothing.
     */
    public SelectImageAdapter(Context context2, List<DocImage> list) {
        new DocImage();
        allImages.clear();
        allImages.addAll(list);
        this.context = context2;
        inflater = LayoutInflater.from(context);
        for (DocImage image : allImages) {
            image.setLoadImage(false);
        }
        clearSelection();
    }

    @Override
    public int getItemCount() {
        List<DocImage> list = allImages;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ImageViewHolder v = (ImageViewHolder) holder;
        DocImage image = allImages.get(i);
        v.indexText.setVisibility(View.VISIBLE);
        v.selectParent.setVisibility(View.VISIBLE);
        if (image.isSelected()) {
            // The badge is the tap-order rank: for the third image tapped, indexOf gives 2 and the
            // badge shows 3.
            v.selectText.setText("" + (selectedImages.indexOf(image) + 1));
            v.selectText.setVisibility(View.VISIBLE);
            v.background.setVisibility(View.GONE);
        } else {
            v.selectText.setText("");
            v.selectText.setVisibility(View.GONE);
            v.background.setVisibility(View.VISIBLE);
        }
        // A new click listener is set on every bind so it targets the image now shown in this
        // recycled view.
        v.itemView.setOnClickListener(new ImageSelectListener(this, image));
        // Glide loads the image only when the filter path is non-empty.
        if (!TextUtils.isEmpty(image.getFilterPath())) {
            Glide.with(context).load(image.getFilterPath()).into(v.image);
        }
        // Grid label, 1-based with a leading zero below label 10. Position 0 shows "01",
        // position 9 shows "10".
        StringBuilder builder = i < 9 ? new StringBuilder("0") : new StringBuilder("");
        builder.append(i + 1);
        v.indexText.setText(builder.toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflater.inflate(R.layout.item_file_for_select, parent, false));
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView background;
        public RelativeLayout detailLayout;
        public ImageView image;
        public TextView indexText;
        public LinearLayout addLayout;
        public RelativeLayout selectParent;
        public ImageView selectIcon;
        public TextView selectText;

        public ImageViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.img);
            this.indexText = (TextView) view.findViewById(R.id.txt_id);
            this.selectParent = (RelativeLayout) view.findViewById(R.id.select_parent);
            this.selectIcon = (ImageView) view.findViewById(R.id.imgSelect_scanAlbum);
            this.background = (ImageView) view.findViewById(R.id.imgBg_scanAlbum);
            this.selectText = (TextView) view.findViewById(R.id.txtSelect_scanAlbum);
            this.detailLayout = (RelativeLayout) view.findViewById(R.id.detail);
            this.addLayout = (LinearLayout) view.findViewById(org.opencv.R.id.add);
        }
    }

    /**
     * Unselects every image, empties selectedImages, redraws and reports the empty list to a set
     * listener.
     */
    public void clearSelection() {
        for (DocImage docImage : allImages) {
            docImage.setSelected(false);
        }
        selectedImages.clear();
        notifyDataSetChanged();
        if (listener != null) {
            SelectFileImagesActivity activity = (SelectFileImagesActivity) listener;
            activity.onSelectionChanged(selectedImages);
        }
    }

    public void setListener(ImageSelectionListener listener) {
        this.listener = listener;
    }

    /** The selected images in tap order (the live list). */
    public List<DocImage> getSelectedImages() {
        return selectedImages;
    }

    /**
     * Selects every image, in grid order. A set listener then receives the full selection.
     */
    public void selectAllImages() {
        selectedImages.clear();
        for (DocImage docImage : allImages) {
            docImage.setSelected(true);
            selectedImages.add(docImage);
        }
        notifyDataSetChanged();
        if (listener != null) {
            ((SelectFileImagesActivity) listener).onSelectionChanged(selectedImages);
        }
    }

    /**
     * Preselects the image at a grid position without telling the listener; an index outside the
     * grid is ignored.
     */
    public void selectImageAt(int position) {
        if (position < 0 || position >= allImages.size()) {
            return;
        }
        DocImage docImage = allImages.get(position);
        docImage.setSelected(true);
        if (!selectedImages.contains(docImage)) {
            selectedImages.add(docImage);
        }
        notifyDataSetChanged();
    }

    /**
     * Has no methods; the adapter casts the listener to SelectFileImagesActivity to report
     * changes.
     */
    public interface ImageSelectionListener {
    }
}
