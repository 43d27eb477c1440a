package app.crop.ui;

import android.view.View;

import com.solletor.scanner.ui.crop.BatchCropDetailActivity;

/**
 * Calls setFullImgCrop() on the current page's crop view; a null item or failed cast throws and is swallowed,
 * so the click does nothing.
 */
public class AutoCropClickListener implements View.OnClickListener {

    public final BatchCropDetailActivity activity;

    public AutoCropClickListener(BatchCropDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            SingleImageCropFragment singleImageCropFragment = (SingleImageCropFragment) activity.detailAdapter.getItem(activity.currentIndex);
            singleImageCropFragment.cropView.setFullImgCrop();
        } catch (Exception e) {

        }
    }
}
