/*
 * Moves or copies one document out of its folder onto the top level of the document list, or lets
 * the user pick another folder to go deeper. initData reads the document and the current folder
 * from the shared ScanSessionState singleton and labels the action button from the intent's
 * operation extra. It also lists ScanSessionState.files, and tapping a folder opens
 * FolderFileMAndCFolderActivity. Pressing the button runs the change on TaskExecutor: the worker
 * reloads the stored list, edits it, writes it back as JSON under "doc_files", replaces the
 * session file list and posts MSG_MOVE or MSG_COPY. handleMessage2 then shows the success toast,
 * broadcasts a refresh and reopens HomeActivity.
 */
package com.solletor.scanner.ui.file.move;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.file.move.adapter.FolderMoveAdapter;
import app.model.ActivityNavigator;
import app.model.DocFileStore;
import app.model.LocalBroadcaster;
import app.model.ScanSessionState;
import app.model.TaskExecutor;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.data.FolderAndFiles;
import com.solletor.scanner.ui.main.HomeActivity;
import com.google.gson.Gson;

import java.util.List;

import pdf.document.camera.scanner.R;

public class FolderFileMAndCHomeActivity extends BaseActivity {
    /**
     * Document being moved or copied, taken from ScanSessionState.pendingFolder; once initData
     * gets past its first check it is non-null.
     */
    public DocFile movingFile ;
    /**
     * The session's selectedFolder; in this screen it only serves as a presence check, and
     * initData closes the screen when it is null.
     */
    public DocFile targetFolder ;
    /**
     * Either "move" or "copy" from the intent; it is also stored as operationView's tag, and the
     * tag is what the button handler reads.
     */
    public String operation ;
    public FolderMoveAdapter folderAdapter;
    public RelativeLayout bottomLayout ;
    public TextView cancelView ;
    public View dividerView ;
    public RecyclerView recyclerView ;
    public TextView operationView ;
    public RelativeLayout titleLayout ;
    public TextView titleView ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_folder_file_m_and_c_to_home;
    }

    @Override
    public void initView() {
        bottomLayout = findViewById(R.id.bottom);
        cancelView = findViewById(R.id.cancel);
        dividerView = findViewById(R.id.divider);
        recyclerView = findViewById(R.id.list);
        operationView = findViewById(R.id.operation);
        titleLayout = findViewById(R.id.title);
        titleView = findViewById(R.id.title_txt);

    }

    @Override
    public void initData() {
        // The document (pendingFolder, set by FileMoreMenu) and the folder are read from the shared
        // ScanSessionState singleton, not the intent. If either is null the screen closes at once.
        movingFile = ScanSessionState.getInstance().pendingFolder;
        if(movingFile == null){
            finish();
            return;
        }

        targetFolder = ScanSessionState.getInstance().selectedFolder ;
        if(targetFolder == null){
            finish();
            return;
        }

        // A value other than "move" or "copy" keeps the layout's own button text, and the click
        // handler ignores it because it matches the same two strings.
        operation = getIntent().getStringExtra("operation");
        if (operation.equals("move")) {
            operationView.setText(getString(R.string.Move_Here));
        }else if(operation.equals("copy")){
            operationView.setText(getString(R.string.Copy_Here));
        }

        // The click handler reads this tag, not the operation field, so the label and the tag have
        // to be set from the same value.
        operationView.setTag(operation);

        bottomLayout.setVisibility(View.VISIBLE) ;

        recyclerView.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.VERTICAL,false)) ;
        // folderAdapter is null on the first initData call; if initData runs again, the existing
        // adapter is refilled instead of being replaced.
        if(folderAdapter == null){
            folderAdapter = new FolderMoveAdapter(this,ScanSessionState.getInstance().files);
            recyclerView.setAdapter(folderAdapter);
        }else{
            folderAdapter.updateFiles(ScanSessionState.getInstance().files);
        }

        // Only the operation travels on the intent. The tapped folder is handed to
        // FolderFileMAndCFolderActivity through pendingFile in session state.
        folderAdapter.listener = new FolderMoveAdapter.OnFolderClickListener() {
            @Override
            public void onFolderClick(DocFile folder) {
                Intent intent = new Intent();
                intent.putExtra("operation",operation);
                ScanSessionState.getInstance().pendingFile = folder;
                ActivityNavigator.getInstance().startActivityWithIntent(activity,FolderFileMAndCFolderActivity.class,intent);
            }
        };

        // Cancel closes only this screen with the top_in/top_out transition and leaves the session
        // state as it was.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.top_in,R.anim.top_out);
            }
        });

        operationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String operation = (String) operationView.getTag() ;
                // A missing or empty tag makes the button do nothing.
                if(TextUtils.isEmpty(operation)){
                    return ;
                }

                if(operation.equals("move")){
                    // Loading, editing and saving the store all happen in the worker Runnable, not
                    // in the click callback itself.
                    TaskExecutor.Holder.INSTANCE.execute2(new Runnable() {
                        @Override
                        public void run() {
                            ScanSessionState mState = ScanSessionState.getInstance() ;
                            DocFileStore store = DocFileStore.getInstance(activity);
                            FolderAndFiles data = null;
                            // take the document out of its folder and put it at the top level
                            if (movingFile.getType() == 2) {
                                // The folder whose id matches the document's is the folder it
                                // currently sits in.
                                String folderId = movingFile.getFolderId();
                                long now = System.currentTimeMillis();
                                // Works on a fresh load from the store; this full list is both
                                // what gets saved and what becomes the session file list.
                                List<DocFile> list = store.loadFiles();
                                DocFile sourceFolder = null;
                                for (DocFile item : list) {
                                    // Only folder entries (type 1) are candidates, and the first
                                    // with a matching folder id wins. Example: a document in
                                    // folder F with entries [document in F, folder G, folder F]
                                    // picks the third entry.
                                    if (item.getType() == 1 && item.getFolderId().equals(folderId)) {
                                        sourceFolder = item;
                                        break;
                                    }
                                }
                                // If no folder matches, the document is still added to the top
                                // level. List.remove drops the first entry equal to movingFile by
                                // DocFile's equals.
                                if (sourceFolder != null) {
                                    sourceFolder.getFolderFiles().remove(movingFile);
                                }
                                // Clearing the folder id detaches the document from any folder,
                                // and both timestamps get the same now value.
                                movingFile.setFolderId(null);
                                movingFile.setCreateTime(now);
                                movingFile.setUpdateTime(now);
                                // Appended to the end of the stored list; the list is not searched
                                // for an entry with the same id first.
                                list.add(movingFile);
                                data = new FolderAndFiles();
                                data.setFolder(sourceFolder);
                                data.setFiles(list);
                                // Persists the whole edited list as JSON under the "doc_files"
                                // key.
                                store.saveString("doc_files", new Gson().toJson(list));
                            }
                            // data stays null unless the document has type 2, so other types leave
                            // the session list unchanged while MSG_MOVE is still posted.
                            if (data != null) mState.setFiles(data.getFiles());
                            getHandler().obtainMessage(MSG_MOVE).sendToTarget();
                        }
                    });

                }else if(operation.equals("copy")){
                    TaskExecutor.Holder.INSTANCE.execute2(new Runnable() {
                        @Override
                        public void run() {
                            ScanSessionState mState = ScanSessionState.getInstance() ;
                            DocFileStore store = DocFileStore.getInstance(activity);
                            FolderAndFiles data = null;
                            // put the document at the top level as well
                            if (movingFile.getType() == 2) {
                                // The list is reloaded, so the copy is appended to what is stored
                                // at this moment.
                                long now = System.currentTimeMillis();
                                List<DocFile> list = store.loadFiles();
                                // The copy is its own entry (new id, own page files).
                                DocFile movingFile = store.duplicate(FolderFileMAndCHomeActivity.this.movingFile);
                                // The local movingFile shadows the field; the field still points
                                // at the original, which keeps its id and stays in its folder.
                                movingFile.setId(store.idPrefix + now);
                                movingFile.setFolderId(null);
                                movingFile.setCreateTime(now);
                                movingFile.setUpdateTime(now);
                                list.add(movingFile);
                                data = new FolderAndFiles();
                                // No folder is recorded because the original is not taken out of
                                // one.
                                data.setFolder(null);
                                data.setFiles(list);
                                store.saveString("doc_files", new Gson().toJson(list));
                            }
                            if (data != null) mState.setFiles(data.getFiles());
                            getHandler().obtainMessage(MSG_COPY).sendToTarget();
                        }
                    });
                }
            }
        });
    }

    /**
     * Values of Message.what for the worker's messages; handleMessage2 switches on them and
     * nothing else in this activity uses them.
     */
    private static final int MSG_MOVE = 1 ;
    private static final int MSG_COPY = 2 ;

    /**
     * Both cases clear lastFile, send MESSAGE_FILE_FRAGMENT_REFRESH through the local broadcaster,
     * and start HomeActivity with show_home before finishing. They differ only in the toast text
     * and the cropIndex value.
     */
    @Override
    public void handleMessage2(Message msg) {
        switch (msg.what){
            case MSG_MOVE:
                LocalBroadcaster.getInstance(this).sendToast("MESSAGE_TOAST",getString(R.string.Move_Success));
                ScanSessionState.getInstance().lastFile = null;
                ScanSessionState.getInstance().cropIndex = 5;
                LocalBroadcaster.getInstance(this).localBroadcastManager.sendBroadcast(new Intent("MESSAGE_FILE_FRAGMENT_REFRESH"));
                Intent intent = new Intent() ;
                intent.putExtra("show_home",true);
                ActivityNavigator.getInstance().startActivityWithIntent(this, HomeActivity.class,intent);
                finish();
                break ;
            case MSG_COPY:
                LocalBroadcaster.getInstance(this).sendToast("MESSAGE_TOAST",getString(R.string.Copy_Success));
                ScanSessionState.getInstance().lastFile = null;
                ScanSessionState.getInstance().cropIndex = 4;
                LocalBroadcaster.getInstance(this).localBroadcastManager.sendBroadcast(new Intent("MESSAGE_FILE_FRAGMENT_REFRESH"));
                intent = new Intent() ;
                intent.putExtra("show_home",true);
                ActivityNavigator.getInstance().startActivityWithIntent(this, HomeActivity.class,intent);

                finish();
                break ;
        }
    }


}
