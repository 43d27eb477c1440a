/*
 * Handles a tap on one filter row. When a listener is set, it redraws the adapter and reports the
 * captured row position, which is an index, not a filter id.
 */
package app.image.view;

import android.view.View;

public class FilterItemClickListener implements View.OnClickListener {
    public final FilterAdapter adapter;
    public final int position;

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.notifyDataSetChanged();
            this.adapter.listener.onFilterSelected(position);
        }
    }

    public FilterItemClickListener(FilterAdapter filterSelectingAdapter, int i) {
        this.adapter = filterSelectingAdapter;
        this.position = i;
    }
}
