/*
 * Animation that resizes a view's layout height and width from its size at initialize time to the
 * given targets, moving linearly with the interpolated time. Note that the constructor takes
 * height before width.
 */
package app.ui.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class SizeAnimation extends Animation {

    public int startHeight;
    public int startWidth;

    public int targetHeight;
    public int targetWidth;

    public View view;

    public SizeAnimation(View view, int targetHeight, int targetWidth) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.targetWidth = targetWidth;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: start height 100, target 300, interpolatedTime 0.5 gives 100 + (int)(200 * 0.5)
        // = 200; the int cast truncates toward zero.
        view.getLayoutParams().height = startHeight
                + (int) ((targetHeight - startHeight) * interpolatedTime);
        view.getLayoutParams().width = startWidth
                + (int) ((targetWidth - startWidth) * interpolatedTime);
        // Changing LayoutParams alone does not remeasure the view, so requestLayout is needed for
        // each step to show.
        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        // The start size comes from initialize, so the animation runs from whatever size the view
        // had when it began.
        startHeight = height;
        startWidth = width;
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        // Returning true tells the framework that this animation changes the view's bounds.
        return true;
    }
}
