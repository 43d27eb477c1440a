/*
 * Lists files and folders for multi-selection, with each DocFile's type choosing the row layout:
 * type 2 rows are selectable files and type 1 rows are folders shown with their file count but no
 * tap handling. Selection lives in two places that the code keeps in step, the selected flag on
 * each DocFile and the selectedFiles list. Taps, selectAllFiles and clearSelection each report
 * selectedFiles to the SelectionListener when one is set, and getSelectedFiles returns a fresh
 * filtered copy for callers that act on the selection.
 */
package app.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.solletor.scanner.bean.DocFile;

import app.image.RoundedCornerTransform;
import b.z.AppUtils;
import pdf.document.camera.scanner.R;

import java.util.ArrayList;
import java.util.List;

public class SelectableFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * Optional; every notification is skipped while it is null.
     */
    public SelectionListener selectionListener;
    public List<DocFile> files = new ArrayList<>();
    /**
     * Filled only with type 2 entries; the tap handler checks contains before adding, so a tapped
     * file is listed once.
     */
    public List<DocFile> selectedFiles = new ArrayList<>();

    public interface SelectionListener {
        void onSelectionChanged(List<DocFile> list);
    }

    public class SelectableFileViewHolder extends RecyclerView.ViewHolder {
        public TextView countView;
        public View divider;
        public final ImageView iconView;
        public final TextView nameView;
        public final ImageView selectImage;
        public final TextView timeView;

        public SelectableFileViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tv_wordName);
            this.iconView = (ImageView) view.findViewById(R.id.iv_office);
            this.timeView = (TextView) view.findViewById(R.id.create_time);
            this.selectImage = (ImageView) view.findViewById(R.id.img_select);
            this.countView = (TextView) view.findViewById(R.id.number);
            this.divider = view.findViewById(R.id.bottom_divider);
        }
    }

    public class SelectableFolderViewHolder extends RecyclerView.ViewHolder {
        public TextView countView;
        public View divider;
        public final TextView nameView;
        public final TextView timeView;

        public SelectableFolderViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.folder_name);
            this.timeView = (TextView) view.findViewById(R.id.create_time);
            this.countView = (TextView) view.findViewById(R.id.number);
            this.divider = view.findViewById(R.id.bottom_divider);
        }
    }

    public SelectableFileAdapter(Activity activity, List<DocFile> list) {
        this.activity = activity;
        this.files.clear();
        this.files.addAll(list);
        // The flags are cleared on the caller's own DocFile objects, since addAll copies
        // references, so a new adapter starts with nothing selected.
        for (DocFile docFile : this.files) {
            docFile.setSelected(false);
        }
    }

    @Override
    public int getItemViewType(int i) {
        return this.files.get(i).getType();
    }

    public List<DocFile> getSelectedFiles() {
        ArrayList arrayList = new ArrayList();
        for (DocFile docFile : this.selectedFiles) {
            // Both the type and the flag are re-checked, so the result holds only files still
            // marked selected; the returned list is new, so changing it leaves selectedFiles
            // untouched.
            if (docFile.getType() == 2 && docFile.isSelected()) {
                arrayList.add(docFile);
            }
        }
        return arrayList;
    }

    /**
     * Only the displayed list is swapped; selectedFiles and the flags are left as they were, so
     * earlier selections outlive the swap.
     */
    public void replaceFiles(List<DocFile> list) {
        this.files.clear();
        this.files.addAll(list);
        notifyDataSetChanged();
    }

    public void selectAllFiles() {
        this.selectedFiles.clear();
        for (DocFile docFile : this.files) {
            // Folders are skipped, so selecting all in a list of 3 files and 2 folders leaves 3
            // entries selected.
            if (docFile.getType() == 2) {
                docFile.setSelected(true);
                this.selectedFiles.add(docFile);
            }
        }
        // Rebinding every row redraws each icon from its file's current flag.
        notifyDataSetChanged();
        if (this.selectionListener != null) {
            this.selectionListener.onSelectionChanged(this.selectedFiles);
        }
    }

    public void clearSelection() {
        this.selectedFiles.clear();
        // Unlike selectAllFiles, this clears the flag on folders too.
        for (DocFile docFile : this.files) {
            docFile.setSelected(false);
        }
        notifyDataSetChanged();
        if (this.selectionListener != null) {
            this.selectionListener.onSelectionChanged(this.selectedFiles);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final DocFile docFile = this.files.get(i);
        if (this.files.get(i).getType() == 2) {
            final SelectableFileViewHolder selectableFileViewHolder = (SelectableFileViewHolder) holder;
            selectableFileViewHolder.nameView.setText(docFile.getFileName());
            selectableFileViewHolder.timeView.setText(AppUtils.formatRowDate(docFile.getCreateTime()));
            if (docFile.isSelected()) {
                selectableFileViewHolder.selectImage.setImageResource(R.mipmap.ic_file_selected);
            } else {
                selectableFileViewHolder.selectImage.setImageResource(R.mipmap.ic_file_unselected);
            }
            // The icon is the first image's filtered path, so each listed file needs at least one
            // image.
            DrawableRequestBuilder<String> requestBuilder = Glide.with(this.activity).load(docFile.getImages().get(0).getFilterPath());
            requestBuilder.transform(new RoundedCornerTransform(this.activity, AppUtils.dpToPx(this.activity, 2.0f)));
            requestBuilder.into(selectableFileViewHolder.iconView);

            selectableFileViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap flips the flag and sets the icon on this holder directly instead of
                    // rebinding the row.
                    docFile.setSelected(!docFile.isSelected());
                    if (docFile.isSelected()) {
                        selectableFileViewHolder.selectImage.setImageResource(R.mipmap.ic_file_selected);
                    } else {
                        selectableFileViewHolder.selectImage.setImageResource(R.mipmap.ic_file_unselected);
                    }
                    Log.e("my_log", "add_selected_file:" + docFile.isSelected());
                    // The list follows the new flag: the file is removed when cleared and added
                    // once when set.
                    if (!docFile.isSelected()) {
                        selectedFiles.remove(docFile);
                    } else if (!selectedFiles.contains(docFile)) {
                        selectedFiles.add(docFile);
                    }
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged(selectedFiles);
                    }
                }
            });
            // Page count as text; the empty-string concatenation keeps setText from taking the int
            // as a resource id.
            selectableFileViewHolder.countView.setText("" + docFile.getImages().size());
            // The bottom divider shows only under the last item of a list with at least six items
            if (i == this.files.size() - 1 && i >= 5) {
                selectableFileViewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                selectableFileViewHolder.divider.setVisibility(View.GONE);
            }
            return;
        }

        if (this.files.get(i).getType() == 1) {
            final SelectableFolderViewHolder selectableFolderViewHolder = (SelectableFolderViewHolder) holder;
            selectableFolderViewHolder.nameView.setText(docFile.getFolderName());
            selectableFolderViewHolder.timeView.setText(AppUtils.formatRowDate(docFile.getCreateTime()));
            // A folder's count is the number of files it holds, not pages.
            selectableFolderViewHolder.countView.setText("" + docFile.getFolderFiles().size());
            // Same divider rule as file rows, e.g. with 6 rows only index 5 shows it, and with 5
            // rows none do.
            if (i == this.files.size() - 1 && i >= 5) {
                selectableFolderViewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                selectableFolderViewHolder.divider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 2 uses the selectable file layout and 1 the folder layout, matching
        // getItemViewType.
        if (i == 2) {
            return new SelectableFileViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_file_select, viewGroup, false));
        }

        if (i == 1) {
            return new SelectableFolderViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_folder_unable, viewGroup, false));
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }
}
