/*
 * Shows search results as a RecyclerView of folder rows and document rows, chosen by
 * DocFile.getType(). When keyword is non-empty, the matching part of each name is highlighted with
 * a fixed color. Tapping a document stores it in ScanSessionState and opens FileDetailActivity.
 * Tapping a folder stores it as the selected folder, sends the local broadcast "MESSAGE_TO_FOLDER"
 * and closes the search screen. That folder path only works when listener holds the search
 * activity. The per-row overflow control is hidden in every result row.
 */
package app.file.search.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.BitmapUtils;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.file.FileDetailActivity;
import com.solletor.scanner.ui.file.search.FileFragmentSearchActivity;

import app.model.ActivityNavigator;
import app.model.LocalBroadcaster;
import app.model.ScanSessionState;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import app.image.RoundedCornerTransform;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

public class FileSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This list is appended to by the constructor and emptied by clearFiles. The caller can also
     * change it directly, because it is public.
     */
    public List<DocFile> files = new ArrayList<>();
    public Activity activity;
    private static final int TYPE_FILE = 2;
    private static final int TYPE_FOLDER = 1;
    /**
     * The caller sets this search text. When it is null or empty, names are shown without
     * highlighting.
     */
    public String keyword;

    /**
     * Entries are appended to the adapter's own list, which starts empty.
     */
    public FileSearchAdapter(Activity activity, List<DocFile> datas) {
        this.activity = activity;
        this.files.addAll(datas);
    }
    @Override
    public int getItemViewType(int position) {
        // This returns the stored type value, which must be 1 (folder) or 2 (document) to match a
        // layout below.
        return files.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FILE) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_file,parent,false);
            FileViewHolder fileViewHolder = new FileViewHolder(view);
            return fileViewHolder;
        } else if (viewType == TYPE_FOLDER) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_folder,parent,false);
            FolderViewHolder folderViewHolder = new FolderViewHolder(view);
            return folderViewHolder;
        }
        // Any other view type gets no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DocFile file = files.get(position);
        switch (files.get(position).getType()) {
            case 2:
                FileViewHolder fileViewHolder = (FileViewHolder) holder;
                fileViewHolder.nameView.setText(file.getFileName());
                fileViewHolder.timeView.setText(BitmapUtils.formatDate(file.getCreateTime()));
                // A document must have at least one image, because get(0) on an empty list throws.
                // dontAnimate stops a fade that would otherwise show when recycled rows reload a
                // thumbnail.
                DrawableRequestBuilder<String> request = Glide.with(activity).load(file.getImages().get(0).getFilterPath());
                request.transform(new RoundedCornerTransform(activity, BitmapUtils.dp2px(activity, 2.0F)));
                request.dontAnimate();
                request.into(fileViewHolder.iconView);
                fileViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScanSessionState.getInstance().currentFolder = file;
                        ActivityNavigator.getInstance().startActivity(activity, FileDetailActivity.class);
                    }
                });
                fileViewHolder.moreView.setVisibility(View.GONE);
                // TextUtils.isEmpty treats null and "" alike, so the plain name set above stays
                // when there is no keyword.
                if(!TextUtils.isEmpty(keyword)){
                    String content = file.getFileName();
                    int color = Color.parseColor("#25c4a4");
                    fileViewHolder.nameView.setText(BitmapUtils.highlightKeyword(color,content,keyword));
                }
                fileViewHolder.countView.setText(file.getImages().size() + "");
                // Calling setOnClickListener again replaces the earlier listener. A tap therefore
                // also clears selectedFolder before the detail screen opens, so the opened
                // document is not tied to any folder.
                fileViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScanSessionState.getInstance().selectedFolder = null;
                        ScanSessionState.getInstance().currentFolder = file;
                        ActivityNavigator.getInstance().startActivity(activity, FileDetailActivity.class);
                    }
                });
                break;
            case 1:
                FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
                folderViewHolder.nameView.setText(file.getFolderName());
                folderViewHolder.timeView.setText(BitmapUtils.formatDate(file.getCreateTime()));
                // Folder results hide their overflow control too, just like document rows.
                folderViewHolder.moreView.setVisibility(View.GONE);
                // The count is the number of entries in the folder's own file list.
                folderViewHolder.countView.setText(file.getFolderFiles().size() + "");

                folderViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A folder tap does nothing until a listener is set. The listener must be
                        // a FileFragmentSearchActivity, or the cast throws ClassCastException.
                        if (listener != null) {
                            // Open the folder from the search screen and close it
                            Activity searchActivity = (FileFragmentSearchActivity) listener;
                            // selectedFolder is set before the broadcast so that receivers of
                            // "MESSAGE_TO_FOLDER" can read the chosen folder.
                            ScanSessionState.getInstance().selectedFolder = file;
                            LocalBroadcaster.getInstance(searchActivity).broadcastManager.sendBroadcast(new Intent("MESSAGE_TO_FOLDER"));
                            searchActivity.finish();
                        }
                    }
                });

                // The highlight is applied to the folder name, using the same color as for
                // document names.
                if(!TextUtils.isEmpty(keyword)){
                    String content = file.getFolderName();
                    int color = Color.parseColor("#25c4a4");
                    folderViewHolder.nameView.setText(BitmapUtils.highlightKeyword(color,content,keyword));
                }

                break;
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Empties the results and rebinds, for example before showing a new search.
     */
    public void clearFiles() {
        files.clear();
        notifyDataSetChanged();
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView iconView;
        public final TextView timeView;
        /**
         * These fields are not final. They come from R.id.file_more and R.id.number in item_file.
         */
        public RelativeLayout moreView;
        public TextView countView;

        public FileViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_wordName);
            iconView = (ImageView) itemView.findViewById(R.id.iv_office);
            timeView = (TextView) itemView.findViewById(R.id.create_time);
            moreView = (RelativeLayout) itemView.findViewById(R.id.file_more);
            countView = (TextView) itemView.findViewById(R.id.number);
        }
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView timeView;
        /**
         * This field is looked up under R.id.folder_more, which differs from the document layout's
         * id.
         */
        public RelativeLayout moreView;
        public TextView countView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.folder_name);
            timeView = (TextView) itemView.findViewById(R.id.create_time);
            moreView = (RelativeLayout) itemView.findViewById(R.id.folder_more);
            countView = (TextView) itemView.findViewById(R.id.number);
        }
    }

    /**
     * The caller sets this field. Besides enabling folder taps, it gives the adapter the search
     * activity to finish after a folder is chosen.
     */
    public SearchResultCallback listener;

    /**
     * The interface declares no methods. It only serves as the type of listener, which is cast to
     * the search activity when used.
     */
    public interface SearchResultCallback {
    }

}
