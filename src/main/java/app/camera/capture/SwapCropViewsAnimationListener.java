/*
 * Animation listener for CameraCoreActivity that waits for the animation to end, then hides
 * flashConfigLayout with GONE and shows backButton. The swap therefore happens only after the
 * motion finishes, and start and repeat do nothing.
 */
package app.camera.capture;

import android.view.View;
import android.view.animation.Animation;

import com.solletor.scanner.ui.camera.CameraCoreActivity;

public class SwapCropViewsAnimationListener implements Animation.AnimationListener {

    public final CameraCoreActivity activity;

    public SwapCropViewsAnimationListener(CameraCoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.flashConfigLayout.setVisibility(View.GONE);
        activity.backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
