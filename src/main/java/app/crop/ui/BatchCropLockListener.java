package app.crop.ui;

import com.solletor.scanner.ui.crop.BatchDocImagesCropActivity;

import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * onCropTouchEnd() unlocks the view pager and onCropTouchStart() locks it, so paging can be held still while the crop view
 * needs it.
 */
public class BatchCropLockListener implements CropImageView.CropTouchListener {

    public final BatchDocImagesCropActivity activity;

    public BatchCropLockListener(BatchDocImagesCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCropTouchEnd() {
        activity.viewPager.setLocked(false);
    }

    @Override
    public void onCropTouchStart() {
        activity.viewPager.setLocked(true);
    }
}
