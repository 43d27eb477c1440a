/*
 * Camera callback that receives captured picture bytes and either shows them as a preview or saves
 * them, depending on the activity's capturePending flag.
 */
package app.ocr.listener;

import android.view.View;

import com.solletor.scanner.ui.ocr.cam.ScanTextActivity;

import com.otaliastudios.cameraview.CameraListener;

public class ScanFrameCallback extends CameraListener {

    public final ScanTextActivity activity;

    public ScanFrameCallback(ScanTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(final byte[] data) {
        // The flag is cleared before capturePicture is called, so the next picture reaching this
        // method goes to the save branch instead of the preview.
        if (activity.capturePending) {
            activity.capturePending = false;
            activity.previewView.setImageBitmap(activity.rotateBitmap(data));
            activity.previewView.setVisibility(View.VISIBLE);
            activity.cameraView.capturePicture();
        } else {
            new Thread(() -> ScanTextActivity.saveImageBytes(activity, data)).start();
        }
    }
}
