/*
 * Animation listener for CameraCore2Activity that waits for the animation to end, then hides
 * flashConfigLayout with GONE and shows backButton. The swap waits for the motion to finish, and
 * start and repeat events do nothing.
 */
package app.camera.capture;

import android.view.View;
import android.view.animation.Animation;

import com.solletor.scanner.ui.camera.CameraCore2Activity;

public class SwapViewsAnimationListener implements Animation.AnimationListener {

    public final CameraCore2Activity activity;

    public SwapViewsAnimationListener(CameraCore2Activity activity) {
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
