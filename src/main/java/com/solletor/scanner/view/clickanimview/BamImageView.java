package com.solletor.scanner.view.clickanimview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that shrinks a little while pressed and springs back on release (the shutter
 * button). Clicks are handled as by any ImageView.
 */
public class BamImageView extends AppCompatImageView {
    public static final float PRESSED_SCALE = 0.9f;
    public static final long DURATION_MS = 100;

    public BamImageView(Context context) {
        super(context);
    }

    public BamImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION_MS).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    animate().scaleX(1f).scaleY(1f).setDuration(DURATION_MS).start();
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
