package com.solletor.scanner.ui.file;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class UniformGridLayoutManager extends GridLayoutManager {
    public UniformGridLayoutManager(Context context, int i) {
        super(context, i);
    }

    public UniformGridLayoutManager(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    // Scrolls by a zero-scaled distance and reports the original dx as consumed when the scaled amount was taken.
    @Override
    public int scrollHorizontallyBy(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // For example, a drag of dx 40 gives 0. If super consumes that 0, 40 is returned, so
        // RecyclerView treats the whole drag as used.
        int i2 = (int) (((double) i) * 0.0d);
        int scrolled = super.scrollHorizontallyBy(i2, recycler, state);
        if (scrolled == i2) {
            return i;
        }
        return scrolled;
    }
}
