/*
 * Lets the user pick documents inside the session's selected folder from a vertical list and move,
 * copy or delete them. The adapter reports each change of selection through onSelectionChanged,
 * which stores the list, toggles unenableMask and flips the select-all label between selecting and
 * clearing. The label's tag carries that state for its own click handler. Move and copy put the
 * picked files into ScanSessionState and open one shared destination screen with an "operation"
 * extra. Delete opens DeleteFileDialog, which calls back into this activity.
 */
package com.solletor.scanner.ui.file;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.ui.file.move.FolderFilesCAndMHomeActivity;

import app.base.BaseActivity;
import app.dialog.DeleteFileDialog;
import app.model.ActivityNavigator;
import app.model.ScanSessionState;
import app.adapter.SelectableFileAdapter;

import java.util.List;

import pdf.document.camera.scanner.R;

public class SelectFolderFilesOperationsActivity extends BaseActivity implements DeleteFileDialog.DeleteFileFolderListener,
                                                                SelectableFileAdapter.SelectionListener {

    public DocFile currentFolder;
    public DeleteFileDialog deleteFilesDialog;
    public SelectableFileAdapter folderFilesAdapter;
    /**
     * Null until the adapter first reports a selection, so move and copy rely on the mask blocking
     * taps before that.
     */
    public List<DocFile> selectedFiles;
    /**
     * Number of documents in the folder. onSelectionChanged compares the selection size with it to
     * decide whether everything is picked.
     */
    public int totalCount;
    public RelativeLayout bottomLayout;
    public LinearLayout copyButton;
    public LinearLayout deleteButton;
    public View divider;
    public RecyclerView fileList;
    public RelativeLayout moveButton;
    public LinearLayout rotateButton;
    public TextView selectAllText;
    public TextView selectDoneText;
    public RelativeLayout selectLayout;
    public TextView selectTitleText;
    public View unenableMask;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_file_operation;
    }

    @Override
    public void initView() {
        this.bottomLayout = (RelativeLayout) findViewById(R.id.bottom);
        this.copyButton = (LinearLayout) findViewById(R.id.copy);
        this.deleteButton = (LinearLayout) findViewById(R.id.delete);
        this.divider = findViewById(R.id.divider);
        this.fileList = (RecyclerView) findViewById(R.id.list);
        this.moveButton = (RelativeLayout) findViewById(R.id.move);
        this.rotateButton = (LinearLayout) findViewById(R.id.rotate);
        this.selectAllText = (TextView) findViewById(R.id.select_all);
        this.selectDoneText = (TextView) findViewById(R.id.select_done);
        this.selectLayout = (RelativeLayout) findViewById(R.id.select_layout);
        this.selectTitleText = (TextView) findViewById(R.id.select_title);
        this.unenableMask = findViewById(R.id.unenable);
    }

    @Override
    public void initData() {
        this.currentFolder = ScanSessionState.getInstance().getSelectedFolder();
        // Without a selected folder there is nothing to list, so the activity closes before any
        // listener is set.
        if (this.currentFolder == null) {
            finish();
            return;
        }
        this.fileList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.moveButton.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View v) {
                if (unenableMask.getVisibility()==View.VISIBLE) {
                    return;
                }
                // The destination screen reads the picked files from the session state, not from
                // the intent. The intent only says "move".
                ScanSessionState.getInstance().setSelectedFiles(selectedFiles);
                Intent intent = new Intent();
                intent.putExtra("operation", "move");
                ActivityNavigator.getInstance().startActivityWithIntent(SelectFolderFilesOperationsActivity.this, FolderFilesCAndMHomeActivity.class, intent);
            }
        });
        this.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View v) {
                if (unenableMask.getVisibility()==View.VISIBLE) {
                    return;
                }
                // Same hand-off as move, but with "copy" as the operation.
                ScanSessionState.getInstance().setSelectedFiles(selectedFiles);
                Intent intent = new Intent();
                intent.putExtra("operation", "copy");
                ActivityNavigator.getInstance().startActivityWithIntent(SelectFolderFilesOperationsActivity.this, FolderFilesCAndMHomeActivity.class, intent);
            }
        });
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View v) {
                if (unenableMask.getVisibility()==View.VISIBLE) {
                    return;
                }
                // Closes any earlier delete dialog first. A null inner Dialog counts as not
                // showing.
                if (deleteFilesDialog != null) {
                    boolean isDialogShowing = false;
                    if (deleteFilesDialog != null) {
                        Dialog dialog = deleteFilesDialog.dialog;
                        if (dialog != null) {
                            isDialogShowing = dialog.isShowing();
                        } else {
                            isDialogShowing = false;
                        }
                    }
                    if (isDialogShowing) {
                        deleteFilesDialog.cancelDialog();
                    }
                    deleteFilesDialog = null;
                }
                deleteFilesDialog = new DeleteFileDialog(SelectFolderFilesOperationsActivity.this);
                deleteFilesDialog.listener = SelectFolderFilesOperationsActivity.this;
                // The dialog gets the folder from the session state and the files from the
                // adapter's own selection, not from the selectedFiles field.
                deleteFilesDialog.file = ScanSessionState.getInstance().getSelectedFolder();
                deleteFilesDialog.files = folderFilesAdapter.getSelectedFiles();
                deleteFilesDialog.dialog.show();
            }
        });
        this.selectDoneText.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.top_in, R.anim.top_out);
            }
        });
        // The adapter is created only when the folder holds files. The replaceFiles branch is
        // reached only if initData runs again after the adapter exists.
        if (this.currentFolder.getFolderFiles().size() > 0) {
            if (this.folderFilesAdapter == null) {
                this.folderFilesAdapter = new SelectableFileAdapter(this, this.currentFolder.getFolderFiles());
                this.folderFilesAdapter.selectionListener = this;
                this.fileList.setAdapter(this.folderFilesAdapter);
            } else {
                this.folderFilesAdapter.replaceFiles(this.currentFolder.getFolderFiles());
            }
        }
        // The initial tag makes the first tap select everything.
        this.selectAllText.setTag(getString(R.string.Select));
        this.selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View v) {
                String tag = (String) selectAllText.getTag();
                // The tag is the localized "Select" string, which selects all, or "unselect",
                // which clears. Any other or empty tag makes the tap do nothing.
                if (TextUtils.isEmpty(tag)) {
                    return;
                }
                if (tag.equals(getString(R.string.Select))) {
                    if (folderFilesAdapter != null) {
                        folderFilesAdapter.selectAllFiles();
                    }
                } else if (tag.equals("unselect") && folderFilesAdapter != null) {
                    folderFilesAdapter.clearSelection();
                }
            }
        });
        // count the folder's files for the select-all state
        int count = 0;
        // Counts once per document in the folder, so a folder of 4 files gives totalCount 4.
        for (DocFile file : ScanSessionState.getInstance().getSelectedFolder().getFolderFiles()) {
            file.getType();
            count++;
        }
        this.totalCount = count;
    }

    @Override
    public void onSelectionChanged(List<DocFile> selectedFiles) {
        this.selectedFiles = selectedFiles;
        if (this.selectedFiles.size() > 0) {
            this.unenableMask.setVisibility(View.GONE);
            this.selectTitleText.setText(this.selectedFiles.size() + " " + getString(R.string.Selected));
        } else {
            this.unenableMask.setVisibility(View.VISIBLE);
            this.selectTitleText.setText(getString(R.string.Select_Files));
        }
        // With totalCount 4, picking 4 shows "Deselect All" and tags "unselect". Picking 3
        // restores "Select All" with the "Select" tag.
        if (selectedFiles.size() == this.totalCount) {
            this.selectAllText.setText(getResources().getString(R.string.Deselect_All));
            this.selectAllText.setTag("unselect");
            return;
        }
        this.selectAllText.setText(getString(R.string.Select_All));
        this.selectAllText.setTag(getString(R.string.Select));
    }

    @Override
    public void handleMessage2(Message msg) {
        // Message 1 returns RESULT_OK and closes this screen. Any other message code is ignored.
        switch (msg.what) {
            case 1:
                setResult(RESULT_OK);
                finish();
                return;
            default:
        }
    }
}
