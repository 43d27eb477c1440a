/*
 * Runnable that hides CameraCore2Activity's cameraTopLayout by setting it GONE, which also removes
 * its layout space.
 */
package app.camera.capture;

import android.view.View;

import com.solletor.scanner.ui.camera.CameraCore2Activity;

public class HideFirstOverlayTask implements Runnable {

    public final CameraCore2Activity activity;

    public HideFirstOverlayTask(CameraCore2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cameraTopLayout.setVisibility(View.GONE);
    }
}
