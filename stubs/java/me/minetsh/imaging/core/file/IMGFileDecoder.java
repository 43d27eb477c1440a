// Stand-in for the imaging editor's IMGFileDecoder: decodes a file:// image.
package me.minetsh.imaging.core.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class IMGFileDecoder extends IMGDecoder {
    public IMGFileDecoder(Uri uri) {
        super(uri);
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        String path = uri.getPath();
        return path == null ? null : BitmapFactory.decodeFile(path, options);
    }
}
