/*
 * Removes a tapped image from the selection if it is there, then refreshes the selected views
 * either way.
 */
package photopicker.ui;

import com.melrorio.sdk.photopicker.PickImageActivity;

public class ImageToggleCallback implements PickerAdapter.OnImageSelectListener {
    public final PickImageActivity activity;

    public ImageToggleCallback(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override public void onImageSelected(ImageItem image) {
        
        if (activity.selectedImages.contains(image)) {
            activity.selectedImages.remove(image);
        }
        activity.updateSelectedImages();
    }
}
