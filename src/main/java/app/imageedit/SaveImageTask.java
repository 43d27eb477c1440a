package app.imageedit;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.file.annotation.IMGEditActivity;

import app.model.DocFileStore;
import app.model.ScanSessionState;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the rendered bitmap on a worker thread, then adds the image to the current folder and
 * saves that folder.
 */
public class SaveImageTask implements Runnable {

    public final IMGEditActivity activity;
    public final DocImage image;
    public final Bitmap bitmap;

    public SaveImageTask(IMGEditActivity activity, DocImage image, Bitmap bitmap) {
        this.activity = activity;
        this.image = image;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // With no filter path (source lacked a .jpg/.png suffix) or no bitmap, nothing is written;
        // the loading dialog is still closed.
        if (TextUtils.isEmpty(image.getFilterPath()) || bitmap == null) {
            activity.handler.obtainMessage(1001).sendToTarget();
            return;
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(image.getFilterPath());
            // Always JPEG at quality 100, whatever suffix the path has.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                activity.handler.obtainMessage(1001).sendToTarget();
                return;
            }
            // Both messages are queued after the folder update below, so the document is saved
            // before the activity may finish.

            DocFile folder = ScanSessionState.getInstance().currentFolder;
            folder.getImages().add(image);
            // A document inside a folder is stored through its folder, like the filter screens do.
            if (TextUtils.isEmpty(folder.getFolderId())) {
                DocFileStore.getInstance(activity).saveDocument(folder);
            } else {
                DocFileStore.getInstance(activity).updateFolderImages(folder);
            }
            ScanSessionState.getInstance().currentFolder = folder;
            activity.handler.obtainMessage(1001).sendToTarget();
            activity.handler.obtainMessage(1003).sendToTarget();

        } catch (FileNotFoundException e) {
            // Open failure only closes the dialog; the activity stays open and the folder is
            // untouched.
            activity.handler.obtainMessage(1001).sendToTarget();

        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
