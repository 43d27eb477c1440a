/*
 * Copies the session's current item to the top level of the file list. initData lists the session
 * files through FileCopyAdapter, sets FolderClickHandler as the adapter's listener and wires the
 * cancel and copy buttons. Copy runs on TaskExecutor. DocFileStore duplicates the source, and a
 * type 2 copy gets a new id, a null folder id and a new update time. That copy is appended to the
 * list from loadFiles, which is saved as "doc_files" JSON. The session file list is then replaced,
 * and message 1 makes the UI thread show a toast, set RESULT_OK and close.
 */
package com.solletor.scanner.ui.file.copy;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.scanner.bean.DocFile;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

import app.base.BaseActivity;
import app.model.DocFileStore;
import app.model.ScanSessionState;
import app.model.TaskExecutor;
import app.ui.filecopy.FileCopyAdapter;

public class FileCopyToHomeActivity extends BaseActivity {
    /**
     * Source of the copy, read from ScanSessionState.currentFolder in initData.
     */
    public DocFile sourceFile;
    public FileCopyAdapter folderAdapter;
    public RelativeLayout bottomBar;
    public TextView cancelButton;
    public TextView copyButton;
    public View divider;
    public RecyclerView folderList;
    public RelativeLayout titleBar;

    /**
     * Both accessors return the same base class activity field; the copy task uses
     * getCopyHostActivity as its DocFileStore context.
     */
    public static BaseActivity getHostActivity(FileCopyToHomeActivity activity) {
        return activity.activity;
    }

    public static BaseActivity getCopyHostActivity(FileCopyToHomeActivity activity) {
        return activity.activity;
    }

    /** Handed to FileCopyAdapter; a folder tap starts FileCopyToFolderActivity from host. */
    public class FolderClickHandler implements FileCopyAdapter.FolderClickListener {
        /**
         * Gives the listener an explicit reference to the enclosing activity.
         */
        public final FileCopyToHomeActivity host = FileCopyToHomeActivity.this;
    }

    @Override // app.base.BaseActivity
    public int getLayoutId() {
        return R.layout.activity_file_copy_to_home;
    }

    @Override // app.base.BaseActivity
    public void handleMessage2(Message message) {
        // Only what == 1, posted by the copy task, is acted on.
        if (message.what == 1) {
            // RESULT_OK is reported to the caller before the screen closes.
            setResult(Activity.RESULT_OK);
            Toast.makeText(getApplicationContext(), getString(R.string.Copy_Success), Toast.LENGTH_SHORT).show();
            finish();
            overridePendingTransition(R.anim.top_in, R.anim.top_out);
        }
    }

    @Override // app.base.BaseActivity
    public void initData() {
        DocFile tempFile = ScanSessionState.getInstance().currentFolder;
        this.sourceFile = tempFile;
        // Without a source item there is nothing to copy, so the screen closes before any views
        // are wired.
        if (tempFile == null) {
            finish();
        } else {
            this.folderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // A second initData run refills and notifies the existing adapter instead of creating
            // another.
            FileCopyAdapter folderAdapter2 = this.folderAdapter;
            if (folderAdapter2 == null) {
                FileCopyAdapter folderAdapter3 = new FileCopyAdapter(this, ScanSessionState.getInstance().files);
                this.folderAdapter = folderAdapter3;
                this.folderList.setAdapter(folderAdapter3);
            } else {
                List<DocFile> files = ScanSessionState.getInstance().files;
                folderAdapter2.files.clear();
                folderAdapter2.files.addAll(files);
                folderAdapter2.notifyDataSetChanged();
            }
            // Folder taps open the folder level with this screen as the host.
            this.folderAdapter.listener = new FolderClickHandler();
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    FileCopyToHomeActivity.this.finish();
                    FileCopyToHomeActivity.this.overridePendingTransition(R.anim.top_in, R.anim.top_out);
                }
            });
            this.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    TaskExecutor.Holder.INSTANCE.execute(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            ScanSessionState instance = ScanSessionState.getInstance();
                            DocFileStore instance2 = DocFileStore.getInstance(FileCopyToHomeActivity.getCopyHostActivity(FileCopyToHomeActivity.this));
                            DocFile file = instance2.duplicate(FileCopyToHomeActivity.this.sourceFile);
                            // total starts empty. If the duplicate is not type 2, the session list
                            // below is left empty and nothing is written.
                            List<DocFile> total = new ArrayList<>();
                            if (instance2 != null) {
                                // Only documents are copied to the top level
                                if (file.getType() == 2) {
                                    // Only the id, folder id and update time change here; the
                                    // creation time is left as duplicate returned it.
                                    long currentTimeMillis = System.currentTimeMillis();
                                    List<DocFile> files = instance2.loadFiles();
                                    total = files;
                                    // The copy (own object and page files) gets a new id. A null
                                    // folder id places it at the top level.
                                    file.setId(instance2.FILE_PREFIX + currentTimeMillis);
                                    file.setFolderId(null);
                                    file.setUpdateTime(currentTimeMillis);
                                    // The copy is appended after all loaded entries before the
                                    // whole list is saved.
                                    total.add(file);
                                    instance2.writeFile("doc_files", new Gson().toJson(total));
                                }
                                // Clearing and refilling keeps the same session list object that
                                // the adapter was built from.
                                instance.files.clear();
                                instance.files.addAll(total);
                                FileCopyToHomeActivity.this.getHandler().obtainMessage(1).sendToTarget();
                                return;
                            }
                            throw null;
                        }
                    });
                }
            });
        }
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
