/*
 * Shows a RecyclerView of DocFile rows whose view type is the file's own type value. Rows of type
 * 2 get a rounded thumbnail, name, date and page count, while type 1 rows get a folder holder that
 * onBindViewHolder leaves as inflated. Tapping a file row stores it as the current folder in the
 * shared ScanSessionState and opens FileDetailActivity. The row's more button works through the
 * listener, which must be a FileFolderFragment: the fragment owns the single FileMoreDialog, and
 * the adapter swaps it for a new one bound to the tapped file.
 */
package app.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.ui.file.FileDetailActivity;

import app.dialog.FileMoreDialog;
import app.image.RoundedCornerTransform;
import app.model.ActivityNavigator;
import app.model.ScanSessionState;
import b.z.AppUtils;
import pdf.document.camera.scanner.R;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used as Glide's lifecycle owner, as the inflater context and as the origin for navigation.
     */
    public Activity activity;
    /**
     * The adapter's own list; the constructor copies the caller's entries into it, so later
     * changes to the caller's list are not seen here.
     */
    public List<DocFile> files = new ArrayList();
    /**
     * Has no methods; the more button casts it to FileFolderFragment, so any other implementation
     * throws ClassCastException when that button is tapped.
     */
    public FileActionListener listener;

    public interface FileActionListener {
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public RelativeLayout moreButton;
        public final TextView timeView;

        public FolderViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.folder_name);
            this.timeView = (TextView) view.findViewById(R.id.create_time);
            this.moreButton = (RelativeLayout) view.findViewById(R.id.folder_more);
        }
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {
        public TextView countView;
        public View divider;
        public final ImageView iconView;
        public final TextView nameView;
        public RelativeLayout moreButton;
        public final TextView timeView;

        public FileViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tv_wordName);
            this.iconView = (ImageView) view.findViewById(R.id.iv_office);
            this.timeView = (TextView) view.findViewById(R.id.create_time);
            this.moreButton = (RelativeLayout) view.findViewById(R.id.file_more);
            this.divider = view.findViewById(R.id.divider);
            this.countView = (TextView) view.findViewById(R.id.number);
        }
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }

    @Override
    public int getItemViewType(int i) {
        // The DocFile type doubles as view type, so onCreateViewHolder and onBindViewHolder must
        // agree on 1 for folders and 2 for files.
        return this.files.get(i).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final DocFile docFile = this.files.get(i);
        if (this.files.get(i).getType() == 2) {
            final FileViewHolder fileViewHolder = (FileViewHolder) holder;
            fileViewHolder.nameView.setText(docFile.getFileName());
            fileViewHolder.timeView.setText(AppUtils.formatRowDate(docFile.getCreateTime()));
            // The thumbnail is the first page's filtered image, so every type 2 file needs at
            // least one image or get(0) throws.
            DrawableRequestBuilder<String> requestBuilder = Glide.with(this.activity).load(docFile.getImages().get(0).getFilterPath());
            requestBuilder.transform(new RoundedCornerTransform(this.activity, AppUtils.dpToPx(this.activity, 2.0f)));
            requestBuilder.into(fileViewHolder.iconView);

            fileViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The folder is handed over through the session singleton rather than an
                    // Intent extra, so it must be set before the activity starts.
                    ScanSessionState.getInstance().currentFolder = docFile;
                    ActivityNavigator.getInstance().startActivity(activity, FileDetailActivity.class);
                }
            });
            fileViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Replace any open "more" dialog of the host with a fresh one for this file
                        FileFolderFragment fragment = (FileFolderFragment) listener;
                        FileMoreDialog moreDialog = fragment.moreDialog;
                        if (moreDialog != null) {
                            if (moreDialog.dialog.isShowing()) {
                                fragment.moreDialog.dismiss();
                            }
                            fragment.moreDialog = null;
                        }
                        // The new dialog reports back to the fragment and is stored there so the
                        // next tap can dismiss it.
                        FileMoreDialog newDialog = new FileMoreDialog(fragment.getActivity());
                        fragment.moreDialog = newDialog;
                        newDialog.listener = fragment;
                        Dialog dialog = newDialog.dialog;
                        if (dialog != null) {
                            dialog.show();
                            // The file and its name are attached only when the dialog exists; with
                            // a null dialog nothing is shown and no file is set.
                            newDialog.file = docFile;
                            newDialog.nameText.setText(docFile.getFileName());
                        }
                    }
                }
            });
            // Both branches are needed because recycled holders keep
            // the previous row's visibility.
            if (i == getItemCount() - 1) {
                fileViewHolder.divider.setVisibility(View.VISIBLE);
            } else {
                fileViewHolder.divider.setVisibility(View.GONE);
            }
            // Page count, e.g. a file with 3 images shows "3"; concatenating with "" keeps setText
            // from treating the int as a resource id.
            fileViewHolder.countView.setText("" + docFile.getImages().size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 2 inflates the file row and 1 the folder row, matching getItemViewType.
        if (i == 2) {
            return new FileViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_file, viewGroup, false));
        }
        if (i == 1) {
            return new FolderViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_folder, viewGroup, false));
        }
        return null;
    }

    public FileListAdapter2(Activity activity, List<DocFile> list) {
        this.activity = activity;
        this.files.addAll(list);
    }
}
