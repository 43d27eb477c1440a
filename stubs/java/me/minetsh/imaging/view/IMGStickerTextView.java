// Stand-in for the imaging editor's IMGStickerTextView: a text sticker on the canvas that can be dragged; the canvas draws its text into the saved page.
package me.minetsh.imaging.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

import me.minetsh.imaging.core.IMGText;
import me.minetsh.imaging.view.IMGView;

public class IMGStickerTextView extends TextView {

    /** Links the sticker to its canvas (the library's sticker helper and its callback). */
    public static class Helper {
        public IMGView view;
    }

    public final Helper helper = new Helper();
    public IMGText text;
    private float lastX;
    private float lastY;

    public IMGStickerTextView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    public void setText(IMGText text) {
        this.text = text;
        setText(text == null ? "" : text.text);
        if (text != null) {
            setTextColor(text.color);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (helper.view != null) {
                    helper.view.image.bringToFront(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Drag by the raw finger movement.
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                return true;
        }
    }
}
