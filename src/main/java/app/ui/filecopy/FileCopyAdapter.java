/*
 * Lists folders and documents for picking a copy destination, using each DocFile's type as the
 * row's view type: 1 for a folder, 2 for a document. Only folder rows respond to taps. A tap
 * stores the folder in ScanSessionState.targetFolder and starts FileCopyToFolderActivity for a
 * result, using the listener's host activity. The constructor copies the given list, but clearing
 * the selected flag changes the shared DocFile objects themselves.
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
import com.solletor.scanner.ui.file.copy.FileCopyToFolderActivity;
import com.solletor.scanner.ui.file.copy.FileCopyToHomeActivity;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import app.model.ActivityNavigator;
import app.model.ScanSessionState;
import app.image.RoundedCornerTransform;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

public class FileCopyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public List<DocFile> files;
    /**
     * Must be a FileCopyToHomeActivity.FolderClickHandler, because onClick casts it; the interface
     * itself declares no methods.
     */
    public FolderClickListener listener;

    public interface FolderClickListener {
    }

    @Override
    public int getItemViewType(int i) {
        // The DocFile type doubles as the view type, so holders exist only for 1 and 2.
        return files.get(i).getType();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 1) {
            return new FolderItemHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_folder_move, viewGroup, false));
        }
        // Any type other than 1 and 2 gets a null holder, so the list must hold only those two
        // types.
        if (i != 2) {
            return null;
        }
        return new FileItemHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_file_unable, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final DocFile docFile = files.get(i);
        int itemViewType = files.get(i).getType();
        if (itemViewType != 1) {
            if (itemViewType == 2) {
                FileItemHolder fileItemHolder = (FileItemHolder) viewHolder;
                fileItemHolder.nameView.setText(docFile.getFileName());
                fileItemHolder.timeView.setText(AppUtils.formatRowDate(docFile.getCreateTime()));
                // The thumbnail is the first page's filtered path, so a document row needs at
                // least one image.
                DrawableTypeRequest<String> request = Glide.with(this.activity).load(docFile.getImages().get(0).getFilterPath());
                // Corners are rounded with a 2 dp radius converted to pixels for this screen.
                request.transform(new RoundedCornerTransform(this.activity, AppUtils.dpToPx(this.activity, 2.0f)));
                request.into(fileItemHolder.iconView);
                // Concatenating with "" turns the count into text; setText(int) would treat the
                // number as a string resource id.
                fileItemHolder.countView.setText(docFile.getImages().size()+ "");
            }
        } else {
            FolderItemHolder folderItemHolder = (FolderItemHolder) viewHolder;
            folderItemHolder.nameView.setText(docFile.getFolderName());
            folderItemHolder.timeView.setText(AppUtils.formatRowDate(docFile.getCreateTime()));
            // Folder and document rows use separate view types and so separate holders, which
            // means this folder listener never ends up on a recycled document row.
            folderItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (FileCopyAdapter.this.listener != null) {
                        FileCopyToHomeActivity.FolderClickHandler handler = (FileCopyToHomeActivity.FolderClickHandler) FileCopyAdapter.this.listener;
                        // Stored in shared session state before the next screen starts, so that
                        // screen can read the chosen folder.
                        ScanSessionState.getInstance().targetFolder = docFile;
                        // Request code 1 identifies this result when it returns to the host
                        // activity.
                        ActivityNavigator.getInstance().startForResult(FileCopyToHomeActivity.getHostActivity(handler.host), FileCopyToFolderActivity.class, 1);
                    }
                }
            });
            folderItemHolder.countView.setText(docFile.getFolderFiles().size() + "");
        }
    }

    public FileCopyAdapter(Activity activity, List<DocFile> files) {
        // Later changes to the caller's list do not reach the rows, since the list is copied.
        this.files = new ArrayList<>();
        this.activity = activity;
        this.files.addAll(files);
        for (DocFile file : this.files) {
            // Every entry starts unselected; this writes to the same DocFile objects the caller
            // holds.
            file.setSelected(false);
        }
    }

    public class FolderItemHolder extends RecyclerView.ViewHolder {
        public final TextView timeView;
        public final TextView nameView;
        public TextView countView;

        public FolderItemHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.folder_name);
            this.timeView = (TextView) itemView.findViewById(R.id.create_time);
            this.countView = (TextView) itemView.findViewById(R.id.number);
        }
    }

    public class FileItemHolder extends RecyclerView.ViewHolder {
        public final ImageView selectView;
        public final TextView timeView;
        public final TextView nameView;
        public final ImageView iconView;
        public TextView countView;

        public FileItemHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_wordName);
            this.iconView = (ImageView) itemView.findViewById(R.id.iv_office);
            this.timeView = (TextView) itemView.findViewById(R.id.create_time);
            this.selectView = (ImageView) itemView.findViewById(R.id.img_select);
            this.countView = (TextView) itemView.findViewById(R.id.number);
        }
    }
}
