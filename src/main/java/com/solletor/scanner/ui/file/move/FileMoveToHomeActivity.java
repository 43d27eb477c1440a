/*
 * Lists the session's files so that an item can be moved out of its folder to the top level, or
 * handed on to FileMoveToFolderActivity when a folder is tapped. initData reads the item from
 * ScanSessionState.currentFolder and ends the activity when it is null. Tapping a folder stores it
 * in pendingFile and starts the folder screen with request code 1. Move rewrites the stored list
 * on TaskExecutor, saves it under "doc_files", refreshes the session's files, broadcasts a success
 * toast and posts message 1, which handleMessage2 turns into a return to HomeActivity.
 */
package com.solletor.scanner.ui.file.move;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.ui.main.HomeActivity;
import com.google.gson.Gson;

import app.base.BaseActivity;
import app.model.ActivityNavigator;
import app.model.DocFileStore;
import app.model.LocalBroadcaster;
import app.model.ScanSessionState;
import app.model.TaskExecutor;
import app.file.move.adapter.FolderMoveAdapter;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

public class FileMoveToHomeActivity extends BaseActivity {
    public FolderMoveAdapter adapter;
    /**
     * Item being moved, taken from the session's currentFolder. FileMoveToFolderActivity reads the
     * same session field, so both screens act on the same item.
     */
    public DocFile movingFile;
    public RelativeLayout bottomLayout;
    public TextView cancelButton;
    public View divider;
    public RecyclerView recyclerView;
    public TextView moveButton;
    public RelativeLayout titleLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_move_to_home;
    }

    @Override
    public void initData() {
        this.movingFile = ScanSessionState.getInstance().currentFolder;
        if (this.movingFile == null) {
            finish();
            return;
        }
        // For an item already at the top level the bottom bar with Move is hidden.
        if (this.movingFile.isRootFile()) {
            this.bottomLayout.setVisibility(View.GONE);
        } else {
            this.bottomLayout.setVisibility(View.VISIBLE);
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The first call creates the adapter over the session's files; a later call passes the
        // same list to updateFiles instead.
        FolderMoveAdapter fileMoveAdapter = this.adapter;
        if (fileMoveAdapter == null) {
            FolderMoveAdapter fileMoveAdapter2 = new FolderMoveAdapter(this, ScanSessionState.getInstance().files);
            this.adapter = fileMoveAdapter2;
            this.recyclerView.setAdapter(fileMoveAdapter2);
        } else {
            fileMoveAdapter.updateFiles(ScanSessionState.getInstance().files);
        }
        this.adapter.listener = new FolderMoveAdapter.OnFolderClickListener() {
            @Override
            public void onFolderClick(DocFile docFile) {
                // The tapped folder is handed over through the session rather than the intent;
                // FileMoveToFolderActivity reads it back from pendingFile.
                ScanSessionState.getInstance().pendingFile = docFile;
                ActivityNavigator.getInstance().startActivityForResult(FileMoveToHomeActivity.this.activity, FileMoveToFolderActivity.class, 1);
            }
        };
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileMoveToHomeActivity.this.finish();
                FileMoveToHomeActivity.this.overridePendingTransition(R.anim.top_in, R.anim.top_out);
            }
        });
        this.moveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is never re-enabled, because the activity finishes after the move. A
                // second run would append the same item to the top-level list again.
                view.setEnabled(false);
                TaskExecutor.Holder.INSTANCE.execute2(new Runnable() {
                    @Override
                    public void run() {
                        ScanSessionState scanSessionState = ScanSessionState.getInstance();
                        DocFileStore docFileStore = DocFileStore.getInstance(FileMoveToHomeActivity.this.activity);
                        DocFile movedFile = FileMoveToHomeActivity.this.movingFile;
                        List<DocFile> listMoveFileToHome;
                        // Only a type 2 entry is moved. For any other type storage is left
                        // untouched, and the session's files end up empty, since the new empty
                        // list replaces them.
                        if (movedFile.getType() == 2) {
                            String folderId = movedFile.getFolderId();
                            long currentTimeMillis = System.currentTimeMillis();
                            listMoveFileToHome = docFileStore.getDocFiles();
                            DocFile parentFolder = null;
                            // The parent is the type 1 entry whose folderId equals the item's own
                            // folderId. If none is found, the item is still added to the top
                            // level.
                            for (DocFile candidate : listMoveFileToHome) {
                                if (candidate.getType() == 1 && candidate.getFolderId().equals(folderId)) {
                                    parentFolder = candidate;
                                    break;
                                }
                            }
                            if (parentFolder != null) {
                                parentFolder.getFolderFiles().remove(movedFile);
                            }
                            // A null folderId marks the item as top level. Both timestamps get the
                            // same clock reading, so the item carries the move time as its
                            // creation time.
                            movedFile.setFolderId(null);
                            movedFile.setCreateTime(currentTimeMillis);
                            movedFile.setUpdateTime(currentTimeMillis);
                            // The item is appended at the end of the loaded list, which is then
                            // saved whole.
                            listMoveFileToHome.add(movedFile);
                            docFileStore.putString("doc_files", new Gson().toJson(listMoveFileToHome));
                        } else {
                            listMoveFileToHome = new ArrayList<>();
                        }
                        scanSessionState.files.clear();
                        scanSessionState.files.addAll(listMoveFileToHome);
                        // The success text goes out through LocalBroadcaster under the
                        // "MESSAGE_TOAST" key before this activity closes.
                        LocalBroadcaster.getInstance(FileMoveToHomeActivity.this).sendToast("MESSAGE_TOAST", FileMoveToHomeActivity.this.getString(R.string.Move_Success));
                        FileMoveToHomeActivity.this.getHandler().obtainMessage(1).sendToTarget();
                    }
                });
            }
        });
    }

    @Override
    public void initView() {
        this.bottomLayout = (RelativeLayout) findViewById(com.google.firebase.R.id.bottom);
        this.cancelButton = (TextView) findViewById(R.id.cancel);
        this.divider = findViewById(R.id.divider);
        this.recyclerView = (RecyclerView) findViewById(R.id.list);
        this.moveButton = (TextView) findViewById(R.id.move);
        this.titleLayout = (RelativeLayout) findViewById(org.opencv.R.id.title);
    }

    @Override
    public void handleMessage2(Message message) {
        // Message 1 resets cropIndex to -1, opens HomeActivity and closes this screen with the
        // top_in/top_out animation; other messages are ignored.
        if (message.what == 1) {
            ScanSessionState.getInstance().cropIndex = -1;
            ActivityNavigator.getInstance().startActivity(this, HomeActivity.class);
            finish();
            overridePendingTransition(R.anim.top_in, R.anim.top_out);
        }
    }
}
