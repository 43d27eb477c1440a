package app.image.view;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Runnable form of the fragment's image load. The decode blocks, so run this off the main thread.
 */
public class LoadImageTask implements Runnable {
    public final ImageViewFragment owner;
    public final String path;

    @Override
    public void run() {
        /* Loading the bitmap from file path is done here */
        // store and get image source
        ImageViewFragment owner = this.owner;
        // The path is written back to the owner first, so owner.imagePath always names the file
        // being shown.
        String path = owner.imagePath = this.path;
        // decode the full image, not only its bounds
        BitmapFactory.Options scaleOpts = new BitmapFactory.Options();
        scaleOpts.inJustDecodeBounds = false;
        // decode the file as bitmap
        owner.bitmap = BitmapFactory.decodeFile(path, scaleOpts);
        // show the bitmap on the main ui, unless the fragment was detached meanwhile
        if (owner.getActivity() == null) {
            return;
        }
        owner.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null bitmap means the decode failed and nothing is shown. Here the wait before
                // MATRIX is 500 ms, not 300 ms as in the fragment.
                if (owner.bitmap != null) {
                    // assign bitmap to the image view
                    owner.imageView.setImageBitmap(owner.bitmap);
                    // set initial scale type
                    owner.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // switch to matrix scaling after 500ms
                    owner.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            owner.imageView.setScaleType(ImageView.ScaleType.MATRIX);
                        }
                    }, 500);
                }
            }
        });
    }

    public LoadImageTask(ImageViewFragment owner, String path) {
        this.owner = owner;
        this.path = path;
    }
}
