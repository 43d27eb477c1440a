/*
 * When the first animation ends, this shows the detail screen's top layout. It then runs a 200 ms
 * TranslateAnimation on centerLayout, and when that ends it hides selectLayout and sets topLayout
 * visible again.
 */
package app.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.solletor.scanner.ui.file.FileDetailActivity;

public class ViewSwapAnimationListener implements Animation.AnimationListener {
    public final FileDetailActivity activity;

    public ViewSwapAnimationListener(FileDetailActivity fileDetailActivity) {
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
        this.activity.topLayout.setVisibility(View.VISIBLE);
        // All offsets are 0 relative to the view itself, so centerLayout does not move; the 200 ms
        // only sets when the inner end callback fires.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
        translateAnimation.setDuration(200L);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation2) {
                // INVISIBLE hides selectLayout but keeps its space in the layout, unlike GONE.
                ViewSwapAnimationListener.this.activity.selectLayout.setVisibility(View.INVISIBLE);
                ViewSwapAnimationListener.this.activity.topLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation2) {
            }

            @Override
            public void onAnimationStart(Animation animation2) {
            }
        });
        // The inner listener's end callback runs after this animation finishes.
        this.activity.centerLayout.startAnimation(translateAnimation);
    }
}
