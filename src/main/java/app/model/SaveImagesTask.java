package app.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import pdf.document.camera.scanner.R;

/**
 * On the executor, copies each export item into the public Pictures directory (through MediaStore
 * from Android 10, else as a file the media scanner is asked to index). Then clears ExportQueue.exporting and toasts success
 * when every item was copied.
 */
public final class SaveImagesTask implements Runnable {

    public final ArrayList imageItems;
    public final Context context;

    public SaveImagesTask(ArrayList imageItems, Context context) {
        this.imageItems = imageItems;
        this.context = context;
    }

    /** Copies file into the gallery's Pictures folder as a JPEG named name (MediaStore). */
    public static void saveToGallery(Context context, File file, String name) {
        copyToGallery(context, file, name);
    }

    private static boolean copyToGallery(Context context, File file, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            Files.copy(file.toPath(), out);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final void run() {
        TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
            public final void run() {
                boolean saved = true;
                for (Object o : imageItems) {
                    ExportQueue.ExportItem it = (ExportQueue.ExportItem) o;
                    // For example, base name "Doc" with index 0 gives "Doc_<millis>_1.jpg". An
                    // index of -1 gives suffix 0.
                    String newFileNamw = it.baseName + "_" + System.currentTimeMillis() + "_" + (it.index + 1) +".jpg";
                    // From Android 10 apps can't write the public Pictures folder directly; the copy
                    // goes into the gallery through MediaStore, which indexes it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (!copyToGallery(context, it.file, newFileNamw)) {
                            saved = false;
                        }
                        continue;
                    }
                    File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Pictures");
                    File copiedFile = new File(dir, newFileNamw);
                    // A failed copy is neither scanned nor reported as saved.
                    if (!StorageHelper.copyFile(it.file.getAbsolutePath(), copiedFile)) {
                        saved = false;
                        continue;
                    }
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + copiedFile.getAbsolutePath())));
                }
                // Clearing the flag re-enables startExport. This also happens when the item list
                // was empty.
                ExportQueue.exporting = false;
                if (saved) {
                    LocalBroadcaster.getInstance(context).sendToast("MESSAGE_TOAST", context.getString(R.string.Save_Success));
                }
            }
        });
    }
}
