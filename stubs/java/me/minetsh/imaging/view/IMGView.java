// Stand-in for the imaging editor's IMGView: shows the page and takes doodle, mosaic, text-tap and clip-corner touches; drawPage(Canvas) draws the edited page for saving.
package me.minetsh.imaging.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import me.minetsh.imaging.core.IMGImage;
import me.minetsh.imaging.core.IMGMode;
import me.minetsh.imaging.core.IMGPath;

public class IMGView extends FrameLayout {

    /** Size of one mosaic cell, in image pixels. */
    private static final int MOSAIC_CELL = 24;

    /** The edit model. */
    public final IMGImage image = new IMGImage();
    /** The mode before CLIP, restored when the clip ends. */
    public IMGMode previousMode = IMGMode.NONE;

    private IMGMode mode = IMGMode.NONE;
    private int penColor = Color.RED;
    private IMGImage.TextRequestListener textRequestListener;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mosaicPaint;
    private Path currentPath;
    private float downX;
    private float downY;
    private int clipCorner = -1;

    public IMGView(Context context) {
        super(context);
        init();
    }

    public IMGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IMGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        image.setBitmap(bitmap);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / MOSAIC_CELL),
                Math.max(1, bitmap.getHeight() / MOSAIC_CELL), false);
        BitmapShader shader = new BitmapShader(small, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix up = new Matrix();
        up.setScale(bitmap.getWidth() / (float) small.getWidth(), bitmap.getHeight() / (float) small.getHeight());
        shader.setLocalMatrix(up);
        mosaicPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mosaicPaint.setFilterBitmap(false);
        mosaicPaint.setShader(shader);
        mosaicPaint.setStyle(Paint.Style.STROKE);
        mosaicPaint.setStrokeCap(Paint.Cap.ROUND);
        mosaicPaint.setStrokeJoin(Paint.Join.ROUND);
        if (getWidth() > 0 && getHeight() > 0) {
            image.fitTo(new RectF(0, 0, getWidth(), getHeight()));
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        image.fitTo(new RectF(0, 0, w, h));
    }

    public IMGMode getMode() {
        return mode;
    }

    public void setPenColor(int color) {
        penColor = color;
    }

    /** Stroke-count listener (the app's undo button). */
    public void setOnOptionsChangnedListener(IMGImage.StrokeListener listener) {
        image.strokeListener = listener;
    }

    /** Sets the mode; listener (kept when null) opens the text dialog on a tap in ADD mode. */
    public void setMode(IMGMode newMode, IMGImage.TextRequestListener listener) {
        if (listener != null) {
            textRequestListener = listener;
        }
        if (newMode == null) {
            newMode = IMGMode.NONE;
        }
        if (newMode == mode) {
            return;
        }
        if (mode == IMGMode.CLIP) {
            applyHoming();
        }
        if (newMode == IMGMode.CLIP) {
            previousMode = mode;
            // Back up the clip frame (in image pixels) and rotation for a cancel.
            float s = image.getScale();
            image.backupClipFrame.set((image.clipFrame.left - image.imageFrame.left) / s, (image.clipFrame.top - image.imageFrame.top) / s, (image.clipFrame.right - image.imageFrame.left) / s, (image.clipFrame.bottom - image.imageFrame.top) / s);
            image.backupRotate = image.rotate;
            image.targetRotate = image.rotate;
        }
        mode = newMode;
        invalidate();
    }

    /** True when no doodle stroke is left. */
    public boolean isDoodleEmpty() {
        return image.doodlePaths.isEmpty();
    }

    /** True when no mosaic stroke is left. */
    public boolean isMosaicEmpty() {
        return image.mosaicPaths.isEmpty();
    }

    /** True while a homing animation runs; this stand-in applies changes at once. */
    public boolean isHoming() {
        return false;
    }

    /** Applies the target rotation and the clip frame (homing). */
    public void applyHoming() {
        image.rotate = image.targetRotate;
        image.requestFit = false;
        invalidate();
    }

    /** Draws the edited page (image, mosaic, doodles, text) in canvas coordinates. */
    public void drawPage(Canvas canvas) {
        drawPage(canvas, true, true);
    }

    private void drawPage(Canvas canvas, boolean clip, boolean stickers) {
        Bitmap bitmap = image.bitmap;
        if (bitmap == null) {
            return;
        }
        float s = image.getScale();
        canvas.save();
        canvas.rotate(image.rotate, image.clipFrame.centerX(), image.clipFrame.centerY());
        if (clip) {
            canvas.clipRect(image.clipFrame);
        }
        canvas.translate(image.imageFrame.left, image.imageFrame.top);
        canvas.scale(s, s);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        for (IMGPath path : image.mosaicPaths) {
            drawStroke(canvas, path);
        }
        for (IMGPath path : image.doodlePaths) {
            drawStroke(canvas, path);
        }
        if (currentPath != null) {
            drawStroke(canvas, new IMGPath(currentPath, penColor, strokeWidth(), mode));
        }
        canvas.restore();
        if (stickers) {
            // Stickers stand in view coordinates: take them back through the fitting to the view.
            Matrix toCanvas = new Matrix();
            fitMatrix().invert(toCanvas);
            canvas.save();
            canvas.concat(toCanvas);
            for (IMGStickerTextView sticker : image.stickers) {
                drawSticker(canvas, sticker);
            }
            canvas.restore();
        }
    }

    private void drawStroke(Canvas canvas, IMGPath path) {
        Paint paint;
        if (path.mode == IMGMode.MOSAIC) {
            if (mosaicPaint == null) {
                return;
            }
            paint = mosaicPaint;
        } else {
            paint = strokePaint;
            paint.setColor(path.color);
        }
        paint.setStrokeWidth(path.width);
        canvas.drawPath(path.path, paint);
    }

    /** The sticker's text where it stands on the canvas, line by line. */
    private void drawSticker(Canvas canvas, IMGStickerTextView sticker) {
        CharSequence text = sticker.getText();
        if (text == null || text.length() == 0) {
            return;
        }
        textPaint.set(sticker.getPaint());
        textPaint.setColor(sticker.getCurrentTextColor());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        float x = sticker.getX() + sticker.getPaddingLeft();
        float y = sticker.getY() + sticker.getPaddingTop() - fm.ascent;
        canvas.save();
        canvas.rotate(sticker.getRotation(), sticker.getX() + sticker.getWidth() / 2f, sticker.getY() + sticker.getHeight() / 2f);
        for (String line : text.toString().split("\n")) {
            canvas.drawText(line, x, y, textPaint);
            y += lineHeight;
        }
        canvas.restore();
    }

    /** Canvas to view: the kept part (the whole image while clipping), turned, fitted to the view. */
    private Matrix viewMatrix() {
        Matrix m = new Matrix();
        m.setRotate(image.rotate, image.clipFrame.centerX(), image.clipFrame.centerY());
        m.postConcat(fitMatrix());
        return m;
    }

    /** Turned canvas to view: fits the turned kept part (whole image while clipping) to the view. */
    private Matrix fitMatrix() {
        Matrix fit = new Matrix();
        if (getWidth() <= 0 || getHeight() <= 0) {
            return fit;
        }
        RectF box = new RectF(mode == IMGMode.CLIP ? image.imageFrame : image.clipFrame);
        Matrix turn = new Matrix();
        turn.setRotate(image.rotate, image.clipFrame.centerX(), image.clipFrame.centerY());
        turn.mapRect(box);
        fit.setRectToRect(box, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        return fit;
    }

    /** Image pixels to view. */
    private Matrix imageToView() {
        Matrix m = new Matrix();
        float s = image.getScale();
        m.setScale(s, s);
        m.postTranslate(image.imageFrame.left, image.imageFrame.top);
        m.postConcat(viewMatrix());
        return m;
    }

    private float strokeWidth() {
        float[] unit = {0, 0, 1, 0};
        imageToView().mapPoints(unit);
        float viewPerImage = Math.max(1e-3f, (float) Math.hypot(unit[2] - unit[0], unit[3] - unit[1]));
        float dp = getResources().getDisplayMetrics().density;
        return (mode == IMGMode.MOSAIC ? 28 * dp : 5 * dp) / viewPerImage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // drawPage turns the page itself, so only the fitting to the view is set here.
        canvas.concat(fitMatrix());
        drawPage(canvas, mode != IMGMode.CLIP, false);
        if (mode == IMGMode.CLIP) {
            canvas.save();
            canvas.rotate(image.rotate, image.clipFrame.centerX(), image.clipFrame.centerY());
            canvas.drawRect(image.clipFrame, framePaint);
            canvas.restore();
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image.bitmap == null) {
            return false;
        }
        switch (mode) {
            case DOODLE:
            case MOSAIC:
                return onStroke(event);
            case ADD:
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downX = event.getX();
                    downY = event.getY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.hypot(event.getX() - downX, event.getY() - downY) < 20 && textRequestListener != null) {
                    textRequestListener.showLoading();
                }
                return true;
            case CLIP:
                return onClipTouch(event);
            default:
                return false;
        }
    }

    private boolean onStroke(MotionEvent event) {
        Matrix toImage = new Matrix();
        imageToView().invert(toImage);
        float[] p = {event.getX(), event.getY()};
        toImage.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(p[0], p[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.lineTo(p[0], p[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    currentPath.lineTo(p[0], p[1]);
                    IMGPath stroke = new IMGPath(currentPath, penColor, strokeWidth(), mode);
                    currentPath = null;
                    if (mode == IMGMode.MOSAIC) {
                        image.mosaicPaths.add(stroke);
                        if (image.strokeListener != null) {
                            image.strokeListener.onMosaicProgress(image.mosaicPaths.size());
                        }
                    } else {
                        image.doodlePaths.add(stroke);
                        if (image.strokeListener != null) {
                            image.strokeListener.onDoodleProgress(image.doodlePaths.size());
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                currentPath = null;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /** Drags the nearest corner of the clip frame, kept inside the image. */
    private boolean onClipTouch(MotionEvent event) {
        Matrix toCanvas = new Matrix();
        viewMatrix().invert(toCanvas);
        float[] p = {event.getX(), event.getY()};
        toCanvas.mapPoints(p);
        RectF g = image.clipFrame;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[][] corners = {{g.left, g.top}, {g.right, g.top}, {g.right, g.bottom}, {g.left, g.bottom}};
                clipCorner = -1;
                double best = Double.MAX_VALUE;
                for (int i = 0; i < 4; i++) {
                    double dist = Math.hypot(corners[i][0] - p[0], corners[i][1] - p[1]);
                    if (dist < best) {
                        best = dist;
                        clipCorner = i;
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (clipCorner < 0) {
                    return true;
                }
                float min = image.imageFrame.width() / 20f;
                float x = Math.max(image.imageFrame.left, Math.min(image.imageFrame.right, p[0]));
                float y = Math.max(image.imageFrame.top, Math.min(image.imageFrame.bottom, p[1]));
                if (clipCorner == 0 || clipCorner == 3) {
                    g.left = Math.min(x, g.right - min);
                } else {
                    g.right = Math.max(x, g.left + min);
                }
                if (clipCorner == 0 || clipCorner == 1) {
                    g.top = Math.min(y, g.bottom - min);
                } else {
                    g.bottom = Math.max(y, g.top + min);
                }
                invalidate();
                return true;
            default:
                clipCorner = -1;
                return true;
        }
    }
}
