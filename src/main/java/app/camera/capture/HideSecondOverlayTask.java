/*
 * Runnable that sets CameraCore2Activity's centerToast to GONE, removing it from view and layout
 * each time it runs.
 */
package app.camera.capture;

import android.view.View;

import com.solletor.scanner.ui.camera.CameraCore2Activity;

public class HideSecondOverlayTask implements Runnable {

    public final CameraCore2Activity activity;

    public HideSecondOverlayTask(CameraCore2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.centerToast.setVisibility(View.GONE);
    }
}
