/*
 * Click handler for one grid image: flips its selected flag, adds it to or removes it from the
 * adapter's tap-ordered list, redraws the grid and reports the list to the adapter's listener.
 */
package app.adapter;

import android.view.View;

import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.file.SelectFileImagesActivity;

public class ImageSelectListener implements View.OnClickListener {
    public final DocImage image;
    public final SelectImageAdapter adapter;

    public ImageSelectListener(SelectImageAdapter selectImageAdapter, DocImage docImage) {
        this.adapter = selectImageAdapter;
        this.image = docImage;
    }

    @Override
    public void onClick(View view) {
        this.image.setSelected(!this.image.isSelected());
        if (!this.image.isSelected()) {
            this.adapter.selectedImages.remove(this.image);
        } else if (!this.adapter.selectedImages.contains(this.image)) {
            this.adapter.selectedImages.add(this.image);
        }
        this.adapter.notifyDataSetChanged();
        if (this.adapter.listener != null) {
            // The cast means the adapter's listener must be a SelectFileImagesActivity.
            SelectFileImagesActivity activity = (SelectFileImagesActivity) this.adapter.listener;
            activity.onSelectionChanged(this.adapter.selectedImages);
        }
    }
}
