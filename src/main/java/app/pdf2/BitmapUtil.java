package app.pdf2;

import android.graphics.Bitmap;

/**
 * Bitmap checks for the page images of the PDF tools.
 */
public final class BitmapUtil {

    /** True for a bitmap that cannot be drawn: null or already recycled. */
    public static boolean isInvalid(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    private BitmapUtil() {
    }
}
