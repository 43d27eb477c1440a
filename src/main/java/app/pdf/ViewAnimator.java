package app.pdf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Collapses a view (the tools' tip box) by animating its height to 0, then hides it.
 */
public class ViewAnimator {
    public static final ViewAnimator instance = new ViewAnimator();

    public void collapse(final View view) {
        if (view == null || view.getVisibility() == View.GONE) return;
        final int startHeight = view.getMeasuredHeight();
        if (startHeight <= 0) {
            view.setVisibility(View.GONE);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, 0);
        // about 1 ms per pixel at mdpi, like the usual expand/collapse helpers
        animator.setDuration((long) (startHeight / view.getContext().getResources().getDisplayMetrics().density));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /** The same collapse, reached through a static call. */
    public static final class Fader {
        public static void collapse(View view) {
            instance.collapse(view);
        }

        private Fader() {
        }
    }
}
