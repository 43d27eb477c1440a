package com.solletor.scanner.ui.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.ui.picker.PickerScrollTask;

/**
 * A one-line picker whose items (android:entries) sit side by side; the item in the middle is the
 * selected one. A swipe scrolls the row and snaps to the nearest item, a tap on an item moves it
 * to the middle. When the selection changes, OnItemSelectedListener hears of it (through
 * PickerScrollTask). A disabled picker ignores touches.
 */
public class HorizontalPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public OnItemSelectedListener selectionListener;
    public CharSequence[] values = new CharSequence[0];
    public int selectedColor = Color.parseColor("#25c4a4");
    public int textColor = Color.WHITE;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private int itemWidth;
    private int selectedIndex;
    private float downX;
    private int downScrollX;
    private int downIndex;

    public HorizontalPicker(Context context) {
        this(context, null);
    }

    public HorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            values = entries;
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setValues(CharSequence[] values) {
        this.values = values == null ? new CharSequence[0] : values;
        selectedIndex = Math.min(selectedIndex, Math.max(0, this.values.length - 1));
        requestLayout();
        invalidate();
    }

    public int getSelectedItem() {
        return selectedIndex;
    }

    /** Moves item index to the middle without telling the listener. */
    public void setSelectedItem(int index) {
        selectedIndex = clamp(index);
        scrollTo(selectedIndex * itemWidth, 0);
        invalidate();
    }

    /** The item that sits in the middle when the row is scrolled by scrollX pixels. */
    public int getItemIndexAtScroll(int scrollX) {
        if (itemWidth <= 0) {
            return selectedIndex;
        }
        return clamp(Math.round(scrollX / (float) itemWidth));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.6f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        float widest = 0;
        for (CharSequence value : values) {
            widest = Math.max(widest, textPaint.measureText(value.toString()));
        }
        itemWidth = (int) Math.max(72 * density, widest + 32 * density);
        int wantedHeight = (int) (textPaint.getTextSize() * 2.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(itemWidth * Math.max(1, values.length), widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scrollTo(selectedIndex * itemWidth, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        int middle = getItemIndexAtScroll(getScrollX());
        for (int i = 0; i < values.length; i++) {
            textPaint.setColor(i == middle ? selectedColor : textColor);
            canvas.drawText(values[i].toString(), getWidth() / 2f + i * itemWidth, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || values.length == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downScrollX = getScrollX();
                downIndex = selectedIndex;
                return true;
            case MotionEvent.ACTION_MOVE:
                int scroll = Math.round(downScrollX - (event.getX() - downX));
                scrollTo(Math.max(0, Math.min((values.length - 1) * itemWidth, scroll)), 0);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int target;
                if (Math.abs(event.getX() - downX) < touchSlop && itemWidth > 0) {
                    // A tap: the item under the finger comes to the middle.
                    target = clamp(Math.round((getScrollX() + event.getX() - getWidth() / 2f) / itemWidth));
                    performClick();
                } else {
                    target = getItemIndexAtScroll(getScrollX());
                }
                setSelectedItem(target);
                if (target != downIndex && selectionListener != null) {
                    post(new PickerScrollTask(this));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setSelectedItem(downIndex);
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(values.length - 1, index));
    }
}
