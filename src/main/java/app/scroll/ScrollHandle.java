/*
 * Implements the PDF viewer's scroll handle as a small tab that rides along one edge of a PDFView
 * and shows the current page number. setupLayout must run first: it attaches the tab and stores
 * pdfView, which setScroll and onTouchEvent check before moving anything. Scrolling the document
 * calls setScroll, which shows the tab and moves it in proportion. Dragging the tab moves it and
 * writes the new offset back to the view. Hiding is deferred by posting a ScrollHideTask to the
 * handler for one second.
 */
package app.scroll;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.z.AppUtils;

import androidx.core.content.ContextCompat;

import com.github.barteksc.pdfviewer.PDFView;

import app.pdftools.DrawableIds;

public class ScrollHandle extends RelativeLayout implements com.github.barteksc.pdfviewer.scroll.ScrollHandle {
    public Context context;
    /**
     * Carried between setPosition calls: setPosition subtracts it on entry and recomputes it on
     * exit, and onTouchEvent adds it back before calling in and reads it to scroll the document.
     */
    public float pageOffset = 0;
    /**
     * The distance from the finger to the tab's leading edge at touch-down, so a drag keeps that
     * gap instead of snapping the edge to the finger.
     */
    public float touchOffset;
    public boolean flipped;
    public Handler handler = new Handler();
    public TextView pageNumberView;
    public PDFView pdfView;
    public Runnable hideRunnable = new ScrollHideTask(this);

    public ScrollHandle(Context context) {
        super(context);
        this.context = context;
        flipped = false;
        pageNumberView = new TextView(context);
        // Starts hidden; the first setScroll or show makes it visible.
        setVisibility(View.INVISIBLE);
        setTextColor(getResources().getColor(android.R.color.white));
        setTextSize(13);
    }

    private void setPosition(float pos) {

        // Non-finite positions are dropped, leaving the tab where it is.
        if (Float.isInfinite(pos) || Float.isNaN(pos)) {
            return;
        }
        float pdfViewSize;
        // When the document scrolls vertically, the handle moves along Y and is sized by heights; otherwise it moves
        // along X and is sized by widths.
        if (pdfView.isSwipeVertical()) {
            pdfViewSize = pdfView.getHeight();
        }
        else {
            pdfViewSize = pdfView.getWidth();
        }
        pos -= pageOffset;
        // Clamped so the tab stays inside the view: with a 1000px view and 30dp at 60px, a request
        // of 980 becomes 940 and -5 becomes 0.
        if (pos < 0) {
            pos = 0;
        }
        else if (pos > pdfViewSize - AppUtils.dpToPx(context, 30)){
            pos = pdfViewSize - AppUtils.dpToPx(context, 30);
        } // 0 <= pos <= pdfViewSize - 30dp
        if (pdfView.isSwipeVertical()) {
            setY(pos);
        }
        else {
            setX(pos);
        }
        float progress, totalSize;
        if (pdfView.isSwipeVertical()) {
            progress = getY();
            totalSize = getHeight();
            pdfViewSize = pdfView.getHeight();
        }
        else {
            progress = getX();
            totalSize = getWidth();
            pdfViewSize = pdfView.getWidth();
        }
        // Rescales the tab position plus the old offset from view size to tab size: tab at 400,
        // old offset 0, view 1000 and tab 60 give 400 / 1000 * 60 = 24.
        pageOffset = (progress + pageOffset) / pdfViewSize * totalSize;
        invalidate();
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        int align, width, height;
        Drawable background;
        // Vertical documents get a 40x30dp tab on the right edge and horizontal ones a 30x40dp tab
        // on the bottom; flipped moves it to the left or top with a matching background.
        if (pdfView.isSwipeVertical()) {
            width = 40;
            height = 30;
            if (flipped) {
                align = ALIGN_PARENT_LEFT;
                background = ContextCompat.getDrawable(context, DrawableIds.default_scroll_handle_left);
            }
            else {
                align = ALIGN_PARENT_RIGHT;
                background = ContextCompat.getDrawable(context, DrawableIds.default_scroll_handle_right);
            }
        }
        else {
            width = 30;
            height = 40;
            if (flipped) {
                align = ALIGN_PARENT_TOP;
                background = ContextCompat.getDrawable(context, DrawableIds.default_scroll_handle_top);
            }
            else {
                align = ALIGN_PARENT_BOTTOM;
                background = ContextCompat.getDrawable(context, DrawableIds.default_scroll_handle_bottom);
            }
        }

        setBackground(background);
        LayoutParams lp = new LayoutParams(AppUtils.dpToPx(context, width), AppUtils.dpToPx(context, height));
        lp.setMargins(0, 0, 0, 0);

        LayoutParams tvlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvlp.addRule(CENTER_IN_PARENT, -1);
        addView(pageNumberView, tvlp);

        lp.addRule(align);
        // Until the next line assigns pdfView, setScroll and onTouchEvent leave the tab in place.
        pdfView.addView(this, lp);
        this.pdfView = pdfView;
    }

    public void scheduleHide() {
        handler.postDelayed(hideRunnable, 1000);
    }

    public boolean isHandleVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setPageNum(int pageNum) {
        String text = String.valueOf(pageNum);
        // Skips setText when the label already shows this number, so repeated callbacks for the
        // same page do no extra work.
        if (!pageNumberView.getText().equals(text)) {
            pageNumberView.setText(text);
        }
    }

    @Override
    public void setScroll(float position) {
        // A visible tab has its pending hide cancelled, and nothing here reschedules it, so it
        // stays up until hideDelayed or a touch release.
        if (isHandleVisible()) {
            handler.removeCallbacks(hideRunnable);
        } else {
            setVisibility(VISIBLE);
        }
        if (pdfView != null) {
            float pos;
            if (pdfView.isSwipeVertical()) {
                pos = pdfView.getHeight();
            }
            else {
                pos = pdfView.getWidth();
            }
            // position is scaled by the view size: at 0.5 in a 1000px-high view, the tab is asked
            // to move to 500.
            setPosition(pos * position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches pass to the default handling while there is no view or no pages, or while the
        // whole document fits the view.
        boolean res = pdfView != null && pdfView.getPageCount() > 0 && !pdfView.documentFitsView();
        if (!res) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                pdfView.stopFling();
                handler.removeCallbacks(hideRunnable);
                if (pdfView.isSwipeVertical()) {
                    touchOffset = event.getRawY() - getY();
                } else {
                    touchOffset = event.getRawX() - getX();
                }
                // falls through: a touch-down also moves the handle
            case MotionEvent.ACTION_MOVE:
                if (pdfView.isSwipeVertical()) {
                    // pageOffset is added because setPosition subtracts it first, so the tab edge
                    // lands at the finger minus touchOffset; the offset setPosition leaves,
                    // divided by the tab size, becomes the document offset.
                    setPosition(event.getRawY() - touchOffset + pageOffset);
                    pdfView.setPositionOffset(pageOffset / getHeight(), false);
                    break;
                }
                setPosition(event.getRawX() - touchOffset + pageOffset);
                pdfView.setPositionOffset(pageOffset / getWidth(), false);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Releasing starts the one-second hide and lets the view snap to a page.
                scheduleHide();
                pdfView.performPageSnap();
                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void destroyLayout() {
        if (pdfView != null) {
            pdfView.removeView(this);
        }
    }

    @Override
    public boolean shown() {
        return isHandleVisible();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void hideDelayed() {
        scheduleHide();
    }

    public void setTextColor(int color) { pageNumberView.setTextColor(color); }
    public void setTextSize(int size) { pageNumberView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size); }
}
