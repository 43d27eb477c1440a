/*
 * Toggles one page's selected flag on tap and asks the owning adapter to rebind the captured
 * position, so that row's selection mark is redrawn from the new flag.
 */
package app.pdf.adapters;

import android.view.View;

import app.pdf.model.ImageEntry;

public class PageClickListener implements View.OnClickListener {

    public final PageAdapter.PageViewHolder holder;
    public final ImageEntry page;
    public final int position;

    public PageClickListener(PageAdapter.PageViewHolder holder, ImageEntry page, int position) {
        this.holder = holder;
        this.page = page;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        page.selected = !page.selected;
        holder.adapter.notifyItemChanged(position);
    }
}
