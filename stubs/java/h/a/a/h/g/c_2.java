// Stand-in for the imaging editor's IMGFileDecoder: decodes a file:// image.
package h.a.a.h.g;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class c_2 extends b_2 {
    public c_2(Uri uri) {
        super(uri);
    }

    @Override
    public Bitmap a(BitmapFactory.Options options) {
        String path = uri.getPath();
        return path == null ? null : BitmapFactory.decodeFile(path, options);
    }
}
