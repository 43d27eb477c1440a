/*
 * Copies a list of File objects into the public Pictures folder inside work handed to
 * TaskExecutor. Each copy is named after its file, with .jpg added when missing. From Android 10
 * it goes through SaveImagesTask.saveToGallery; on older versions StorageHelper.copyFile writes it
 * and the media scanner is asked to index it. Afterwards ExportQueue.exporting is cleared, and a
 * success toast is sent unless a copy on an older version failed.
 */
package app.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import app.text.format.StringFormatUtils;

import java.io.File;
import java.util.ArrayList;

import pdf.document.camera.scanner.R;

public final class SaveFilesTask implements Runnable {

    public final ArrayList files;
    public final Context context;

    public SaveFilesTask(ArrayList files, Context context) {
        this.files = files;
        this.context = context;
    }

    @Override
    public final void run() {
        // run only hands the copying loop to execute2; none of the file work happens in this
        // method itself.
        TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
            public final void run() {
                boolean allSaved = true;
                for (Object o : files) {
                    File it = (File) o;
                    String fileName = it.getName();
                    // A name without the .jpg ending gets it appended, so scan.png becomes
                    // scan.png.jpg while page.jpg keeps its name.
                    if (!fileName.endsWith(".jpg")) {
                        fileName = StringFormatUtils.concatTwoStrings(fileName, ".jpg");
                    }
                    // As in SaveImagesTask: through MediaStore from Android 10.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // saveToGallery returns nothing, so a failure in this branch never clears
                        // allSaved.
                        SaveImagesTask.saveToGallery(context, it, fileName);
                        continue;
                    }
                    // Two files with the same name map to the same target, and the later copy
                    // replaces the earlier one, since copyFile does not append.
                    File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Pictures");
                    File copiedFile = new File(dir, fileName);
                    // A failed copy is not scanned, and it suppresses the success toast.
                    if (!StorageHelper.copyFile(it.getAbsolutePath(), copiedFile)) {
                        allSaved = false;
                        continue;
                    }
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + copiedFile.getAbsolutePath())));
                }
                // Cleared after the loop whatever the outcome, so a new export can start.
                ExportQueue.exporting = false;
                if (allSaved) {
                    LocalBroadcaster.getInstance(context).sendToast("MESSAGE_TOAST", context.getString(R.string.Save_Success));
                }
            }
        });
    }
}
