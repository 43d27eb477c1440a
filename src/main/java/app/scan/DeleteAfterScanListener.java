package app.scan;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Deletes a file once the media scanner has given its content Uri: through the ContentResolver,
 * which works for shared storage from API 30 on, or directly when the scanner found no entry. The
 * outcome goes to callback.
 */
public class DeleteAfterScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Context context;
    public final ScanCallback callback;

    public DeleteAfterScanListener(Context context, ScanCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        boolean deleted;
        try {
            if (uri != null) {
                context.getContentResolver().delete(uri, null, null);
            }
            File file = new File(path);
            deleted = !file.exists() || file.delete();
        } catch (RuntimeException e) {
            e.printStackTrace();
            deleted = false;
        }
        if (callback != null) {
            callback.onResult(deleted);
        }
    }
}
