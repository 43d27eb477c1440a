/*
 * Shows PDF pages as rows, each with a bitmap, a selection mark and a page label. A tap on the
 * photo flips the entry's selected flag and rebinds that row, while a long press on the whole row
 * is passed to the adapter's optional listener. Both listeners are built on every bind with the
 * position current at that bind.
 */
package app.pdf.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.pdftools.IdResources;
import app.pdftools.LayoutIds;
import app.pdf.model.ImageEntry;

import java.util.List;

public class PageAdapter extends BaseListAdapter<ImageEntry, RecyclerView.ViewHolder> {

    /**
     * Optional receiver for long presses; while it is null, long presses are still consumed but
     * reach nothing.
     */
    public OnPageLongClickListener listener;

    public PageAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutIds.item_page_pdf, parent, false);
        return new PageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PageViewHolder pageHolder = (PageViewHolder) holder;
        ImageEntry page = items.get(position);
        pageHolder.photo.setImageBitmap(page.bitmap);
        // GONE rather than INVISIBLE, so an unselected page leaves no empty space where the mark
        // would be.
        pageHolder.selectedIcon.setVisibility(page.selected ? View.VISIBLE : View.GONE);
        // The label is the entry's orientation field plus one, so a value of 0 is shown as "1".
        pageHolder.pageNumber.setText(String.valueOf(page.orientation+1));
        pageHolder.photo.setOnClickListener(new PageClickListener(pageHolder, page, position));
        pageHolder.itemView.setOnLongClickListener(new PageLongClickListener(this, pageHolder, position));
    }

    public interface OnPageLongClickListener {
        void onPageLongClick(PageViewHolder holder, int position);
    }

    public final class PageViewHolder extends RecyclerView.ViewHolder {

        // enclosing adapter, reached by the click listeners
        final PageAdapter adapter = PageAdapter.this;

        public AppCompatImageView photo;
        public AppCompatImageView selectedIcon;
        public AppCompatTextView pageNumber;

        public PageViewHolder(View itemView) {
            super(itemView);
            photo = (AppCompatImageView) itemView.findViewById(IdResources.iv_photo);
            selectedIcon = (AppCompatImageView) itemView.findViewById(IdResources.iv_selected);
            pageNumber = (AppCompatTextView) itemView.findViewById(IdResources.tv_page);
        }
    }
}
