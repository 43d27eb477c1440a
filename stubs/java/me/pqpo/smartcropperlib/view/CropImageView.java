// Stand-in for SmartCropper's CropImageView (with the app's touch listener): shows the image with four draggable corners and crops to them with a perspective transform.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import me.pqpo.smartcropperlib.SmartCropper;

public class CropImageView extends ImageView {

    /** Told when a corner drag starts (onCropTouchStart) and ends (onCropTouchEnd). */
    public interface CropTouchListener {
        void onCropTouchEnd();

        void onCropTouchStart();
    }

    private Bitmap bitmap;
    private Point[] cropPoints;
    private int dragIndex = -1;
    private CropTouchListener cropTouchListener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#25c4a4"));
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        pointPaint.setColor(Color.WHITE);
        pointPaint.setStyle(Paint.Style.FILL);
    }

    /** Shows bitmap and selects the page the detector finds in it. */
    public void setImageToCrop(Bitmap bmp) {
        setImageBitmap(bmp);
        setCropPoints(SmartCropper.scan(bmp));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        boolean sameSize = bitmap != null && bm != null
                && bitmap.getWidth() == bm.getWidth() && bitmap.getHeight() == bm.getHeight();
        bitmap = bm;
        super.setImageBitmap(bm);
        if (!sameSize) {
            // Corners of another size or orientation no longer fit: select the whole image.
            cropPoints = bm == null ? null : SmartCropper.scan(bm);
        }
        invalidate();
    }

    /** Selects the whole image. */
    public void setFullImgCrop() {
        if (bitmap != null) {
            setCropPoints(SmartCropper.scan(bitmap));
        }
    }

    public void setCropPoints(Point[] points) {
        cropPoints = points;
        invalidate();
    }

    public Point[] getCropPoints() {
        return cropPoints;
    }

    /** The image inside the chosen corners, made rectangular; null without an image. */
    public Bitmap crop() {
        return SmartCropper.crop(bitmap, cropPoints);
    }

    public void setCropTouchListener(CropTouchListener listener) {
        this.cropTouchListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || cropPoints == null) {
            return;
        }
        float[] pts = toView();
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 1; i < 4; i++) {
            path.lineTo(pts[2 * i], pts[2 * i + 1]);
        }
        path.close();
        canvas.drawPath(path, linePaint);
        float radius = 8 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(pts[2 * i], pts[2 * i + 1], radius, pointPaint);
            canvas.drawCircle(pts[2 * i], pts[2 * i + 1], radius, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || cropPoints == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragIndex = nearestPoint(event.getX(), event.getY());
                if (dragIndex < 0) {
                    return false;
                }
                if (cropTouchListener != null) {
                    cropTouchListener.onCropTouchStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragIndex >= 0) {
                    Matrix inverse = new Matrix();
                    getImageMatrix().invert(inverse);
                    float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
                    inverse.mapPoints(p);
                    int x = Math.max(0, Math.min(bitmap.getWidth() - 1, Math.round(p[0])));
                    int y = Math.max(0, Math.min(bitmap.getHeight() - 1, Math.round(p[1])));
                    cropPoints[dragIndex] = new Point(x, y);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragIndex >= 0 && cropTouchListener != null) {
                    cropTouchListener.onCropTouchEnd();
                }
                dragIndex = -1;
                return true;
            default:
                return true;
        }
    }

    private float[] toView() {
        float[] pts = new float[8];
        for (int i = 0; i < 4; i++) {
            pts[2 * i] = cropPoints[i].x;
            pts[2 * i + 1] = cropPoints[i].y;
        }
        getImageMatrix().mapPoints(pts);
        for (int i = 0; i < 4; i++) {
            pts[2 * i] += getPaddingLeft();
            pts[2 * i + 1] += getPaddingTop();
        }
        return pts;
    }

    private int nearestPoint(float x, float y) {
        float[] pts = toView();
        float limit = 32 * getResources().getDisplayMetrics().density;
        int best = -1;
        double bestDist = limit;
        for (int i = 0; i < 4; i++) {
            double d = Math.hypot(pts[2 * i] - x, pts[2 * i + 1] - y);
            if (d <= bestDist) {
                bestDist = d;
                best = i;
            }
        }
        return best;
    }
}
