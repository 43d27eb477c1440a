/*
 * Fills a RecyclerView with a mix of folder rows and document rows for a move screen. The row type
 * comes from DocFile.getType() (1 is a folder, 2 is a document) and picks both the layout and the
 * holder. Document rows show a rounded thumbnail of the first image and the page count. Folder
 * rows show how many files they hold and pass taps to the OnFolderClickListener. The adapter keeps
 * its own list, which the constructor or updateFiles fills.
 */
package app.file.move.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.BitmapUtils;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.tool.album.data.DocImage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import app.image.RoundedCornerTransform;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

public class FolderMoveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the adapter's own list: the constructor and updateFiles copy entries into it, so
     * later changes to the caller's list are not seen until updateFiles is called.
     */
    public List<DocFile> files = new ArrayList<>();
    private List<DocFile> selectedFiles = new ArrayList<>();
    public Activity activity;
    private static final int TYPE_FILE = 2;
    private static final int TYPE_FOLDER = 1;

    /**
     * addAll copies references only, so clearing the selected flags below also changes the
     * caller's DocFile objects.
     */
    public FolderMoveAdapter(Activity activity, List<DocFile> datas) {
        this.activity = activity;
        this.files.clear();
        this.files.addAll(datas);
        for(DocFile file: files){
            file.setSelected(false);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // The stored type value is returned as the view type, so it must be 1 or 2 to match the
        // constants used below.
        return files.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FILE) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_file_unable,parent,false);
            FileMoveViewHolder holder = new FileMoveViewHolder(view);
            return holder;
        } else if (viewType == TYPE_FOLDER) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_folder_move,parent,false);
            FolderMoveViewHolder holder = new FolderMoveViewHolder(view);
            return holder;
        }
        // Any other view type gets no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The case labels 2 and 1 are the same values as TYPE_FILE and TYPE_FOLDER, so each holder
        // cast matches the holder created for that type.
        final DocFile file = files.get(position);
        switch (files.get(position).getType()) {
            case 2:
                FileMoveViewHolder fileMoveViewHolder = (FileMoveViewHolder) holder;
                fileMoveViewHolder.nameView.setText(file.getFileName());
                fileMoveViewHolder.timeView.setText(BitmapUtils.formatDate(file.getCreateTime()));
                // A document needs at least one image, because get(0) on an empty image list
                // throws. The thumbnail is the filtered image path, with corners rounded by 2 dp
                // converted to pixels.
                DrawableRequestBuilder<String> request = Glide.with(activity).load(file.getImages().get(0).getFilterPath());
                request.transform(new RoundedCornerTransform(activity, BitmapUtils.dp2px(activity, 2.0F)));
                request.into(fileMoveViewHolder.iconView);
                fileMoveViewHolder.countView.setText(file.getImages().size() + "");
                // The divider shows only under the last row, and only when there are at least six
                // rows. With six entries, the last position is 5 and the divider is visible. With
                // five entries, the last position is 4 and it stays hidden.
                if(position == files.size()-1 && position >= 5){
                    fileMoveViewHolder.dividerView.setVisibility(View.VISIBLE);
                } else {
                    // A recycled holder may have shown the divider before, so it is hidden again
                    // explicitly.
                    fileMoveViewHolder.dividerView.setVisibility(View.GONE);
                }
                break;
            case 1:
                FolderMoveViewHolder folderViewHolder = (FolderMoveViewHolder) holder;
                folderViewHolder.nameView.setText(file.getFolderName());
                folderViewHolder.timeView.setText(BitmapUtils.formatDate(file.getCreateTime()));

                // Only folder rows react to taps here. Document rows get no click handler in this
                // adapter.
                folderViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at tap time, so one set after binding still takes
                        // effect. While it is null, taps are ignored.
                        if (listener != null) {
                            listener.onFolderClick(file);
                        }
                    }
                });
                // The count shown is the number of entries held in the folder's own file list.
                folderViewHolder.countView.setText(file.getFolderFiles().size() + "");
                if(position == files.size()-1 && position >= 5){
                    folderViewHolder.dividerView.setVisibility(View.VISIBLE);
                } else {
                    folderViewHolder.dividerView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * This replaces the contents in place and rebinds every row. Unlike the constructor, it leaves
     * the selected flags as they are.
     */
    public void updateFiles(List<DocFile> newFiles) {
        files.clear();
        files.addAll(newFiles);
        notifyDataSetChanged();
    }

    public class FileMoveViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView iconView;
        public final TextView timeView;
        public final ImageView selectView;
        public final TextView countView;
        public View dividerView;

        public FileMoveViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_wordName);
            iconView = (ImageView) itemView.findViewById(R.id.iv_office);
            timeView = (TextView) itemView.findViewById(R.id.create_time);
            selectView = (ImageView) itemView.findViewById(R.id.img_select);
            countView = (TextView) itemView.findViewById(R.id.number);
            dividerView = itemView.findViewById(R.id.bottom_divider);
        }
    }

    public class FolderMoveViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView timeView;
        public final TextView countView;
        public View dividerView;

        public FolderMoveViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.folder_name);
            timeView = (TextView) itemView.findViewById(R.id.create_time);
            countView = (TextView) itemView.findViewById(R.id.number);
            dividerView = itemView.findViewById(R.id.bottom_divider);
        }
    }

    /**
     * The caller sets this public callback directly. It receives the tapped folder's DocFile.
     */
    public OnFolderClickListener listener;
    public interface OnFolderClickListener{
        void onFolderClick(DocFile file);
    }
}
