/*
 * Click listener that rotates the current crop page of BatchCropDetailActivity on each click. It
 * writes the rotated bitmap back into the fragment, so rotations build on one another: with 90 per
 * click, four clicks make a full turn.
 */
package app.crop.ui;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;

import b.z.AppUtils;

import com.solletor.scanner.ui.crop.BatchCropDetailActivity;

/**
 * Passes the current page's bitmap and 90 to AppUtils.rotateBitmap, then stores and shows the result.
 */
public class RotateCurrentImageClickListener implements View.OnClickListener {

    public final BatchCropDetailActivity activity;

    public RotateCurrentImageClickListener(BatchCropDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A page that is not a SingleImageCropFragment, or one whose cropView is not set yet,
        // throws into the empty catch, so the click does nothing.
        try {
            Fragment item = activity.detailAdapter.getItem(activity.currentIndex);
            // A null page is skipped without rotating anything.
            if (item != null) {
                SingleImageCropFragment singleImageCropFragment = (SingleImageCropFragment) item;
                Bitmap bitmap = singleImageCropFragment.bitmap;
                bitmap = AppUtils.rotateBitmap(bitmap, 90);
                singleImageCropFragment.bitmap = bitmap;
                singleImageCropFragment.cropView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {

        }
    }
}
