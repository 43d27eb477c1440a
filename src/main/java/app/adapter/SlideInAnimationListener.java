/*
 * When the first animation ends, this hides the detail screen's top bar through
 * FileDetailActivity.hideTopBar. It then starts an 800 ms TranslateAnimation on the screen's
 * wholeLayout.
 */
package app.adapter;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.solletor.scanner.ui.file.FileDetailActivity;

public class SlideInAnimationListener implements Animation.AnimationListener {
    public final FileDetailActivity activity;

    public SlideInAnimationListener(FileDetailActivity fileDetailActivity) {
        this.activity = fileDetailActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        FileDetailActivity.hideTopBar(this.activity);
        // Type 1 is RELATIVE_TO_SELF and all four values are 0, so the layout stays in place for
        // the whole 800 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
        translateAnimation.setDuration(800L);
        // fillAfter keeps the animation's end state applied after it finishes.
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation2) {
            }

            @Override
            public void onAnimationRepeat(Animation animation2) {
            }

            @Override
            public void onAnimationStart(Animation animation2) {
            }
        });
        // Started only after hideTopBar, so it begins with the top bar already hidden.
        this.activity.wholeLayout.startAnimation(translateAnimation);
    }
}
