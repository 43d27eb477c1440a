/*
 * Runnable that sets CameraCoreActivity's centerToast to GONE, removing it from view and layout
 * each time it runs.
 */
package app.camera.capture;

import android.view.View;

import com.solletor.scanner.ui.camera.CameraCoreActivity;

public class HideThirdOverlayTask implements Runnable {

    public final CameraCoreActivity activity;

    public HideThirdOverlayTask(CameraCoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.centerToast.setVisibility(View.GONE);
    }
}
