/*
 * Shows the contents of one destination folder and, on Move, relocates a single item into it.
 * initData takes the destination from ScanSessionState.pendingFile and the item being moved from
 * ScanSessionState.currentFolder, fills the list with the folder's entries and wires the two
 * buttons. The Move task runs on TaskExecutor, edits the list loaded from DocFileStore, writes it
 * back as JSON under "doc_files", copies it into the session's files and posts message 1.
 * handleMessage2 answers that message with a toast and a jump to HomeActivity.
 * FileMoveToHomeActivity opens this screen after storing the tapped folder in pendingFile.
 */
package com.solletor.scanner.ui.file.move;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.ui.main.HomeActivity;
import com.google.gson.Gson;

import app.base.BaseActivity;
import app.dialog.CustomToast;
import app.model.ActivityNavigator;
import app.model.DocFileStore;
import app.model.ScanSessionState;
import app.model.TaskExecutor;
import app.ui.filecopy.FileMoveAdapter;

import java.util.List;

import pdf.document.camera.scanner.R;

public class FileMoveToFolderActivity extends BaseActivity {
    public FileMoveAdapter adapter;
    /**
     * Item being moved, read from the session's currentFolder rather than from an intent.
     */
    public DocFile movingFile;
    /**
     * Destination read from the session's pendingFile; when it is null, initData ends the activity
     * at once.
     */
    public DocFile targetFolder;
    public RelativeLayout bottomLayout;
    public TextView cancelButton;
    public View divider;
    public RecyclerView recyclerView;
    public TextView moveButton;
    public TextView nameText;
    public RelativeLayout titleLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_move_to_folder;
    }

    @Override
    public void initData() {
        this.targetFolder = ScanSessionState.getInstance().pendingFile;
        this.movingFile = ScanSessionState.getInstance().currentFolder;
        if (this.targetFolder != null) {
            // Relies on recyclerView having been bound by initView; every view lookup there has to
            // happen before this runs.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // An empty folder gets no adapter, so the list stays blank. Otherwise the first call
            // builds the adapter, and a repeat call refills its files in place and redraws.
            if (this.targetFolder.getFolderFiles().size() > 0) {
                FileMoveAdapter fileMoveAdapter = this.adapter;
                if (fileMoveAdapter == null) {
                    FileMoveAdapter fileMoveAdapter2 = new FileMoveAdapter(this, this.targetFolder.getFolderFiles());
                    this.adapter = fileMoveAdapter2;
                    this.recyclerView.setAdapter(fileMoveAdapter2);
                } else {
                    List<DocFile> folderFiles = this.targetFolder.getFolderFiles();
                    fileMoveAdapter.files.clear();
                    fileMoveAdapter.files.addAll(folderFiles);
                    fileMoveAdapter.notifyDataSetChanged();
                }
            }
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FileMoveToFolderActivity.this.finish();
                    FileMoveToFolderActivity.this.overridePendingTransition(R.anim.top_in, R.anim.top_out);
                }
            });
            this.moveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The store edit runs through TaskExecutor rather than in the click handler.
                    // It reports back only by posting message 1 to this activity's handler.
                    TaskExecutor.Holder.INSTANCE.execute2(new Runnable() {
                        @Override
                        public void run() {
                            ScanSessionState scanSessionState = ScanSessionState.getInstance();
                            DocFileStore docFileStore = DocFileStore.getInstance(FileMoveToFolderActivity.this.activity);
                            DocFile movedFile = FileMoveToFolderActivity.this.movingFile;
                            DocFile folder = FileMoveToFolderActivity.this.targetFolder;
                            List<DocFile> docFiles = docFileStore.getDocFiles();
                            // Only a type 1 entry, one that carries a folderFiles list, is edited
                            // as a destination. For any other type nothing is changed or saved,
                            // yet the session list is still refreshed and success is still shown.
                            if (folder.getType() == 1) {
                                // The item leaves its old place before it joins the folder;
                                // otherwise it would stay listed where it was as well.
                                if (!movedFile.isRootFile()) {
                                    // take the file out of the folder it currently belongs to
                                    for (DocFile parent : docFiles) {
                                        // The first top-level entry whose folderId matches the
                                        // item's folderId is treated as its parent.
                                        if (movedFile.getFolderId().equals(parent.getFolderId())) {
                                            parent.getFolderFiles().remove(movedFile);
                                            break;
                                        }
                                    }
                                } else {
                                    // A top-level item is removed straight from the loaded list,
                                    // matched by DocFile equality.
                                    docFiles.indexOf(movedFile);
                                    docFiles.remove(movedFile);
                                }
                                // The folderId is rewritten first, so the item names its new
                                // folder before it is inserted.
                                movedFile.setFolderId(folder.getFolderId());
                                DocFile storedFolder = null;
                                // The destination is looked up again in the freshly loaded list,
                                // because that list, not targetFolder, is what gets serialized. An
                                // entry with a matching id but a type other than 1 is skipped.
                                for (DocFile candidate : docFiles) {
                                    if (candidate.getType() == 1 && candidate.getFolderId().equals(folder.getFolderId())) {
                                        storedFolder = candidate;
                                        break;
                                    }
                                }
                                // When no stored folder matches, nothing is written to
                                // "doc_files".
                                if (storedFolder != null) {
                                    // Adding to both keeps the in-memory targetFolder, later
                                    // handed to lastFile, in step with the stored copy. Only the
                                    // stored list is saved.
                                    folder.getFolderFiles().add(movedFile);
                                    storedFolder.getFolderFiles().add(movedFile);
                                    docFileStore.putString("doc_files", new Gson().toJson(docFiles));
                                }
                            }
                            // The session's files are overwritten with whatever docFiles now
                            // holds, whether or not it was saved.
                            scanSessionState.files.clear();
                            scanSessionState.files.addAll(docFiles);
                            FileMoveToFolderActivity.this.getHandler().obtainMessage(1).sendToTarget();
                        }
                    });
                }
            });
            this.nameText.setText(this.targetFolder.getFolderName());
        } else {
            finish();
        }
    }

    @Override
    public void initView() {
        this.bottomLayout = (RelativeLayout) findViewById(com.google.firebase.R.id.bottom);
        this.cancelButton = (TextView) findViewById(R.id.cancel);
        this.divider = findViewById(R.id.divider);
        this.recyclerView = (RecyclerView) findViewById(R.id.list);
        this.moveButton = (TextView) findViewById(R.id.move);
        this.nameText = (TextView) findViewById(R.id.name);
        this.titleLayout = (RelativeLayout) findViewById(org.opencv.R.id.title);
    }

    @Override
    public void handleMessage2(Message message) {
        // Message 1 is the only one handled. It shows a centred CustomToast with the success text,
        // sets cropIndex to 5 and lastFile to the destination, then opens HomeActivity and closes
        // this screen.
        if (message.what == 1) {
            Context applicationContext = getApplicationContext();
            String string = getString(R.string.Move_Success);
            View toastView = LayoutInflater.from(applicationContext).inflate(R.layout.center_toast, null);
            Toast toast = new CustomToast(applicationContext);
            View messageView = toastView.findViewById(R.id.txt_toast_msg);
            // The text is applied only when the resource string is non-empty; otherwise the
            // layout's own text stays.
            if (!TextUtils.isEmpty(string)) {
                ((TextView) messageView).setText(string);
            }
            toast.setView(toastView);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            ScanSessionState.getInstance().cropIndex = 5;
            ScanSessionState.getInstance().lastFile = this.targetFolder;
            ActivityNavigator.getInstance().startActivity(this, HomeActivity.class);
            finish();
            overridePendingTransition(R.anim.top_in, R.anim.top_out);
        }
    }
}
