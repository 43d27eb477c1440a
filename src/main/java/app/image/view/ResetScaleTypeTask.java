/*
 * Switches the owner fragment's image view to MATRIX scaling when run; the owner's imageView must
 * already be set.
 */
package app.image.view;

import android.widget.ImageView;

public class ResetScaleTypeTask implements Runnable {
    public final ImageViewFragment owner;
    @Override
    public void run() {
        owner.imageView.setScaleType(ImageView.ScaleType.MATRIX);
    }

    public ResetScaleTypeTask(ImageViewFragment owner) {
        this.owner = owner;
    }
}
