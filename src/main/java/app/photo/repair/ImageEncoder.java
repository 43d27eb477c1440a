package app.photo.repair;

import android.util.Base64;

/** Image bytes as base64 text in one line, as the image-process service takes them. */
public final class ImageEncoder {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
