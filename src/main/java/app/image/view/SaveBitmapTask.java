package app.image.view;

import android.content.Intent;
import android.graphics.Bitmap;

import app.model.LocalBroadcaster;
import app.model.StorageHelper;

import java.io.IOException;

/**
 * Overwrites the owner's image file with the given bitmap, then announces
 * MESSAGE_REFRESH_FILE_DETAIL.
 */
public class SaveBitmapTask implements Runnable {
    public final ImageViewFragment owner;
    public final Bitmap bitmap;
    @Override
    public void run() {
        try {
            /* Saving bitmap to file is done here */
            StorageHelper.overwriteJpeg(owner.p(), owner.imagePath, bitmap);
            // This is reached only if the write did not throw. On IOException nothing is
            // broadcast.
            LocalBroadcaster.getInstance(owner.p()).manager.sendBroadcast(new Intent("MESSAGE_REFRESH_FILE_DETAIL"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public SaveBitmapTask(ImageViewFragment owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }
}
