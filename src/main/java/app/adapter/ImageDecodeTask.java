/*
 * Decodes the page at the activity's current position into a reduced bitmap, stores it as the
 * activity's shareBitmap and then posts message 2 to the activity's handler so the result is
 * picked up there.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solletor.scanner.ui.file.FileSingleImageDetailActivity;

public class ImageDecodeTask implements Runnable {
    public final FileSingleImageDetailActivity activity;

    public ImageDecodeTask(FileSingleImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.docFile.getImages() != null) {
            new BitmapFactory.Options().inJustDecodeBounds = false;
            FileSingleImageDetailActivity activity = this.activity;
            String filterPath = activity.docFile.getImages().get(this.activity.currentPosition).getFilterPath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only reads the image size, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filterPath, options);
            options.inJustDecodeBounds = false;
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            int halfScreenHeight = activity.getResources().getDisplayMetrics().heightPixels / 2;
            int halfScreenWidth = activity.getResources().getDisplayMetrics().widthPixels / 2;
            // Downsample so the bitmap is roughly half the screen size
            int sampleSize = 1;
            if (imageHeight > halfScreenHeight || imageWidth > halfScreenWidth) {
                // The longer side picks the divisor: a 4000-high, 3000-wide image on a 1920x1080
                // screen gives 4000 / 960 = 4.
                sampleSize = imageHeight > imageWidth ? imageHeight / halfScreenHeight : imageWidth / halfScreenWidth;
            }
            // Integer division can give 0, e.g. height 700 over half-height 960 when only the
            // width passed its limit, so the size is raised to 1.
            if (sampleSize < 1) {
                sampleSize = 1;
            }
            options.inSampleSize = sampleSize;
            // RGB_565 uses two bytes per pixel, half the memory of the default ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDither = true;
            activity.shareBitmap = BitmapFactory.decodeFile(filterPath, options);
            this.activity.getHandler().obtainMessage(2).sendToTarget();
        }
    }
}
