/*
 * Saves a captured frame through AppUtils.saveCameraPicture and picks a handler message code from
 * the session's page index. Page 1 clears the activity's capturing flag and posts code 1 only when
 * a file exists at the returned path. Page 2 posts code 2 with the path as returned. Any other
 * index posts nothing.
 */
package app.camera.capture;

import android.hardware.Camera;
import android.os.Message;

import app.model.ScanSessionState;
import app.model.TaskExecutor;

import b.z.AppUtils;

import com.solletor.scanner.ui.camera.CameraCoreActivity;

import java.io.File;

/**
 * Works off the UI thread and posts the path returned by AppUtils.saveCameraPicture to the activity handler.
 */
public class SavePictureCallback implements Camera.PictureCallback {

    public final CameraCoreActivity activity;

    public SavePictureCallback(CameraCoreActivity activity) {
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

                        Message message;
                        if (ScanSessionState.getInstance().pageIndex == 1) {
                            // capturing is reset before the existence check, so on page 1 it is
                            // cleared even when no message follows.
                            activity.capturing = false;
                            boolean flag = new File(imagePath).exists();
                            // A path with no file behind it ends the task without telling the
                            // handler.
                            if (!flag) {
                                return;
                            }
                            message = activity.getHandler()
                                    .obtainMessage(1,
                                            imagePath);
                        } else if (ScanSessionState.getInstance().pageIndex == 2) {
                            // Page 2 neither checks the file nor resets capturing, and hands the
                            // path straight to the handler.
                            message = activity.getHandler()
                                    .obtainMessage(2,
                                            imagePath);
                        } else {
                            // Other page indices discard the saved path without a message.
                            return;
                        }

                        message.sendToTarget();
                    }
                }
        );
    }
}
