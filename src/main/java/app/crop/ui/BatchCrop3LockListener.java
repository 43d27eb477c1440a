package app.crop.ui;

import com.solletor.scanner.ui.crop.BatchDocImagesCrop3Activity;

import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * onCropTouchEnd() unlocks the image pager and onCropTouchStart() locks it, so paging can be held still while the crop view
 * needs it.
 */
public class BatchCrop3LockListener implements CropImageView.CropTouchListener {

    public final BatchDocImagesCrop3Activity activity;

    public BatchCrop3LockListener(BatchDocImagesCrop3Activity activity) {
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
