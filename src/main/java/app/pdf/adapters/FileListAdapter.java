/*
 * Shows FileItem rows in a RecyclerView with search, selection, drag handles and swipe actions.
 * The adapter keeps three lists: items (the rows shown, which the filter replaces), allItems
 * (every file, copied at construction and searched by the filter) and selectedItems. Each bind
 * attaches fresh click, touch, delete and duplicate listeners that capture the row's file and
 * position; they change the lists and call the notify methods, which rebinds rows. Outside code
 * sets the flags and the two listener fields to choose the mode.
 */
package app.pdf.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.zzpg;

import java.util.ArrayList;
import java.util.List;

import app.pdftools.IdResources;
import app.pdftools.LayoutIds;
import app.pdf.model.FileItem;
import ru.rambler.libs.swipe_layout.SwipeLayout;

public class FileListAdapter extends BaseListAdapter<FileItem, RecyclerView.ViewHolder> implements Filterable {

    public ItemClickListener itemClickListener;
    public ItemDragListener dragListener;

    /**
     * A separate copy, so filtering items never shrinks the set the filter searches.
     */
    public List<FileItem> allItems = new ArrayList<>();

    /**
     * Files in the order they were picked; ItemClickHandler drops the oldest when the limit is
     * reached.
     */
    public List<FileItem> selectedItems = new ArrayList<>();

    public boolean showCheckbox, swipeEnabled, selectionMode;
    /**
     * -1 means no selection limit and 1 means single choice; ItemClickHandler treats any other
     * value as a cap.
     */
    public int maxSelection = -1;

    public FileListAdapter(Context context, List<FileItem> list) {
        super(context, list);
        // A null list leaves allItems empty, while items stays null from the base constructor.
        if (list != null) {
            allItems.addAll(list);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder holderImpl = (FileViewHolder) holder;
        final FileItem file = this.items.get(position);
        holderImpl.titleText.setText(file.name);
        // The date text is built from the modified time with the pattern "MMM dd, yyyy".
        String formattedDate = zzpg.formatDate(file.modifiedTime, "MMM dd, yyyy");
        String formattedSize = file.formatFileSize();
        String dateSize = formattedDate + " | " + formattedSize;
        holderImpl.createDateText.setText(dateSize);

        // showCheckbox governs the move handle, not a checkbox; the handle starts drags through
        // ItemTouchListener.
        holderImpl.moveButton.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        holderImpl.swipeLayout.setSwipeEnabled(swipeEnabled);
        // The radio button is only shown or hidden here, never checked, and marks selected files.
        holderImpl.radioButton.setVisibility(selectedItems.contains(file) ? View.VISIBLE : View.GONE);

        // Listeners are rebuilt on each bind, so they always hold the file and position of the
        // latest bind.
        holderImpl.contentLayout.setOnClickListener(new ItemClickHandler(this, file, position));
        holderImpl.moveButton.setOnTouchListener(new ItemTouchListener(this, holderImpl, position));

        holderImpl.deleteText.setOnClickListener(new DeleteClickListener(this, file, holderImpl));
        holderImpl.duplicateText.setOnClickListener(new DuplicateClickListener(this, position, file, holderImpl));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout's root must be a ConstraintLayout, as FileViewHolder takes one.
        ConstraintLayout content = (ConstraintLayout) inflater.inflate(LayoutIds.item_tool_file, parent, false);
        return new FileViewHolder(content);
    }

    @Override
    public Filter getFilter() {
        // A new filter on each call, reading allItems through this adapter.
        return new FileFilter2(this);
    }

    /**
     * Empty marker; ItemTouchListener casts it to MergeAdapterListener to reach the activity's
     * ItemTouchHelper.
     */
    public interface ItemDragListener {
    }

    public interface ItemClickListener {
        void onItemClick(final FileItem file);
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout rootLayout;
        public AppCompatImageView fileIcon;
        public AppCompatImageView moveButton;
        public ConstraintLayout contentLayout;
        public RadioButton radioButton;
        public RelativeLayout endLayout;
        public SwipeLayout swipeLayout;
        public AppCompatTextView createDateText;
        public AppCompatTextView deleteText;
        public AppCompatTextView duplicateText;
        public AppCompatTextView titleText;

        public FileViewHolder(ConstraintLayout itemView) {
            super(itemView);
            this.contentLayout = itemView.findViewById(IdResources.content);
            this.fileIcon = itemView.findViewById(IdResources.file_icon);
            this.moveButton = itemView.findViewById(IdResources.iv_move);
            this.rootLayout = itemView;
            this.radioButton = itemView.findViewById(IdResources.rd_selected);
            this.endLayout = itemView.findViewById(IdResources.rn_end);
            this.swipeLayout = itemView.findViewById(IdResources.swipeLayout);
            this.createDateText = itemView.findViewById(IdResources.tv_create_date);
            this.deleteText = itemView.findViewById(IdResources.tv_delete);
            this.duplicateText = itemView.findViewById(IdResources.tv_duplicate);
            this.titleText = itemView.findViewById(IdResources.tv_title);
        }
    }
}
