/*
 * Orders images, but compare rates every pair as equal, so a stable sort keeps the existing order.
 */
package photopicker.ui;

import com.melrorio.sdk.photopicker.PickImageActivity;

import java.util.Comparator;

public class ImageComparator implements Comparator<ImageItem> {
    public final PickImageActivity activity;

    public ImageComparator(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override 
    public int compare(ImageItem image1, ImageItem image2) {
        return 0;
    }
}
