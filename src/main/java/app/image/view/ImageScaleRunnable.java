/*
 * Switches an ImageFragment's image view to MATRIX scaling when run. It reads imageView at run
 * time, so the fragment's view must already exist.
 */
package app.image.view;

import android.widget.ImageView;

public class ImageScaleRunnable implements Runnable {
    public final ImageFragment fragment;

    @Override
    public void run() {
        this.fragment.imageView.setScaleType(ImageView.ScaleType.MATRIX);
    }

    public ImageScaleRunnable(ImageFragment imageFragment) {
        this.fragment = imageFragment;
    }
}
