/*
 * Copies the session's selected folder as a new top-level folder entry. initData closes the screen
 * if no folder is selected. Otherwise it reads the "from" extra, sets cropIndex to -1, lists the
 * session files with FileUnableAdapter and wires the buttons. Copy disables the button and runs on
 * TaskExecutor, where a type 1 duplicate gets a new id and folder id from one timestamp, its
 * children are moved to that folder id, and the list is saved as "doc_files". Message 1 re-enables
 * the button, then either goes home with a toast ("from_home") or returns RESULT_OK
 * ("from_folder").
 */
package com.solletor.scanner.ui.file.copy;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.app.Activity;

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
import app.model.ScanSessionState;
import app.model.TaskExecutor;
import app.ui.filecopy.FileUnableAdapter;

public class FolderCopyActivity extends BaseActivity {
    public FileUnableAdapter folderAdapter;
    public RelativeLayout bottomBar;
    public TextView cancelButton;
    public TextView copyButton;
    public View divider;
    public RecyclerView folderList;
    public RelativeLayout titleBar;
    /**
     * Decides what happens after a copy; any value other than "from_home" or "from_folder" only
     * re-enables the copy button.
     */
    public String fromSource = "";

    public static BaseActivity getHostActivity(FolderCopyActivity activity) {
        return activity.activity;
    }

    @Override // app.base.BaseActivity
    public int getLayoutId() {
        return R.layout.activity_home_folder_copy;
    }

    @Override // app.base.BaseActivity
    public void handleMessage2(Message message) {
        if (message.what == 1) {
            // The button is re-enabled before branching, so it is usable again whatever the
            // source.
            copyButton.setEnabled(true);
            if (fromSource.equals("from_home")) {
                Toast.makeText(getApplicationContext(), getString(R.string.Copy_Success), Toast.LENGTH_SHORT).show();
                ActivityNavigator.getInstance().startActivity(this, HomeActivity.class);
                finish();
                overridePendingTransition(R.anim.top_in, R.anim.top_out);
            } else if (fromSource.equals("from_folder")) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override // app.base.BaseActivity
    public void initData() {
        // The selected folder is checked before anything else, so a screen with nothing to copy
        // closes without reading extras or building the list.
        if (ScanSessionState.getInstance().selectedFolder == null) {
            finish();
            return;
        }
        Log.e("HomeFolderCopyActivity", "folder_move");
        this.fromSource = getIntent().getStringExtra("from");
        // Resets the session crop index to -1 whenever this screen opens with a folder selected.
        ScanSessionState.getInstance().cropIndex = -1;
        this.folderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        FileUnableAdapter fileUnableAdapter = this.folderAdapter;
        if (fileUnableAdapter == null) {
            FileUnableAdapter fileUnableAdapter2 = new FileUnableAdapter(this, ScanSessionState.getInstance().files);
            this.folderAdapter = fileUnableAdapter2;
            this.folderList.setAdapter(fileUnableAdapter2);
        } else {
            List<DocFile> files = ScanSessionState.getInstance().files;
            fileUnableAdapter.files.clear();
            fileUnableAdapter.files.addAll(files);
            fileUnableAdapter.notifyDataSetChanged();
        }
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                FolderCopyActivity.this.finish();
                FolderCopyActivity.this.overridePendingTransition(R.anim.top_in, R.anim.top_out);
            }
        });
        this.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // Disabling the button blocks a second copy while the task runs; message 1 turns
                // it back on.
                view.setEnabled(false);
                TaskExecutor.Holder.INSTANCE.execute(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        ScanSessionState instance = ScanSessionState.getInstance();
                        DocFileStore instance2 = DocFileStore.getInstance(FolderCopyActivity.getHostActivity(FolderCopyActivity.this));
                        DocFile folder = instance2.duplicate(ScanSessionState.getInstance().selectedFolder);
                        List<DocFile> total = new ArrayList<>();
                        // total starts empty and is only replaced when the duplicate is a folder.
                        if (instance2 != null) {
                            // Only folders are copied here, each under a fresh id
                            if (folder.getType() == 1) {
                                long currentTimeMillis = System.currentTimeMillis();
                                List<DocFile> files = instance2.loadFiles();
                                total = files;
                                // The copy (own objects and page files, children with new ids)
                                // gets a new id and folder id from the same time. For example,
                                // 1700000000000 gives FILE_PREFIX + "1700000000000" and
                                // "folder_id_1700000000000".
                                folder.setId(instance2.FILE_PREFIX + currentTimeMillis);
                                folder.setFolderId("folder_id_" + currentTimeMillis);
                                // Each child is moved to the new folder id, so the children stay
                                // grouped under the copy rather than the original.
                                for (DocFile child : folder.getFolderFiles()) {
                                    child.setFolderId(folder.getFolderId());
                                }
                                folder.setCreateTime(currentTimeMillis);
                                folder.setUpdateTime(currentTimeMillis);
                                // The new folder is appended after every loaded entry, and the
                                // whole list is then written back.
                                total.add(folder);
                                instance2.writeFile("doc_files", new Gson().toJson(total));
                            } else {
                                // For a non-folder, the session list is cleared and nothing is
                                // written to the store.
                                total = new ArrayList<>();
                            }
                            instance.files.clear();
                            instance.files.addAll(total);
                            // The handler runs handleMessage2, which re-enables the button and
                            // chooses where to go next.
                            FolderCopyActivity.this.getHandler().obtainMessage(1).sendToTarget();
                            return;
                        }
                        throw null;
                    }
                });
            }
        });
    }

    @Override // app.base.BaseActivity
    public void initView() {
        this.bottomBar = (RelativeLayout) findViewById(com.google.firebase.R.id.bottom);
        this.cancelButton = (TextView) findViewById(R.id.cancel);
        this.copyButton = (TextView) findViewById(R.id.copy);
        this.divider = findViewById(R.id.divider);
        this.folderList = (RecyclerView) findViewById(R.id.list);
        this.titleBar = (RelativeLayout) findViewById(org.opencv.R.id.title);
    }
}
