package app.scanner.core.view.bubble;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A speech-bubble background: a rounded rectangle filled with one colour, with a triangular arrow
 * centred on one side. The bubble and its arrow fill the builder's rect: the arrow takes
 * arrowHeight of it on its side, the body the rest.
 */
public class BubbleDrawable extends Drawable {

    /** The side the arrow points out of; param is the value of the bubbleArrowPosition attribute. */
    public enum ArrowPosition {
        LEFT(0), RIGHT(1), TOP(2), BOTTOM(3);

        public final int param;

        ArrowPosition(int param) {
            this.param = param;
        }
    }

    /** How the bubble is filled. */
    public enum BubbleType {
        COLOR
    }

    public static class BubbleBuilder {
        public RectF rect;
        public ArrowPosition arrowPosition = ArrowPosition.LEFT;
        public BubbleType bubbleType = BubbleType.COLOR;
        public float arrowWidth;
        public float arrowHeight;
        public float cornerRadius;
        public float borderWidth;
        public int bubbleColor = Color.RED;
        public boolean shadowEnabled;
    }

    private final RectF rect;
    private final ArrowPosition arrowPosition;
    private final float arrowWidth;
    private final float arrowHeight;
    private final float cornerRadius;
    private final float borderWidth;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public BubbleDrawable(BubbleBuilder builder) {
        this.rect = builder.rect != null ? new RectF(builder.rect) : new RectF();
        this.arrowPosition = builder.arrowPosition != null ? builder.arrowPosition : ArrowPosition.LEFT;
        this.arrowWidth = Math.max(0f, builder.arrowWidth);
        this.arrowHeight = Math.max(0f, builder.arrowHeight);
        this.cornerRadius = Math.max(0f, builder.cornerRadius);
        this.borderWidth = Math.max(0f, builder.borderWidth);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(builder.bubbleColor);
        if (builder.shadowEnabled) {
            fillPaint.setShadowLayer(4f, 0f, 2f, 0x40000000);
        }
        // The border is the bubble colour, darkened by a quarter.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(darken(builder.bubbleColor));
        buildPath();
    }

    private static int darken(int color) {
        return Color.argb(Color.alpha(color), Color.red(color) * 3 / 4, Color.green(color) * 3 / 4,
                Color.blue(color) * 3 / 4);
    }

    /** The outline: body with rounded corners, and the arrow's two sides on the arrow edge. */
    private void buildPath() {
        RectF body = new RectF(rect);
        switch (arrowPosition) {
            case LEFT:
                body.left += arrowHeight;
                break;
            case RIGHT:
                body.right -= arrowHeight;
                break;
            case TOP:
                body.top += arrowHeight;
                break;
            case BOTTOM:
            default:
                body.bottom -= arrowHeight;
                break;
        }
        float inset = borderWidth / 2f;
        body.inset(inset, inset);
        float r = Math.min(cornerRadius, Math.min(body.width(), body.height()) / 2f);
        path.reset();
        path.addRoundRect(body, r, r, Path.Direction.CW);
        if (arrowHeight <= 0f || arrowWidth <= 0f) {
            return;
        }
        Path arrow = new Path();
        float half = arrowWidth / 2f;
        switch (arrowPosition) {
            case LEFT: {
                float cy = body.centerY();
                arrow.moveTo(body.left + 1f, cy - half);
                arrow.lineTo(rect.left + inset, cy);
                arrow.lineTo(body.left + 1f, cy + half);
                break;
            }
            case RIGHT: {
                float cy = body.centerY();
                arrow.moveTo(body.right - 1f, cy - half);
                arrow.lineTo(rect.right - inset, cy);
                arrow.lineTo(body.right - 1f, cy + half);
                break;
            }
            case TOP: {
                float cx = body.centerX();
                arrow.moveTo(cx - half, body.top + 1f);
                arrow.lineTo(cx, rect.top + inset);
                arrow.lineTo(cx + half, body.top + 1f);
                break;
            }
            case BOTTOM:
            default: {
                float cx = body.centerX();
                arrow.moveTo(cx - half, body.bottom - 1f);
                arrow.lineTo(cx, rect.bottom - inset);
                arrow.lineTo(cx + half, body.bottom - 1f);
                break;
            }
        }
        arrow.close();
        path.addPath(arrow);
        path.setFillType(Path.FillType.WINDING);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, fillPaint);
        if (borderWidth > 0f) {
            canvas.drawPath(path, borderPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) rect.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) rect.height();
    }
}
