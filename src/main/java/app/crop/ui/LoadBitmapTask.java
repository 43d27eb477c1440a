package app.crop.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import b.z.AppUtils;

/**
 * Decodes the image file on the executor, then shows it in the fragment's crop view on the UI
 * thread.
 */
public class LoadBitmapTask implements Runnable {

    public final SingleImageCropFragment fragment;

    public final String imagePath;

    public LoadBitmapTask(SingleImageCropFragment fragment, String imagePath) {
        this.fragment = fragment;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        // Read the bounds first to pick a sample size
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only dimensions; AppUtils.sampleSizeFor(options) then sets the sample size for the real
        // decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = AppUtils.sampleSizeFor(options);
        fragment.bitmap = BitmapFactory.decodeFile(imagePath, options);

        int rotateDegree = AppUtils.exifDegrees(imagePath);
        // Zero skips the AppUtils.rotateBitmap call and keeps the decoded bitmap as is.
        if (rotateDegree != 0) {
            fragment.bitmap = AppUtils.rotateBitmap(fragment.bitmap, rotateDegree);
        }
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        Log.e("check_data", "selectedBitmap:" + fragment.bitmap);
        // A failed decode leaves bitmap null and the crop view untouched.
        // A fragment already detached from its activity gets nothing.
        if (fragment.bitmap != null && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.cropView.setVisibility(View.VISIBLE);
                    fragment.cropView.setImageToCrop(fragment.bitmap);
                    fragment.cropView.setFullImgCrop();
                    fragment.cropView.setCropTouchListener(fragment.cropTouchListener);
                }
            });
        }
    }
}
