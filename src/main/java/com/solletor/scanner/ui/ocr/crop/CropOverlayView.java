package com.solletor.scanner.ui.ocr.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with a crop frame over it. The frame starts on the whole image; dragging near a corner
 * or an edge moves that side, dragging inside moves the frame. getCroppedBitmap gives the part of
 * the image inside the frame.
 */
public class CropOverlayView extends AppCompatImageView {
    /** The frame, in the bitmap's pixels. */
    public final RectF cropRect = new RectF();
    public Bitmap bitmap;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadePaint = new Paint();
    /** Which sides the current drag moves: bits 1 left, 2 top, 4 right, 8 bottom; 15 moves the frame. */
    public int dragSides;
    public float lastX, lastY;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        shadePaint.setColor(0x88000000);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        if (bm != null) {
            cropRect.set(0, 0, bm.getWidth(), bm.getHeight());
        } else {
            cropRect.setEmpty();
        }
        super.setImageBitmap(bm);
    }

    /** The image inside the frame, or null when there is no image. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        int left = Math.max(0, Math.round(cropRect.left));
        int top = Math.max(0, Math.round(cropRect.top));
        int right = Math.min(bitmap.getWidth(), Math.round(cropRect.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(cropRect.bottom));
        if (right - left < 1 || bottom - top < 1) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    /** Scale from bitmap pixels to view pixels (the image is fitted and centred). */
    public float scale() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(w / bitmap.getWidth(), h / bitmap.getHeight());
    }

    public RectF frameOnView() {
        float s = scale();
        float dx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - bitmap.getWidth() * s) / 2;
        float dy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - bitmap.getHeight() * s) / 2;
        return new RectF(dx + cropRect.left * s, dy + cropRect.top * s, dx + cropRect.right * s, dy + cropRect.bottom * s);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF frame = frameOnView();
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                RectF frame = frameOnView();
                float touch = 24 * getResources().getDisplayMetrics().density;
                dragSides = 0;
                if (Math.abs(x - frame.left) < touch) dragSides |= 1;
                if (Math.abs(y - frame.top) < touch) dragSides |= 2;
                if (Math.abs(x - frame.right) < touch) dragSides |= 4;
                if (Math.abs(y - frame.bottom) < touch) dragSides |= 8;
                if (dragSides == 0 && frame.contains(x, y)) dragSides = 15;
                lastX = x;
                lastY = y;
                return dragSides != 0;
            }
            case MotionEvent.ACTION_MOVE: {
                float s = scale();
                float dx = (x - lastX) / s, dy = (y - lastY) / s;
                lastX = x;
                lastY = y;
                moveFrame(dx, dy);
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragSides = 0;
                return true;
            default:
                return true;
        }
    }

    /** Moves the dragged sides by (dx, dy) bitmap pixels, keeping the frame inside the image and at least 1/10 of it. */
    public void moveFrame(float dx, float dy) {
        float minW = bitmap.getWidth() / 10f, minH = bitmap.getHeight() / 10f;
        if (dragSides == 15) {
            dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
            dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
            cropRect.offset(dx, dy);
            return;
        }
        if ((dragSides & 1) != 0) cropRect.left = Math.max(0, Math.min(cropRect.left + dx, cropRect.right - minW));
        if ((dragSides & 2) != 0) cropRect.top = Math.max(0, Math.min(cropRect.top + dy, cropRect.bottom - minH));
        if ((dragSides & 4) != 0) cropRect.right = Math.min(bitmap.getWidth(), Math.max(cropRect.right + dx, cropRect.left + minW));
        if ((dragSides & 8) != 0) cropRect.bottom = Math.min(bitmap.getHeight(), Math.max(cropRect.bottom + dy, cropRect.top + minH));
    }
}
