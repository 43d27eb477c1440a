/*
 * Copies the session's current item into a chosen folder. initData reads the target folder and the
 * source item from ScanSessionState, lists the folder's contents and wires the cancel and copy
 * buttons. Copy runs on TaskExecutor. It duplicates the source through DocFileStore, stamps the
 * copy for the folder, and adds it to the matching folder in the list from loadFiles and to the
 * in-memory target. It then rewrites the "doc_files" JSON and replaces the session file list.
 * Message 1 is posted to the handler, and handleMessage2 then toasts, records the target in
 * session state and opens HomeActivity.
 */
package com.solletor.scanner.ui.file.copy;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.ui.main.HomeActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

import app.base.BaseActivity;
import app.model.ActivityNavigator;
import app.model.DocFileStore;
import app.model.LocalBroadcaster;
import app.model.ScanSessionState;
import app.model.TaskExecutor;
import app.ui.filecopy.FileMoveAdapter;

public class FileCopyToFolderActivity extends BaseActivity {
    /**
     * The item being copied, taken from ScanSessionState.currentFolder.
     */
    public DocFile copyingFile;
    public FileMoveAdapter folderAdapter;
    public RelativeLayout bottomBar;
    public TextView cancelButton;
    public TextView copyButton;
    public View divider;
    public RecyclerView folderList;
    public TextView folderName;
    public RelativeLayout titleBar;
    /**
     * The folder that receives the copy; it is also handed to HomeActivity through
     * ScanSessionState.lastFile.
     */
    public DocFile targetFolder;

    /**
     * Lets the anonymous runnable reach the base class's activity field, which is used as the
     * context for DocFileStore.
     */
    public static BaseActivity getHostActivity(FileCopyToFolderActivity activity) {
        return activity.activity;
    }

    @Override // app.base.BaseActivity
    public int getLayoutId() {
        return R.layout.activity_file_copy_to_folder;
    }

    @Override // app.base.BaseActivity
    public void handleMessage2(Message message) {
        // Only what == 1 is handled; the copy task posts it after the store has been written.
        if (message.what == 1) {
            LocalBroadcaster.getInstance(this).sendToast("MESSAGE_TOAST", getString(R.string.Copy_Success));
            // Session state, not intent extras, tells HomeActivity what to show, so both values
            // must be set before it is started.
            ScanSessionState.getInstance().cropIndex = 4;
            ScanSessionState.getInstance().lastFile = targetFolder;
            ActivityNavigator.getInstance().startActivity(this, HomeActivity.class);
            finish();
            overridePendingTransition(R.anim.top_in, R.anim.top_out);
        }
    }

    @Override // app.base.BaseActivity
    public void initData() {
        DocFile loadTargetFile = ScanSessionState.getInstance().targetFolder;
        this.targetFolder = loadTargetFile;
        this.copyingFile = ScanSessionState.getInstance().currentFolder;
        // With no target folder (set by FileCopyAdapter) there is nothing to copy into, so the screen closes.
        if (loadTargetFile == null) {
            finish();
        } else {
            // If initData runs again, the existing adapter is refilled and notified rather than
            // replaced, so the RecyclerView keeps the same adapter.
            this.folderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            FileMoveAdapter fileMoveAdapter = this.folderAdapter;
            if (fileMoveAdapter == null) {
                FileMoveAdapter fileMoveAdapter2 = new FileMoveAdapter(this, this.targetFolder.getFolderFiles());
                this.folderAdapter = fileMoveAdapter2;
                this.folderList.setAdapter(fileMoveAdapter2);
            } else {
                List<DocFile> folderFiles = this.targetFolder.getFolderFiles();
                fileMoveAdapter.files.clear();
                fileMoveAdapter.files.addAll(folderFiles);
                fileMoveAdapter.notifyDataSetChanged();
            }
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FileCopyToFolderActivity.this.finish();
                    FileCopyToFolderActivity.this.overridePendingTransition(R.anim.top_in, R.anim.top_out);
                }
            });
            this.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    // The copy runs on the executor because it loads and writes the file store;
                    // results go back to the UI thread through the handler.
                    TaskExecutor.Holder.INSTANCE.execute(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            ScanSessionState instance = ScanSessionState.getInstance();
                            DocFileStore instance2 = DocFileStore.getInstance(FileCopyToFolderActivity.getHostActivity(FileCopyToFolderActivity.this));
                            FileCopyToFolderActivity fileCopyToFolderActivity = FileCopyToFolderActivity.this;
                            DocFile file = instance2.duplicate(fileCopyToFolderActivity.copyingFile);
                            DocFile target = fileCopyToFolderActivity.targetFolder;
                            if (instance2 != null) {
                                List<DocFile> total = new ArrayList<>();
                                // Only a type 1 target gets the copy. For any other type, total
                                // stays an empty list, so the session file list below ends up
                                // empty.
                                if (target.getType() == 1) {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    List<DocFile> files = instance2.loadFiles();
                                    DocFile fileById = null;
                                    // The copy (own object and page files) gets the folder's
                                    // folderId, a new id and times. The id is FILE_PREFIX
                                    // followed by the millisecond time, for example
                                    // FILE_PREFIX + "1700000000000".
                                    file.setFolderId(target.getFolderId());
                                    file.setId(instance2.FILE_PREFIX + currentTimeMillis);
                                    file.setCreateTime(currentTimeMillis);
                                    file.setUpdateTime(currentTimeMillis);
                                    // Find the stored copy of the target folder
                                    for (DocFile f : files) {
                                        if (f.getType() == 1 && f.getId().equals(target.getId())) {
                                            fileById = f;
                                            break;
                                        }
                                    }
                                    // fileById belongs to the list that is serialized, so it is
                                    // what gets saved; adding to target as well keeps the
                                    // in-memory folder in step. With no match nothing is written,
                                    // yet total still becomes the loaded list.
                                    if (fileById != null) {
                                        fileById.getFolderFiles().add(file);
                                        target.getFolderFiles().add(file);
                                        // The whole list is serialized with Gson and stored under
                                        // "doc_files", replacing what was there.
                                        instance2.writeFile("doc_files", new Gson().toJson(files));
                                    }
                                    total = files;
                                }
                                // The session list is cleared and refilled rather than reassigned,
                                // so holders of the same list object see the new contents.
                                instance.files.clear();
                                instance.files.addAll(total);
                                // Hands completion to handleMessage2 on the handler's thread.
                                FileCopyToFolderActivity.this.getHandler().obtainMessage(1).sendToTarget();
                                return;
                            }
                            throw null;
                        }
                    });
                }
            });
            this.folderName.setText(this.targetFolder.getFolderName());
        }
    }

    @Override // app.base.BaseActivity
    public void initView() {
        // The bottom and title ids come from other libraries' R classes, while the rest come from
        // the app's R.
        this.bottomBar = (RelativeLayout) findViewById(com.google.firebase.R.id.bottom);
        this.cancelButton = (TextView) findViewById(R.id.cancel);
        this.copyButton = (TextView) findViewById(R.id.copy);
        this.divider = findViewById(R.id.divider);
        this.folderList = (RecyclerView) findViewById(R.id.list);
        this.folderName = (TextView) findViewById(R.id.name);
        this.titleBar = (RelativeLayout) findViewById(org.opencv.R.id.title);
    }
}
