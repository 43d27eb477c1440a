/*
 * Decodes a captured camera frame into a DocImage on the shared executor and reports the outcome
 * to CameraCore2Activity's handler as a message code. The branch follows ScanSessionState's
 * pageIndex. Index 1 clears importForBatch and posts code 1 with the image. Index 2 sets
 * importForBatch and posts code 2, or code 5 once the selected-image count reaches
 * DialogState.maxCount. An OutOfMemoryError while decoding becomes code 6, and any other index
 * posts nothing.
 */
package app.camera.capture;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Message;

import app.model.DialogState;
import app.model.ScanSessionState;
import app.model.TaskExecutor;

import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.camera.CameraCore2Activity;

public class CameraPictureCallback implements Camera.PictureCallback {

    public final CameraCore2Activity activity;

    public CameraPictureCallback(CameraCore2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {

        // Decoding happens in a runnable on the executor, so onPictureTaken returns without doing
        // that work on the thread that called it.
        TaskExecutor.Holder.INSTANCE.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        Message message;

                        if (ScanSessionState.getInstance().pageIndex == 1) {
                            activity.importForBatch = false;
                            try {
                                Bitmap bitmap = CameraCore2Activity.decodeBitmap(data, activity.cameraId);
                                DocImage docImage = new DocImage();
                                docImage.setCameraBitmap(bitmap);
                                message = activity.getHandler().obtainMessage(1, docImage);
                            } catch (OutOfMemoryError e) {
                                // Catching OutOfMemoryError keeps the worker alive, and code 6
                                // tells the activity that the frame could not be decoded.
                                message = activity.getHandler().obtainMessage(6);
                            }
                        } else if (ScanSessionState.getInstance().pageIndex == 2) {
                            activity.importForBatch = true;
                            boolean flag;

                            // Example: with maxCount 10 and 10 images already selected, flag is
                            // true, nothing is decoded and code 5 is posted.
                            flag = ScanSessionState.getInstance().selectedImages.size()
                                    >= DialogState.maxCount;
                            if (!flag) {
                                try {
                                    Bitmap bitmap = CameraCore2Activity.decodeBitmap(data, activity.cameraId);
                                    DocImage docImage = new DocImage();
                                    docImage.setCameraBitmap(bitmap);
                                    activity.getHandler().obtainMessage(2, docImage).sendToTarget();
                                } catch (OutOfMemoryError e) {
                                    activity.getHandler().obtainMessage(6).sendToTarget();
                                }
                                // This branch sends its own message, so the return skips the
                                // shared send at the bottom, where message would be unassigned.
                                return;
                            } else {
                                // Batch limit reached
                                message = activity.getHandler().obtainMessage(5);
                            }
                        } else {
                            // Any other page index drops the captured frame without notifying the
                            // activity.
                            return;
                        }

                        message.sendToTarget();
                    }
                });
    }
}
