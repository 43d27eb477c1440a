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
            StorageHelper.overwriteJpeg(owner.getActivity(), owner.imagePath, bitmap);
            // This is reached only if the write did not throw. On an exception (IOException
            // included) nothing is broadcast.
            LocalBroadcaster.getInstance(owner.getActivity()).manager.sendBroadcast(new Intent("MESSAGE_REFRESH_FILE_DETAIL"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SaveBitmapTask(ImageViewFragment owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }
}
