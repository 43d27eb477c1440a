package app.crop.ui;

import com.solletor.scanner.ui.crop.BatchCropDetailActivity;

import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * onCropTouchEnd() unlocks the image pager and onCropTouchStart() locks it, so paging can be held still while the crop view
 * needs it.
 */
public class CropLockListener implements CropImageView.CropTouchListener {

    public final BatchCropDetailActivity activity;

    public CropLockListener(BatchCropDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCropTouchEnd() {
        activity.imagePager.setLocked(false);
    }

    @Override
    public void onCropTouchStart() {
        activity.imagePager.setLocked(true);
    }
}
