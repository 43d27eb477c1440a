/*
 * Turns touches on a RecyclerView into item taps and long presses. Every event passed to this
 * listener goes to a gesture detector. The detector's listener finds the child view under the
 * touch point and hands its ViewHolder to onItemTap or onItemLongPress, which subclasses override.
 */
package app.model;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerGestureListener implements RecyclerView.OnItemTouchListener {
    public RecyclerView recyclerView;
    public GestureDetectorCompat gestureDetector;

    /**
     * The detector is created with the RecyclerView's context and the inner TapListener.
     */
    public RecyclerGestureListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new TapListener());
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false never claims the touch stream, so the RecyclerView keeps scrolling and
        // item views keep their own touch handling while the detector only watches.
        return false;
    }

    /**
     * Base versions do nothing; subclasses override the gestures they handle.
     */
    public void onItemTap(RecyclerView.ViewHolder viewHolder) {
    }

    public void onItemLongPress(RecyclerView.ViewHolder viewHolder) {
    }

    /**
     * An inner class rather than a static one, so it can reach recyclerView and the overridable
     * item methods.
     */
    public class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            // Touches between items or past the last item find no child and are ignored.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                onItemLongPress(recyclerView.getChildViewHolder(child));
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                onItemTap(recyclerView.getChildViewHolder(child));
            }
            // Returns true even when no item was under the tap.
            return true;
        }
    }
}
