/*
 * Passes a tap on a grid cell to the adapter's select listener with that cell's image, reading the
 * listener at click time.
 */
package photopicker.ui;

import android.view.View;

public class ImageClickListener implements View.OnClickListener {
    public final PickerAdapter.ImageViewHolder holder;
    public final ImageItem image;

    public ImageClickListener(PickerAdapter.ImageViewHolder holder, ImageItem image) {
        this.holder = holder;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.selectListener.onImageSelected(image);
    }
}
