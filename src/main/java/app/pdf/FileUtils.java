package app.pdf;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Media scanner helpers for the PDF tools: new and deleted files are made known to MediaStore, so
 * the PDF picker and other apps see them.
 */
public final class FileUtils {

    /** Scans one path; callback (may be null) hears when the scan is done. */
    public static void scanFile(Context context, String path, MediaScannerConnection.OnScanCompletedListener callback) {
        if (context == null || path == null) return;
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, callback);
    }

    /**
     * Scans the PDFs in the folders the tools write to (Documents/PDF on shared storage and in the
     * app's own files), so a list read from MediaStore right after includes them.
     */
    public static void scanStorage(Context context) {
        if (context == null) return;
        List<String> paths = new ArrayList<>();
        collectPdfs(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOCUMENTS + File.separator + "PDF"), paths);
        File own = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (own != null) collectPdfs(new File(own, "PDF"), paths);
        if (!paths.isEmpty()) {
            MediaScannerConnection.scanFile(context.getApplicationContext(), paths.toArray(new String[0]), null, null);
        }
    }

    private static void collectPdfs(File dir, List<String> paths) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isFile() && file.getName().toLowerCase().endsWith(".pdf")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }

    private FileUtils() {
    }
}
