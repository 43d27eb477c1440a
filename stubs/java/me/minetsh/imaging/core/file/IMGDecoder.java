// Stand-in for the imaging editor's IMGDecoder: decodes the image a Uri names with the given options.
package me.minetsh.imaging.core.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public abstract class IMGDecoder {
    public final Uri uri;

    public IMGDecoder(Uri uri) {
        this.uri = uri;
    }

    /** Decodes (or, with inJustDecodeBounds, only measures) the image; null when it can't be read. */
    public abstract Bitmap decode(BitmapFactory.Options options);
}
