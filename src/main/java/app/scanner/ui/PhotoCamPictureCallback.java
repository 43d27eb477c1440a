/*
 * Camera listener that routes each captured JPEG byte array by the activity's takingPhoto flag. It
 * works on shared activity state: the flag, the preview image view and the camera view.
 */
package app.scanner.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.solletor.scanner.translate.activity.PhotoCamActivity;

import com.otaliastudios.cameraview.CameraListener;

public class PhotoCamPictureCallback extends CameraListener {
    public final PhotoCamActivity activity;

    public PhotoCamPictureCallback(final PhotoCamActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onPictureTaken(final byte[] data) {
        // While the flag is set, the picture is only shown as a preview; otherwise it is saved in the background
        if (activity.takingPhoto) {
            // The flag is cleared before capturePicture is called again, so the second picture
            // goes to the save branch. Each time the flag is set, the camera captures twice: once
            // for the preview and once to save.
            activity.takingPhoto = false;
            final Bitmap bitmap = activity.decodeRotatedBitmap(data);
            activity.previewImage.setImageBitmap(bitmap);
            activity.previewImage.setVisibility(View.VISIBLE);
            activity.cameraView.capturePicture();
        } else {
            // Saving runs on a new thread so the file work does not hold up this callback.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PhotoCamActivity.saveCapturedImage(activity, data);
                }
            }).start();
        }
    }
}
