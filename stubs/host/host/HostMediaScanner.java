// Stand-in for the media scanner behind MediaScannerConnection, which the host lacks: each path that
// is a file is indexed by the media provider and reported with its content uri; a path with no file
// is reported with none, as the scanner does.
package host;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(MediaScannerConnection.class)
public class HostMediaScanner {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
        for (int i = 0; i < paths.length; i++) {
            Uri uri = null;
            if (new File(paths[i]).isFile()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, paths[i]);
                if (mimeTypes != null) {
                    values.put(MediaStore.MediaColumns.MIME_TYPE, mimeTypes[i]);
                }
                uri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
            }
            if (callback != null) {
                callback.onScanCompleted(paths[i], uri);
            }
        }
    }
}
