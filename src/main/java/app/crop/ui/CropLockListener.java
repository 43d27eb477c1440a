package app.crop.ui;

import com.solletor.scanner.ui.crop.BatchCropDetailActivity;

import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * a() unlocks the image pager and b() locks it, so paging can be held still while the crop view
 * needs it.
 */
public class CropLockListener implements CropImageView.a_2 {

    public final BatchCropDetailActivity activity;

    public CropLockListener(BatchCropDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.imagePager.setLocked(false);
    }

    @Override
    public void b() {
        activity.imagePager.setLocked(true);
    }
}
