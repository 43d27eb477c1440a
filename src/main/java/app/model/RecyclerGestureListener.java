package app.model;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import b.i.l.d_2;

/**
 * Feeds RecyclerView touches to a gesture detector and maps single taps and long presses to the
 * view holder under the touch point.
 */
public class RecyclerGestureListener implements RecyclerView.q {
    public RecyclerView recyclerView;
    public d_2 gestureDetector;

    public RecyclerGestureListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.gestureDetector = new d_2(recyclerView.getContext(), new TapListener());
    }

    @Override
    public void a(RecyclerView rv, MotionEvent e) {
        gestureDetector.a.a(e);
    }

    @Override
    public void e(boolean disallowIntercept) {

    }

    @Override
    public boolean c(RecyclerView rv, MotionEvent e) {
        // Returns false so the RecyclerView never intercepts here, and scrolling and child clicks
        // still receive the events.
        gestureDetector.a.a(e);
        return false;
    }

    /**
     * Base versions throw NullPointerException. A subclass must override both before taps or long
     * presses happen.
     */
    public void onItemTap(RecyclerView.b0 viewHolder) {
        throw null;
    }

    public void onItemLongPress(RecyclerView.b0 viewHolder) {
        throw null;
    }

    public class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            View child = recyclerView.C(e.getX(), e.getY());
            // Touches between items, where no child is found, are ignored.
            if (child != null) {
                onItemLongPress(recyclerView.K(child));
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child = recyclerView.C(e.getX(), e.getY());
            if (child != null) {
                onItemTap(recyclerView.K(child));
            }
            return true;
        }
    }
}
