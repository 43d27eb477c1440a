/*
 * Second step of the copy/move flow: it shows the destination folder's files and runs the chosen
 * operation into that folder. initData reads selectedFiles and pendingFile from the
 * ScanSessionState singleton and closes the screen at once if either is missing. It then lists the
 * folder's files with the inner FolderFileAdapter and labels the action button from the
 * "operation" intent extra. A click runs a task chosen by the button's tag. handleMessage2 turns
 * result codes 1 and 2 into a toast broadcast, a cropIndex value and a return to HomeActivity. The
 * list is read-only: there is no row click handling.
 */
package com.solletor.scanner.ui.file.move;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.z.AppUtils;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.main.HomeActivity;

import app.base.BaseActivity;
import app.image.RoundedCornerTransform;
import app.model.ActivityNavigator;
import app.model.LocalBroadcaster;
import app.model.ScanSessionState;
import app.model.TaskExecutor;
import app.file.move.adapter.AddFilesToFolderTask;
import app.file.move.adapter.FolderMoveAdapter;
import app.file.move.adapter.RemoveFilesFromFolderTask;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

public class HomeFilesCAndMFolderActivity extends BaseActivity implements FolderMoveAdapter.OnFolderClickListener {
    public DocFile currentFolder;

    public RecyclerView listView;
    public FolderFileAdapter adapter;
    public TextView titleText;
    public TextView cancelView;
    public TextView operationButton;
    public RelativeLayout titleLayout;
    public RelativeLayout bottomLayout;
    public View dividerView;
    public List<DocFile> selectedFiles;
    public String operationType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_folder_move;
    }

    @Override
    public void initView() {
        titleLayout = findViewById(R.id.title);
        listView = findViewById(R.id.list);
        bottomLayout = findViewById(R.id.bottom);
        operationButton = findViewById(R.id.operation);
        cancelView = findViewById(R.id.cancel);
        dividerView = findViewById(R.id.divider);
        titleText = findViewById(R.id.title_txt);

    }

    @Override
    public void initData() {
        // selectedFiles holds the same list object the session holds. An empty list ends the
        // screen before any view is set up; a null one would throw on size().
        selectedFiles = ScanSessionState.getInstance().selectedFiles;
        Log.e("check_jump", "selectedFiles:" + selectedFiles);
        if (selectedFiles.size() <= 0) {
            finish();
            return;
        }
        // HomeFilesCAndMHomeActivity.onFolderClick stores the clicked folder here before it starts
        // this screen, so a direct launch without that step finds null and finishes.
        currentFolder = ScanSessionState.getInstance().pendingFile;
        Log.e("check_jump", "currentFolder:" + currentFolder);
        if (currentFolder == null) {
            finish();
            return;
        }
        titleText.setText(currentFolder.getFolderName());
        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // An empty folder leaves the list with no adapter, so no rows show. On the first initData
        // the adapter is null and gets created; a later call refills the existing adapter's copy
        // in place.
        if (currentFolder.getFolderFiles().size() > 0) {
            if (adapter == null) {
                adapter = new FolderFileAdapter(this, currentFolder.getFolderFiles());
                listView.setAdapter(adapter);
            } else {
                List<DocFile> folderFiles = currentFolder.getFolderFiles();
                adapter.datas.clear();
                adapter.datas.addAll(folderFiles);
                adapter.notifyDataSetChanged();
            }
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.top_in, R.anim.top_out);

            }
        });
        // The caller must supply this extra; without it getStringExtra returns null and equals
        // throws. Any value other than "move" or "copy" leaves the button with its layout text.
        operationType = getIntent().getStringExtra("operation");
        if (operationType.equals("move")) {
            operationButton.setText(getString(R.string.Move_Here));
        } else if (operationType.equals("copy")) {
            operationButton.setText(getString(R.string.Copy_Here));
        }
        operationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is read at click time. It is set after this listener is attached, which
                // is fine because no click can come before initData ends. An empty or unknown tag
                // does nothing.
                String operation = (String) operationButton.getTag();
                if (!TextUtils.isEmpty(operation)) {
                    if (operation.equals("move")) {
                        // "move" runs RemoveFilesFromFolderTask and "copy" runs
                        // AddFilesToFolderTask; each task is given this activity.
                        TaskExecutor.Holder.INSTANCE.execute(new RemoveFilesFromFolderTask(HomeFilesCAndMFolderActivity.this));
                    } else if (operation.equals("copy")) {
                        TaskExecutor.Holder.INSTANCE.execute(new AddFilesToFolderTask(HomeFilesCAndMFolderActivity.this));
                    }
                }
            }
        });
        operationButton.setTag(operationType);
    }


    @Override
    public void handleMessage2(Message msg) {
        // Both 1 (copy) and 2 (move) return home, each with its cropIndex and success toast.
        if (msg.what == 1) {
            LocalBroadcaster.getInstance(this).sendMessage("MESSAGE_TOAST", getString(R.string.Copy_Success));
            ScanSessionState.getInstance().cropIndex = 4;
            // finish comes after the start so this screen leaves the stack, and
            // overridePendingTransition after finish sets the top_in/top_out pair that every exit
            // in these screens uses.
            ActivityNavigator.getInstance().startActivity(this, HomeActivity.class);
            finish();
            overridePendingTransition(R.anim.top_in, R.anim.top_out);
        } else if (msg.what == 2) {
            LocalBroadcaster.getInstance(this).sendMessage("MESSAGE_TOAST", getString(R.string.Move_Success));
            ScanSessionState.getInstance().cropIndex = 5;
            ActivityNavigator.getInstance().startActivity(this, HomeActivity.class);
            finish();
            overridePendingTransition(R.anim.top_in, R.anim.top_out);

        }
    }


    /**
     * Does nothing; rows here come from FolderFileAdapter, which has no click handling.
     */
    @Override
    public void onFolderClick(DocFile docFile) {

    }

    /**
     * Shows a folder's files as rows with a thumbnail, name, creation date and image count, and
     * keeps its own list, datas, which initData can refill.
     */
    public class FolderFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Activity context;
        public List<DocFile> datas = new ArrayList<>();

        /**
         * The raw list is copied into datas, so later changes to the folder's list show only after
         * a refill. The selected flag is cleared on the shared DocFile objects themselves, not on
         * copies.
         */
        public FolderFileAdapter(Activity context, List docFiles) {
            this.context = context;
            datas.clear();
            datas.addAll(docFiles);
            for (DocFile docFile : datas) {
                docFile.setSelected(false);
            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FolderFileViewHolder(LayoutInflater.from(context).inflate(R.layout.item_file_unable, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DocFile docFile = datas.get(position);
            FolderFileViewHolder viewHolder = (FolderFileViewHolder) holder;
            viewHolder.nameText.setText(docFile.getFileName());
            viewHolder.timeText.setText(AppUtils.formatRowDate(docFile.getCreateTime()));
            // The thumbnail is the filtered path of the first image, drawn with 4 dp rounded
            // corners. A file with no images would throw on get(0).
            com.bumptech.glide.DrawableTypeRequest<String> request = com.bumptech.glide.Glide.with(context).load(docFile.getImages().get(0).getFilterPath());
            request.transform(new RoundedCornerTransform(context, AppUtils.dpToPx(context, 4.0F)));
            request.into(viewHolder.iconView);
            viewHolder.countText.setText(docFile.getImages().size() + "");
            // The divider shows only on the last row, and only when there are at least six rows.
            // With 6 files, position 5 is last and shows it; with 5 files, the last position is 4
            // and no row shows it.
            if (position == datas.size() - 1 && position >= 5) {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.dividerView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Each type comes from DocFile.getType, but onCreateViewHolder ignores viewType, so
            // every type inflates item_file_unable.
            return datas.get(position).getType();
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        public class FolderFileViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameText;
            public final ImageView iconView;
            public final TextView timeText;
            public final ImageView checkIcon;
            public TextView countText;
            public View dividerView;


            /**
             * Looks up the row's child views once per holder, so binding does not search the view
             * tree again.
             */
            public FolderFileViewHolder(@NonNull View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_wordName);
                iconView = itemView.findViewById(R.id.iv_office);
                timeText = itemView.findViewById(R.id.create_time);
                checkIcon = itemView.findViewById(R.id.img_select);
                countText = itemView.findViewById(R.id.number);
                dividerView = itemView.findViewById(R.id.bottom_divider);
            }

        }
    }


}
