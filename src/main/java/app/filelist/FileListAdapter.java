/*
 * Recycler adapter that shows document files as rows and filters them by name. It keeps two lists:
 * items, inherited from the base adapter, is what is shown, and items2 holds the full set that
 * FileScanTask fills and FileNameFilter searches. Each bind attaches new listener objects that
 * carry the row's item, holder and position. The delete and duplicate handlers edit both lists and
 * then call notifyDataSetChanged, which rebinds every row with its current position.
 */
package app.filelist;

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

import app.pdf.adapters.BaseListAdapter;
import app.pdf.model.FileItem;

import com.google.android.gms.internal.ads.zzpg;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public class FileListAdapter extends BaseListAdapter<FileItem, RecyclerView.ViewHolder> implements Filterable {
    /**
     * Full unfiltered list; it starts empty and is filled by the scan, while items may hold only a
     * filtered subset.
     */
    public List<FileItem> items2;
    /**
     * Type key such as "word", "xls", "ppt" or "txt" that picks the row icon; any other value
     * leaves the icon as it already is.
     */
    public String fileType;
    /**
     * Receives touches on a row's move icon; while it is null, those touches are still consumed
     * but trigger nothing.
     */
    public ItemActionListener itemActionListener;
    /**
     * When set, this must be a FileOpenListener, because OpenFileClickListener casts it to that
     * class; while it is null, tapping a row does nothing.
     */
    public OpenListener openListener;


    public FileListAdapter(Context context,
                           List<FileItem> items, String fileType) {
        super(context, items);
        this.items2 = new ArrayList<>();
        this.fileType = fileType;
    }

    // Binds a file row
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(RecyclerView.ViewHolder hold, final int position) {
        FileViewHolder holder = (FileViewHolder) hold;
        final FileItem item = items.get(position);
        holder.titleText.setText(item.name);
        if ("word".equals(fileType)) {
            holder.fileIcon.setImageResource(R.drawable.ic_box_word);
        }
        if ("xls".equals(fileType)) {
            holder.fileIcon.setImageResource(R.drawable.ic_box_excel);
        }
        if ("ppt".equals(fileType)) {
            holder.fileIcon.setImageResource(R.drawable.ic_box_ppt);
        }
        if ("txt".equals(fileType)) {
            holder.fileIcon.setImageResource(R.drawable.ic_box_txt);
        }
        // The subtitle joins the text built from the modified time (kept in size) and the
        // "MMM dd, yyyy" pattern with the size text (kept in path), separated by " | ".
        String info = zzpg.formatDate(item.modifiedTime, "MMM dd, yyyy") + " | " + item.formatFileSize();
        holder.createDateText.setText(info);
        // Every bind hides the move handle and turns off swiping, yet the touch, delete and
        // duplicate listeners are still attached below.
        holder.moveIcon.setVisibility(View.GONE);
        holder.swipeLayout.setSwipeEnabled(false);
        // Positions captured here hold only until the lists change; the handlers then call
        // notifyDataSetChanged, so each row is rebound with its new position.
        holder.contentLayout.setOnClickListener(new OpenFileClickListener(this, item));
        holder.moveIcon.setOnTouchListener( new ItemTouchListener( this, holder, position ) );
        holder.deleteText.setOnClickListener( new DeleteClickListener( this, item, holder ) );
        holder.duplicateText.setOnClickListener( new DuplicateClickListener( this, position, item, holder ) );
    }

    // Creates a file row
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_tool_file,
                parent, false);
        // The root of item_tool_file must be a ConstraintLayout, or this cast throws.
        FileViewHolder holder = new FileViewHolder(
                (ConstraintLayout) itemView);
        return holder;
    }

    @Override
    public Filter getFilter() {
        // Returns a new filter on each call; every filter reads items2 and replaces items on this
        // adapter.
        return new FileNameFilter(this);
    }

    public interface ItemActionListener {
        /**
         * Called with the holder and with the position the row had when it was bound.
         */
        public void onItemAction(FileViewHolder holder, int position);
    }

    public static interface OpenListener {
    }

    /**
     * Holds the views of one item_tool_file row, looked up once when the row is created.
     */
    public static class FileViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView titleText;
        public AppCompatTextView createDateText;
        public RadioButton selectedRadio;
        public AppCompatImageView fileIcon;
        public AppCompatImageView moveIcon;
        public RelativeLayout endLayout;
        public ConstraintLayout itemLayout;
        public ConstraintLayout contentLayout;
        public SwipeLayout swipeLayout;
        public AppCompatTextView duplicateText;
        public AppCompatTextView deleteText;
        public FileViewHolder (ConstraintLayout itemView) {
            super(itemView);
            contentLayout = (ConstraintLayout) itemView.findViewById(org.opencv.R.id.content);
            this.fileIcon = (AppCompatImageView ) itemView.findViewById(R.id.file_icon);
            this.moveIcon = (AppCompatImageView ) itemView.findViewById(R.id.iv_move);
            itemLayout = itemView;
            this.selectedRadio = (RadioButton ) itemView.findViewById(R.id.rd_selected);
            this.endLayout = (RelativeLayout ) itemView.findViewById(R.id.rn_end);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipeLayout);
            createDateText = (AppCompatTextView) itemView.findViewById(R.id.tv_create_date);
            deleteText = (AppCompatTextView) itemView.findViewById(R.id.tv_delete);
            duplicateText = (AppCompatTextView) itemView.findViewById(R.id.tv_duplicate);
            titleText = (AppCompatTextView) itemView.findViewById(R.id.tv_title);
        }
    }

}
