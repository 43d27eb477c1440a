/*
 * Saves a captured frame for SingleCameraCoreActivity with AppUtils.saveCameraPicture on the
 * shared executor. It clears isCapturing and posts handler code 1 with the path, but only when a
 * file exists there.
 */
package app.camera.capture;

import android.hardware.Camera;

import app.model.TaskExecutor;

import b.z.AppUtils;

import com.solletor.scanner.ui.camera.SingleCameraCoreActivity;

import java.io.File;

public class SaveSinglePictureCallback implements Camera.PictureCallback {

    public final SingleCameraCoreActivity activity;

    public SaveSinglePictureCallback(SingleCameraCoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {

        TaskExecutor.Holder.INSTANCE.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        String imagePath = AppUtils.saveCameraPicture(activity,
                                activity.cameraId, data, 0);

                        // The flag is cleared before the existence check, so capture is re-enabled
                        // even when nothing is posted.
                        activity.isCapturing = false;
                        boolean flag = new File(imagePath).exists();
                        if (flag) {
                            activity.getHandler().obtainMessage(
                                    1, imagePath).sendToTarget();
                        }
                    }
                });
    }
}
