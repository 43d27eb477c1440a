/*
 * Binds a list of DocFile entries to home-list rows. Each row's layout is picked from the entry's
 * getType(): 1 gives a folder row and 2 gives a file row. Taps, "more" buttons and long presses
 * become calls on a HomeFileFragment, which must be the object set as fileActionListener and
 * fileLongPressListener because every handler casts to it. Navigation hands data over through the
 * ScanSessionState singleton: selectedFolder for a folder tap, currentFolder for a file tap, and
 * the whole list plus firstFile for a long press. Only the last row shows its divider.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.ui.file.FileDetailActivity;
import com.solletor.scanner.ui.file.SelectHomeFilesOperationsActivity;
import com.solletor.scanner.ui.main.HomeActivity;

import app.dialog.FolderMoreDialog;
import app.dialog.HomeFileMoreDialog;
import app.model.ActivityNavigator;
import app.model.ScanSessionState;
import app.image.RoundedCornerTransform;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own list; row position i is always files.get(i), and the type, count and click
     * handlers all read from it.
     */
    public List<DocFile> files;
    /**
     * Set by the host after construction. The folder and file handlers cast it to
     * HomeFileFragment, so any other implementation throws ClassCastException on the first tap.
     */
    public FileActionListener fileActionListener;
    /**
     * Read only by the long-press handler of file rows, which also casts it to HomeFileFragment;
     * folder rows set no long-press listener.
     */
    public FileLongPressListener fileLongPressListener;

    public Activity activity;

    /**
     * Declares no methods; callers reach showFileDialog and the dialogs through the
     * HomeFileFragment cast instead.
     */
    public interface FileActionListener {
    }

    public interface FileLongPressListener {
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Copies the given list into a new ArrayList, so later adds or removes on the caller's list do
     * not change the rows shown.
     */
    public FileListAdapter(Activity mainActivity, List<DocFile> list) {
        ArrayList arrayList = new ArrayList();
        this.files = arrayList;
        this.activity = mainActivity;
        arrayList.addAll(list);
    }

    @Override
    public int getItemViewType(int i) {
        // The view type is the entry's own type, so onCreateViewHolder and onBindViewHolder agree
        // on the layout for each position.
        return this.files.get(i).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Type 2 inflates item_file into a FileItemHolder and type 1 inflates item_folder into a
        // FolderItemHolder.
        if (i == 2) {
            return new FileItemHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_file, viewGroup, false));
        }
        if (i == 1) {
            return new FolderItemHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_folder, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        DocFile docFile = this.files.get(i);
        int type = this.files.get(i).getType();
        // Type 2 falls through to the file-row code below. Type 1 is bound here, and any other
        // type leaves the holder untouched.
        if (type != 2) {
            if (type != 1) {
                return;
            }
            FolderItemHolder folderItemHolder = (FolderItemHolder) viewHolder;
            folderItemHolder.nameText.setText(docFile.getFolderName());
            folderItemHolder.timeText.setText(b.z.AppUtils.formatRowDate(docFile.getCreateTime()));
            // The count is turned into a String first; TextView.setText(int) would treat a bare
            // int as a string resource id.
            folderItemHolder.countText.setText("" + docFile.getFolderFiles().size());
            // The first argument to showFileDialog matches the row type: 1 for this folder row, 2
            // for file rows.
            folderItemHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FileActionListener fileActionListener = FileListAdapter.this.fileActionListener;
                    if (fileActionListener != null) {
                        ((HomeFileFragment) fileActionListener).showFileDialog(1, docFile);
                    }
                }
            });
            folderItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FileActionListener fileActionListener = FileListAdapter.this.fileActionListener;
                    if (fileActionListener != null) {
                        HomeFileFragment homeFileFragment = (HomeFileFragment) fileActionListener;
                        FragmentActivity hostActivity = homeFileFragment.getActivity();
                        // The chosen folder is stored in the session before the folder tab is
                        // shown. The host activity must be a HomeActivity.
                        ScanSessionState.getInstance().selectedFolder = docFile;
                        ((HomeActivity) hostActivity).showFileFragment();
                        // After switching tabs, any folder or file "more" dialog still open on the
                        // fragment is dismissed, so it does not stay over the new tab.
                        FolderMoreDialog folderMoreDialog = homeFileFragment.folderDialog;
                        if (folderMoreDialog != null && folderMoreDialog.isDialogShowing()) {
                            homeFileFragment.folderDialog.dismiss();
                        }
                        HomeFileMoreDialog homeFileMoreDialog = homeFileFragment.fileRenameDialog;
                        if (homeFileMoreDialog != null && homeFileMoreDialog.dialog.isShowing()) {
                            homeFileFragment.fileRenameDialog.dismissDialog();
                        }
                    }
                }
            });
            // For example, with 5 rows only position 4 shows its divider; every other row hides
            // it, because holders are reused across positions.
            if (i == getItemCount() - 1) {
                folderItemHolder.divider.setVisibility(View.VISIBLE);
                // Setting a listener makes the divider clickable, so taps on it are handled there
                // and do nothing instead of reaching the row's own listener.
                folderItemHolder.divider.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                // Folder rows end here; everything below binds type-2 file rows.
                return;
            }
            folderItemHolder.divider.setVisibility(View.GONE);
            return;
        }
        FileItemHolder fileItemHolder = (FileItemHolder) viewHolder;
        fileItemHolder.nameText.setText(docFile.getFileName());
        fileItemHolder.timeText.setText(b.z.AppUtils.formatRowDate(docFile.getCreateTime()));
        // The thumbnail is the first page's filter path, so a file row needs at least one image;
        // get(0) on an empty list throws IndexOutOfBoundsException.
        String filterPath = docFile.getImages().get(0).getFilterPath();
        DrawableRequestBuilder<String> requestBuilder = Glide.with(this.activity).load(filterPath);
        // Edited pages keep their file path, so the thumbnail is not taken from the memory or disk cache.
        requestBuilder.skipMemoryCache(true);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        // The corner radius handed to RoundedCornerTransform is 2 dp converted to pixels for this
        // activity's display.
        requestBuilder.transform(new RoundedCornerTransform(this.activity, b.z.AppUtils.dpToPx(this.activity, 2.0f)));
        requestBuilder.into(fileItemHolder.iconImage);
        fileItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedFolder is cleared and the tapped file becomes currentFolder before
                // FileDetailActivity starts, so the session points at this file alone.
                ScanSessionState.getInstance().selectedFolder = null;
                ScanSessionState.getInstance().currentFolder = docFile;
                ActivityNavigator.getInstance().startActivity(FileListAdapter.this.activity, FileDetailActivity.class);
            }
        });
        // Uses dialog code 2, the file-row counterpart of the folder row's code 1.
        fileItemHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileActionListener fileActionListener = FileListAdapter.this.fileActionListener;
                if (fileActionListener != null) {
                    DocFile docFile2 = docFile;
                    ((HomeFileFragment) fileActionListener).showFileDialog(2, docFile2);
                }
            }
        });
        if (i == getItemCount() - 1) {
            fileItemHolder.divider.setVisibility(View.VISIBLE);
            fileItemHolder.divider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        } else {
            fileItemHolder.divider.setVisibility(View.GONE);
        }
        // Page count as text, for the same setText(int) reason as the folder count.
        fileItemHolder.countText.setText("" + docFile.getImages().size());
        fileItemHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                FileLongPressListener fileLongPressListener = FileListAdapter.this.fileLongPressListener;
                if (fileLongPressListener != null) {
                    DocFile docFile2 = docFile;
                    HomeFileFragment homeFileFragment = (HomeFileFragment) fileLongPressListener;
                    // The selection screen gets the whole list and the pressed file (preselected
                    // there as firstFile) through the session. It starts with request code 1 and
                    // slides in from the bottom.
                    ScanSessionState.getInstance().setFiles(homeFileFragment.fileAdapter.files);
                    // The pressed file is stored after the list, since the list handed to the
                    // session is the adapter's own files field.
                    ScanSessionState.getInstance().firstFile = docFile2;
                    ActivityNavigator.getInstance().startFragmentForResult(homeFileFragment, SelectHomeFilesOperationsActivity.class, 1);
                    // The bottom-in and bottom-out transitions are applied right after the start
                    // call, which is when overridePendingTransition affects the new activity.
                    homeFileFragment.getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                }
                // Returning true consumes the long press, so the row's click listener does not
                // also open FileDetailActivity.
                return true;
            }
        });
    }

    /**
     * Looks up each child view once, when the holder is created, so binding reuses these
     * references instead of searching the layout again.
     */
    public class FileItemHolder extends RecyclerView.ViewHolder {
        public View divider;
        public final ImageView iconImage;
        public final TextView nameText;
        public RelativeLayout moreButton;
        public TextView countText;
        public final TextView timeText;

        public FileItemHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(R.id.tv_wordName);
            this.iconImage = (ImageView) view.findViewById(R.id.iv_office);
            this.timeText = (TextView) view.findViewById(R.id.create_time);
            this.moreButton = (RelativeLayout) view.findViewById(R.id.file_more);
            this.divider = view.findViewById(R.id.divider);
            this.countText = (TextView) view.findViewById(R.id.number);
        }
    }

    /**
     * The folder layout has no icon; its ids are looked up once, as in FileItemHolder.
     */
    public class FolderItemHolder extends RecyclerView.ViewHolder {
        public View divider;
        public final TextView nameText;
        public RelativeLayout moreButton;
        public TextView countText;
        public final TextView timeText;

        public FolderItemHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(R.id.folder_name);
            this.timeText = (TextView) view.findViewById(R.id.create_time);
            this.moreButton = (RelativeLayout) view.findViewById(R.id.folder_more);
            this.countText = (TextView) view.findViewById(R.id.number);
            this.divider = view.findViewById(R.id.divider);
        }
    }
}
