/*
 * Linear layout that paints a speech-bubble background. The constructor reads shape, colour, arrow
 * position and shadow settings from XML attributes into fields. onSizeChanged builds a
 * BubbleDrawable from those fields for the padded area and sets it as the background. Only
 * onSizeChanged reads the fields, so changing them later shows no effect until the next size
 * change.
 */
package com.solletor.scanner.view.bubble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.scanner.core.Styleable;
import app.scanner.core.view.bubble.BubbleDrawable;

public class BubbleLinearLayout extends LinearLayout {
    public BubbleDrawable bubbleDrawable;
    public BubbleDrawable.ArrowPosition arrowPosition;

    public boolean shadowEnabled;
    public float arrowHeight;
    public float arrowWidth;
    public float cornerRadius;
    public float borderWidth;
    public int bubbleColor;

    public BubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Without XML attributes every setting keeps its Java default: zero sizes, colour 0, no
        // shadow and a null arrow position.
        if (attrs == null)
            return;

        // Values are read by index from the BubbleView styleable, and each size falls back to 0
        // when its attribute is absent.
        TypedArray styled = this.getContext().obtainStyledAttributes(attrs, Styleable.BubbleView);
        this.cornerRadius = styled.getDimension(5, 0);
        this.arrowHeight = styled.getDimension(2, 0);
        this.arrowWidth = styled.getDimension(0, 0);
        this.borderWidth = styled.getDimension(4, 0);

        // The colour falls back to Color.RED when the attribute is not set.
        this.bubbleColor = styled.getColor(6, Color.RED);
        this.arrowPosition = calculateArrowPosition(styled.getInt(3, 0));
        this.shadowEnabled = styled.getBoolean(1, false);

        // The TypedArray must be recycled after all values have been read from it.
        styled.recycle();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height skips the build and leaves the background untouched.
        if (w > 0 && h > 0) {
            int left = getPaddingLeft();
            int right = w - getPaddingRight();
            int top = getPaddingTop();
            int bottom = h - getPaddingBottom();
            // When padding leaves no room, no new drawable is built and the last one is set again;
            // before the first build that one is null.
            if (right >= left && bottom >= top) {
                RectF bounds = new RectF((float) left, (float) top, (float) right, (float) bottom);

                BubbleDrawable.BubbleBuilder builder = new BubbleDrawable.BubbleBuilder();
                builder.rect = bounds;
                builder.arrowPosition = this.arrowPosition;
                builder.bubbleType = BubbleDrawable.BubbleType.COLOR;
                // The stored arrow width is doubled, so an attribute value of 6 gives the builder
                // an arrow width of 12.
                builder.arrowWidth = this.arrowWidth * 2;
                builder.arrowHeight = this.arrowHeight;
                builder.cornerRadius = this.cornerRadius;
                builder.borderWidth = this.borderWidth;
                builder.bubbleColor = this.bubbleColor;
                builder.bubbleType = BubbleDrawable.BubbleType.COLOR;
                builder.shadowEnabled = this.shadowEnabled;

                bubbleDrawable = new BubbleDrawable(builder);
            }
            this.setBackgroundDrawable(bubbleDrawable);
        }
    }

    // Falls back to LEFT when no position matches the attribute value.
    private BubbleDrawable.ArrowPosition calculateArrowPosition(int paramValue) {
        BubbleDrawable.ArrowPosition[] positions = BubbleDrawable.ArrowPosition.values();

        // Returns the first position whose param equals the attribute value.
        for (BubbleDrawable.ArrowPosition position : positions) {
            if (paramValue == position.param)
                return position;
        }

        return BubbleDrawable.ArrowPosition.LEFT;
    }

}
