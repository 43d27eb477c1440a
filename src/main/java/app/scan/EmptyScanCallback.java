package app.scan;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * A scan listener for scans whose outcome nobody needs.
 */
public class EmptyScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
