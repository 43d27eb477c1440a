/*
 * Runnable for ImageCropFragment that copies the DocImage's camera bitmap into fragment.bitmap.
 * When that bitmap is non-null and the fragment still has an activity, it shows cropView on the UI
 * thread with the bitmap and the fragment's cropTouchListener.
 */
package app.crop.ui;

import android.view.View;

import com.solletor.scanner.tool.album.data.DocImage;

public class LoadCroppedImageTask implements Runnable {

    public final ImageCropFragment fragment;

    public final DocImage image;

    public LoadCroppedImageTask(ImageCropFragment fragment, DocImage image) {
        this.fragment = fragment;
        this.image = image;
    }

    @Override
    public void run() {
        fragment.bitmap = image.getCameraBitmap();
        // A null bitmap or a fragment no longer attached to an activity leaves cropView unchanged.
        if (fragment.bitmap != null && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.cropView.setVisibility(View.VISIBLE);
                    fragment.cropView.setImageToCrop(fragment.bitmap);
                    fragment.cropView.setCropTouchListener(fragment.cropTouchListener);
                }
            });
        }
    }
}
