/*
 * Forwards a long press on a page row to the adapter's listener, read at press time so a listener
 * set after binding still applies; it returns true even without a listener, consuming the press.
 */
package app.pdf.adapters;

import android.view.View;

public class PageLongClickListener implements View.OnLongClickListener {

    public final int position;
    public final PageAdapter.PageViewHolder holder;
    public final PageAdapter adapter;

    public PageLongClickListener(PageAdapter adapter, PageAdapter.PageViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        PageAdapter.OnPageLongClickListener listener = adapter.listener;
        if(listener != null) listener.onPageLongClick(holder, position);
        return true;
    }
}
