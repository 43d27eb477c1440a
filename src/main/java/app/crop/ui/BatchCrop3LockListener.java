package app.crop.ui;

import com.solletor.scanner.ui.crop.BatchDocImagesCrop3Activity;

import me.pqpo.smartcropperlib.view.CropImageView;

/**
 * a() unlocks the image pager and b() locks it, so paging can be held still while the crop view
 * needs it.
 */
public class BatchCrop3LockListener implements CropImageView.a_2 {

    public final BatchDocImagesCrop3Activity activity;

    public BatchCrop3LockListener(BatchDocImagesCrop3Activity activity) {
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
