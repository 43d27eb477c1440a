package app.crop.ui;

import com.solletor.scanner.ui.crop.BatchDocImagesCropActivity;

import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * a() unlocks the view pager and b() locks it, so paging can be held still while the crop view
 * needs it.
 */
public class BatchCropLockListener implements CropImageView.a_2 {

    public final BatchDocImagesCropActivity activity;

    public BatchCropLockListener(BatchDocImagesCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.viewPager.setLocked(false);
    }

    @Override
    public void b() {
        activity.viewPager.setLocked(true);
    }
}
