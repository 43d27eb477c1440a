/*
 * Shows folders and documents as rows that do not respond to taps. Type 1 rows inflate
 * item_folder_unable and show the folder's name, date and file count. Type 2 rows inflate
 * item_file_unable and show the document's name, date, page count and a rounded thumbnail of its
 * first page. The constructor copies the list but clears the selected flag on the shared DocFile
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

public class FileUnableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public List<DocFile> files;

    @Override
    public int getItemViewType(int i) {
        // The DocFile type is used directly as the view type.
        return files.get(i).getType();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 1) {
            return new FolderUnableHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_folder_unable, viewGroup, false));
        }
        // Types other than 1 and 2 get a null holder, so the list must hold only those two types.
        if (i != 2) {
            return null;
        }
        return new FileUnableHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_file_unable, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DocFile docFile = files.get(i);
        int itemViewType = files.get(i).getType();
        if (itemViewType != 1) {
            if (itemViewType == 2) {
                FileUnableHolder fileUnableHolder = (FileUnableHolder) viewHolder;
                fileUnableHolder.nameView.setText(docFile.getFileName());
                fileUnableHolder.timeView.setText(AppUtils.formatRowDate(docFile.getCreateTime()));
                // A document needs at least one image, since its first page's filtered path is the
                // thumbnail.
                DrawableTypeRequest<String> request = Glide.with(this.activity).load(docFile.getImages().get(0).getFilterPath());
                // Corners use a 2 dp radius converted to pixels for this screen.
                request.transform(new RoundedCornerTransform(this.activity, AppUtils.dpToPx(this.activity, 2.0f)));
                request.into(fileUnableHolder.iconView);
                // Concatenating with "" passes text; setText(int) would look up a string resource.
                fileUnableHolder.countView.setText(docFile.getImages().size()+ "");
            }
        } else {
            FolderUnableHolder folderUnableHolder = (FolderUnableHolder) viewHolder;
            folderUnableHolder.nameView.setText(docFile.getFolderName());
            folderUnableHolder.timeView.setText(AppUtils.formatRowDate(docFile.getCreateTime()));
            // Shows the number of files inside the folder.
            folderUnableHolder.countView.setText(docFile.getFolderFiles().size()+ "");
        }
    }

    public FileUnableAdapter(Activity activity, List<DocFile> files) {
        // Copying means later edits to the caller's list do not change these rows.
        this.files = new ArrayList<>();
        this.activity = activity;
        this.files.addAll(files);
        for (DocFile file : this.files) {
            // Each entry starts unselected, and the change is visible through the caller's objects
            // too.
            file.setSelected(false);
        }
    }

    public class FolderUnableHolder extends RecyclerView.ViewHolder {
        public final TextView timeView;
        public final TextView nameView;
        public final TextView countView;

        public FolderUnableHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.folder_name);
            this.timeView = (TextView) itemView.findViewById(R.id.create_time);
            this.countView = (TextView) itemView.findViewById(R.id.number);
        }
    }

    public class FileUnableHolder extends RecyclerView.ViewHolder {
        public final ImageView selectView;
        public final TextView timeView;
        public final TextView nameView;
        public final ImageView iconView;
        public final TextView countView;

        public FileUnableHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_wordName);
            this.iconView = (ImageView) itemView.findViewById(R.id.iv_office);
            this.timeView = (TextView) itemView.findViewById(R.id.create_time);
            this.selectView = (ImageView) itemView.findViewById(R.id.img_select);
            this.countView = (TextView) itemView.findViewById(R.id.number);
        }
    }
}
