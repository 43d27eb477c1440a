package app.pdf2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its bitmaps as a vertical stack, each centred on the widest one.
 */
public class BitmapStackDrawable extends Drawable
{

    public List<Bitmap> bitmaps = new ArrayList<>();
    public Paint paint;

    public float totalHeight, maxWidth;
    public PaintFlagsDrawFilter drawFilter;

    /**
     * Keeps references to the given bitmaps, not copies, and a null entry throws here. Example:
     * 100x50 and 80x30 give maxWidth 100 and totalHeight 80.
     */
    public BitmapStackDrawable(List<Bitmap> listOfBitmaps)
    {
        paint = new Paint();
        paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.FILL);
        paint.setFilterBitmap(true);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
        for(Bitmap b: listOfBitmaps)
        {
            int w = b.getWidth(), h = b.getHeight();
            if(maxWidth < w)
            {
                maxWidth = w;
            }
            totalHeight += h;
            bitmaps.add(b);
        }
    }


    @Override
    public void draw(Canvas canvas)
    {
        // An empty stack draws nothing, not even the white fill.
        if(!bitmaps.isEmpty())
        {
            canvas.setDrawFilter(drawFilter);
            canvas.drawColor(Color.parseColor("#ffffff"));
            Bitmap background = Bitmap.createBitmap((int) maxWidth, (int) totalHeight, Bitmap.Config.ARGB_8888);
            canvas.drawBitmap(background, 0, 0, paint);
            int top = 0;
            for (Bitmap b : bitmaps)
            {
                // An invalid bitmap is skipped and does not advance top. Its height still counts
                // in totalHeight, which leaves space at the bottom.
                if(!BitmapUtil.isInvalid(b))
                {
                    // In the example above, the 80 wide bitmap lands at x 10, y 50.
                    canvas.drawBitmap(b, (int) ((maxWidth - b.getWidth()) / 2.0F), top, paint);
                    top += b.getHeight();
                }
            }
        }
    }



    @Override
    public void setAlpha(int i)
    {
    }


    @Override
    public void setColorFilter(ColorFilter colorFilter)
    {
    }

    @Override
    public int getOpacity()
    {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }
}
