/*
 * Animation listener for SingleCameraCoreActivity that waits for the animation to end, then hides
 * flashConfig with GONE and shows backButton. The two controls swap only after the motion
 * finishes, and start and repeat events are ignored.
 */
package app.camera.capture;

import android.view.View;
import android.view.animation.Animation;

import com.solletor.scanner.ui.camera.SingleCameraCoreActivity;

public class SwapSingleViewsAnimationListener implements Animation.AnimationListener {

    public final SingleCameraCoreActivity activity;

    public SwapSingleViewsAnimationListener(SingleCameraCoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.flashConfig.setVisibility(View.GONE);
        activity.backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
