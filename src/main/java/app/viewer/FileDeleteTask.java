/*
 * Deletes the viewer's file and keeps the media index in step. The platform level and the app's
 * target SDK decide between two branches. Both report through one ScanCallback, which acts only on
 * failure: it posts an error toast to the UI thread while the activity is neither finishing nor
 * destroyed.
 */
package app.viewer;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.widget.Toast;

import app.pdf.FileUtils;
import app.model2.FileItem;
import app.scan.DeleteAfterScanListener;
import app.scan.EmptyScanCallback;
import app.scan.ScanCallback;

import com.melrorio.sdk.reader.PDFViewerActivity;

import java.io.File;

public class FileDeleteTask implements Runnable {

    public FileDeleteTask(final PDFViewerActivity activity, final FileItem task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void run() {
        final Context context = activity;
        final String filePath = task.filePath;
        // The result may arrive off the UI thread, hence runOnUiThread for the toast.
        final ScanCallback callback = new ScanCallback() {
            @Override
            public void onResult(boolean result) {
                if (!result && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "Delete file error.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        };

        // Direct deletion on Android 10 and below, or when targeting below API 30
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q || context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.R) {
            // Deletes directly, then rescans the path so the media store can drop the entry. The
            // scan result is ignored.
            callback.onResult(new File(filePath).delete());

            FileUtils.scanFile(context, filePath, new EmptyScanCallback());
        } else {
            // No deletion happens in this branch itself. The scan of the path, with a fixed PDF
            // MIME type, completes into DeleteAfterScanListener, which gets the context and the
            // callback.
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{filePath},
                    new String[]{"application/pdf"},
                    new DeleteAfterScanListener(context, callback)
            );
        }
    }

    public final PDFViewerActivity activity;
    public final FileItem task;
}
