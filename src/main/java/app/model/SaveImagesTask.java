package app.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

import pdf.document.camera.scanner.R;

/**
 * On the executor, copies each export item into the public Pictures directory and asks the media
 * scanner to index each copy. Then clears ExportQueue.exporting and toasts success.
 */
public final class SaveImagesTask implements Runnable {

    public final ArrayList imageItems;
    public final Context context;

    public SaveImagesTask(ArrayList imageItems, Context context) {
        this.imageItems = imageItems;
        this.context = context;
    }

    @Override
    public final void run() {
        TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
            public final void run() {
                for (Object o : imageItems) {
                    ExportQueue.ExportItem it = (ExportQueue.ExportItem) o;
                    // For example, base name "Doc" with index 0 gives "Doc_<millis>_1.jpg". An
                    // index of -1 gives suffix 0.
                    String newFileNamw = it.baseName + "_" + System.currentTimeMillis() + "_" + (it.index + 1) +".jpg";
                    File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Pictures");
                    File copiedFile = new File(dir, newFileNamw);
                    // The copy result is ignored, so a failed copy is still scanned and reported
                    // as saved.
                    StorageHelper.copyFile(it.file.getAbsolutePath(), copiedFile);
                    String str = "file://" + copiedFile.getAbsolutePath();
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(str)));
                }
                // Clearing the flag re-enables startExport. This also happens when the item list
                // was empty.
                ExportQueue.exporting = false;
                LocalBroadcaster.getInstance(context).sendToast("MESSAGE_TOAST", context.getString(R.string.Save_Success));
            }
        });
    }
}
