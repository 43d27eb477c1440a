// Stand-in for the imaging editor's IMGDecoder: decodes the image a Uri names with the given options.
package h.a.a.h.g;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public abstract class b_2 {
    public final Uri uri;

    public b_2(Uri uri) {
        this.uri = uri;
    }

    /** Decodes (or, with inJustDecodeBounds, only measures) the image; null when it can't be read. */
    public abstract Bitmap a(BitmapFactory.Options options);
}
