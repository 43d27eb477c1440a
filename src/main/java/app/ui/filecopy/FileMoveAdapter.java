/*
 * Shows folders and documents in a list with no click handling. Type 1 rows show a folder and type
 * 2 rows show a document with a rounded thumbnail, date and page count. Both types inflate
 * item_file_unable, so folder rows read their name, date and count from the document layout's
 * views. Document rows also set a bottom divider, shown only on the last row of a list longer than
 * five rows. The constructor copies the list and clears each DocFile's selected flag on the shared
 * objects.
 */
package app.ui.filecopy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.z.AppUtils;

import com.solletor.scanner.bean.DocFile;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import app.image.RoundedCornerTransform;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

public class FileMoveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public List<DocFile> files;

    @Override
    public int getItemViewType(int i) {
        return files.get(i).getType();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // One layout serves both types; folder holders look up only its name, date and count
        // views.
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.item_file_unable, viewGroup, false);
        if (i == 1) {
            return new FolderMoveItemHolder(itemView);
        }
        // Any type other than 1 gets a document holder, but binding fills only types 1 and 2.
        return new FileMoveItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final DocFile docFile = files.get(i);
        int itemViewType = files.get(i).getType();
        if (itemViewType != 1) {
            if (itemViewType == 2) {
                FileMoveItemHolder fileMoveItemHolder = (FileMoveItemHolder) viewHolder;
                fileMoveItemHolder.nameView.setText(docFile.getFileName());
                fileMoveItemHolder.timeView.setText(AppUtils.formatRowDate(docFile.getCreateTime()));
                // The thumbnail is the first page's filtered path, so a document needs at least
                // one image here.
                DrawableTypeRequest<String> request = Glide.with(this.activity).load(docFile.getImages().get(0).getFilterPath());
                request.transform(new RoundedCornerTransform(this.activity, AppUtils.dpToPx(this.activity, 2.0f)));
                request.into(fileMoveItemHolder.iconView);
                // Concatenating with "" turns the count into text rather than a resource id.
                fileMoveItemHolder.countView.setText(docFile.getImages().size() + "");
                // Only the last row of a list longer than five rows shows the divider
                if (i != files.size() - 1 || i < 5) {
                    // With six rows only position 5 shows the divider. With five
                    // rows the last index is 4, below 5, so no row does.
                    fileMoveItemHolder.dividerView.setVisibility(View.GONE);
                    return;
                } else {
                    // Rows are recycled, so both branches set visibility rather
                    // than relying on the layout default.
                    fileMoveItemHolder.dividerView.setVisibility(View.VISIBLE);
                    return;
                }
            }
            // Types other than 1 and 2 are left unbound.
            return;
        }
        FolderMoveItemHolder folderMoveItemHolder = (FolderMoveItemHolder) viewHolder;
        folderMoveItemHolder.nameView.setText(docFile.getFolderName());
        folderMoveItemHolder.timeView.setText(AppUtils.formatRowDate(docFile.getCreateTime()));
        // Shows the number of files in the folder.
        folderMoveItemHolder.countView.setText(docFile.getFolderFiles().size() + "");
    }

    public FileMoveAdapter(Activity activity, List<DocFile> files) {
        // The adapter copies the caller's list, so later changes to the caller's list do not alter
        // the rows.
        this.files = new ArrayList<>();
        this.activity = activity;
        this.files.addAll(files);
        for (DocFile file : this.files) {
            // Clears the flag on the same DocFile objects the caller holds.
            file.setSelected(false);
        }
    }

    public class FolderMoveItemHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView nameView;
        public TextView countView;

        protected FolderMoveItemHolder() {
            super(null);
        }

        public FolderMoveItemHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_wordName);
            this.timeView = (TextView) itemView.findViewById(R.id.create_time);
            this.countView = (TextView) itemView.findViewById(R.id.number);
        }
    }

    public class FileMoveItemHolder extends RecyclerView.ViewHolder {
        public final ImageView selectView;
        public final TextView timeView;
        public final TextView nameView;
        public final ImageView iconView;
        public View dividerView;
        public TextView countView;

        public FileMoveItemHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_wordName);
            this.iconView = (ImageView) itemView.findViewById(R.id.iv_office);
            this.timeView = (TextView) itemView.findViewById(R.id.create_time);
            this.selectView = (ImageView) itemView.findViewById(R.id.img_select);
            this.countView = (TextView) itemView.findViewById(R.id.number);
            // Found in the shared layout; document binds set its visibility every time.
            this.dividerView = itemView.findViewById(R.id.bottom_divider);
        }
    }
}
