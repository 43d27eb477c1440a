/*
 * Lets the user pick files from the shared ScanSessionState list and then move, copy or delete
 * them. initData needs initView to have run first, because it attaches click handlers to the views
 * that initView looks up. The adapter reports each selection change to onSelectionChanged, which
 * stores the selection, toggles disabledMask and relabels the title and the select-all toggle.
 * Move and copy put the selection into ScanSessionState and open HomeFilesCAndMHomeActivity with
 * an "operation" extra of "move" or "copy". Delete goes through DeleteFileConfirmDialog, whose
 * confirmation writes the remaining files back to the shared list, broadcasts a refresh and closes
 * this screen through the handler.
 */
package com.solletor.scanner.ui.file;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.ui.file.move.HomeFilesCAndMHomeActivity;

import app.adapter.SelectableFileAdapter;
import app.base.BaseActivity;
import app.dialog.DeleteFileConfirmDialog;
import app.model.ActivityNavigator;
import app.model.LocalBroadcaster;
import app.model.ScanSessionState;
import app.text.format.StringFormatUtils;

import java.util.Iterator;
import java.util.List;

import pdf.document.camera.scanner.R;

public class SelectHomeFilesOperationsActivity extends BaseActivity implements DeleteFileConfirmDialog.OnFileDeleteConfirmedListener, SelectableFileAdapter.SelectionListener {
    /**
     * Number of files in the shared list, set in initData. onSelectionChanged compares the
     * selection size with it to decide whether the toggle offers Deselect All.
     */
    public int totalCount;
    /**
     * Shown while nothing is selected. Every action button returns early while it is visible, so
     * it works as the enabled flag for move, copy and delete.
     */
    public View disabledMask;
    public TextView doneText;
    /**
     * Latest selection passed in by onSelectionChanged. It is null until the first selection
     * change.
     */
    public List<DocFile> selectedFiles;
    public SelectableFileAdapter adapter;
    public RelativeLayout bottomLayout;
    public LinearLayout deleteButton;
    public RelativeLayout moveButton;
    public DeleteFileConfirmDialog deleteDialog;
    public TextView selectAllText;
    public LinearLayout copyButton;
    public View divider;
    public RecyclerView recyclerView;
    public RelativeLayout selectLayout;
    public TextView titleText;
    public LinearLayout rotateButton;

    /**
     * Receives the files left after deletion and copies them into the shared list. Using clear
     * then addAll keeps the same list object instead of replacing it. Message 1 then makes
     * handleMessage2 reload the adapter and finish, and the broadcast asks the file screen to
     * refresh.
     */
    @Override
    public void onFileDeleteConfirmed(List<DocFile> list) {
        ScanSessionState state = ScanSessionState.getInstance();
        state.files.clear();
        state.files.addAll(list);
        getHandler().obtainMessage(1).sendToTarget();
        StringFormatUtils.sendLocalBroadcast("MESSAGE_FILE_FRAGMENT_REFRESH", LocalBroadcaster.getInstance(this).localBroadcastManager);
    }

    @Override
    public void initData() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(SelectHomeFilesOperationsActivity.this, LinearLayoutManager.VERTICAL, false));
        this.moveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mask is visible only when nothing is selected, so the tap is ignored.
                if (disabledMask.getVisibility() == View.VISIBLE) {
                    return;
                }
                // The selection is passed through the shared session state. Only the operation
                // name goes into the intent.
                ScanSessionState.getInstance().setSelectedFiles(selectedFiles);
                Intent intent = new Intent();
                intent.putExtra("operation", "move");
                ActivityNavigator instance = ActivityNavigator.getInstance();
                instance.startActivityWithIntent(SelectHomeFilesOperationsActivity.this, HomeFilesCAndMHomeActivity.class, intent);
            }
        });
        this.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (disabledMask.getVisibility() == View.VISIBLE) {
                    return;
                }
                ScanSessionState.getInstance().setSelectedFiles(selectedFiles);
                Intent intent = new Intent();
                intent.putExtra("operation", "copy");
                ActivityNavigator instance = ActivityNavigator.getInstance();
                instance.startActivityWithIntent(SelectHomeFilesOperationsActivity.this, HomeFilesCAndMHomeActivity.class, intent);
            }
        });
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (disabledMask.getVisibility() == View.VISIBLE) {
                    return;
                }

                SelectHomeFilesOperationsActivity activity = SelectHomeFilesOperationsActivity.this;
                // Any earlier dialog is dismissed if it is still showing and then dropped, so each
                // tap works with a new dialog bound to the current selection.
                if (deleteDialog != null) {
                    boolean showing = false;
                    Dialog dialog = deleteDialog.dialog;
                    if (dialog != null) {
                        showing = dialog.isShowing();
                    }
                    if (showing) {
                        deleteDialog.dismissDialog();
                    }
                    deleteDialog = null;
                }
                DeleteFileConfirmDialog deleteFileConfirmDialog = new DeleteFileConfirmDialog(activity);
                activity.deleteDialog = deleteFileConfirmDialog;
                deleteFileConfirmDialog.listener = activity;
                // The dialog takes the adapter's current selection and later returns the remaining
                // files to onFileDeleteConfirmed through its listener.
                List<DocFile> list = activity.adapter.getSelectedFiles();
                deleteFileConfirmDialog.files.clear();
                deleteFileConfirmDialog.files.addAll(list);
                deleteFileConfirmDialog.files = list;

                Dialog dialog2 = deleteFileConfirmDialog.dialog;
                if (dialog2 != null) {
                    dialog2.show();
                }
                String string = deleteFileConfirmDialog.activity.getString(R.string.Delete);
                // The title wording follows the count. With 3 selected, the Delete string gets " 3
                // Files ?" appended and the plural warning is shown. With 1 it ends in " 1 File ?"
                // with the singular warning. With 0 the title stays the bare Delete string and the
                // warning text is left unchanged.
                if (list.size() > 1) {
                    string = StringFormatUtils.newBuilderTwo(string, " ").append(list.size()).append(" Files ?").toString();
                    deleteFileConfirmDialog.warningText.setText(R.string.prompt_delete_the_files);
                } else if (list.size() == 1) {
                    string = StringFormatUtils.newBuilderTwo(string, " ").append(list.size()).append(" File ?").toString();
                    deleteFileConfirmDialog.warningText.setText(R.string.prompt_delete_the_file);
                }
                deleteFileConfirmDialog.titleText.setText(string);
            }
        });
        this.doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing without an action plays the same top_in/top_out animation as the back
                // key.
                SelectHomeFilesOperationsActivity.this.finish();
                SelectHomeFilesOperationsActivity.this.overridePendingTransition(R.anim.top_in, R.anim.top_out);
            }
        });
        // The adapter is created once and bound to the RecyclerView. A later initData only swaps
        // its files, so the selection listener stays set.
        SelectableFileAdapter selectableFileAdapter = this.adapter;
        if (selectableFileAdapter == null) {
            SelectableFileAdapter selectableFileAdapter2 = new SelectableFileAdapter(this, ScanSessionState.getInstance().files);
            this.adapter = selectableFileAdapter2;
            selectableFileAdapter2.selectionListener = this;
            this.recyclerView.setAdapter(selectableFileAdapter2);
        } else {
            selectableFileAdapter.replaceFiles(ScanSessionState.getInstance().files);
        }
        // The tag, not the visible text, records what the toggle will do: the Select string means
        // select all, and "unselect" means clear. In this class only onSelectionChanged rewrites
        // it after this point, so the toggle follows the adapter's reports.
        this.selectAllText.setTag(getString(R.string.Select));
        this.selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tag = (String) selectAllText.getTag();
                if (!TextUtils.isEmpty(tag)) {
                    if (tag.equals(getString(R.string.Select))) {
                        if (adapter != null) {
                            adapter.selectAllFiles();
                        }
                    } else if (tag.equals("unselect")) {
                        if (adapter != null) {
                            adapter.clearSelection();
                        }
                    }
                }
            }
        });
        // Counts every file in the shared list; with 4 files, totalCount becomes 4. This must
        // happen before the preselection below, because that step calls onSelectionChanged, which
        // compares against totalCount.
        Iterator<DocFile> iterator = ScanSessionState.getInstance().files.iterator();
        int count = 0;
        while (iterator.hasNext()) {
            iterator.next().getType();
            count++;
        }
        this.totalCount = count;
        // When the session holds a firstFile, that file starts out selected. It is flagged and
        // added to the adapter's selection unless already there, the list is redrawn, and the
        // listener is called directly so the title, mask and toggle match. With 4 files this gives
        // a title of "1 " plus the Selected string and a Select All toggle. With a single file the
        // toggle shows Deselect All.
        if (this.adapter != null && ScanSessionState.getInstance().firstFile != null) {
            SelectableFileAdapter selectableFileAdapter3 = this.adapter;
            DocFile docFile = ScanSessionState.getInstance().firstFile;
            Log.e("check_select", "select_file:" + docFile);
            if (!selectableFileAdapter3.selectedFiles.contains(docFile)) {
                docFile.setSelected(true);
                selectableFileAdapter3.selectedFiles.add(docFile);
            }
            selectableFileAdapter3.notifyDataSetChanged();
            if (selectableFileAdapter3.selectionListener != null) {
                selectableFileAdapter3.selectionListener.onSelectionChanged(selectableFileAdapter3.selectedFiles);
            }
        }
    }

    @Override
    public void handleMessage2(Message message) {
        // Message 1 comes from onFileDeleteConfirmed. The adapter is reloaded from the updated
        // shared list before the screen closes.
        if (message.what == 1) {
            this.adapter.replaceFiles(ScanSessionState.getInstance().files);
            finish();
        }
    }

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
        this.recyclerView = (RecyclerView) findViewById(R.id.list);
        this.moveButton = (RelativeLayout) findViewById(R.id.move);
        this.rotateButton = (LinearLayout) findViewById(R.id.rotate);
        this.selectAllText = (TextView) findViewById(R.id.select_all);
        this.doneText = (TextView) findViewById(R.id.select_done);
        this.selectLayout = (RelativeLayout) findViewById(R.id.select_layout);
        this.titleText = (TextView) findViewById(R.id.select_title);
        this.disabledMask = findViewById(R.id.unenable);
    }

    @Override
    public void onSelectionChanged(List<DocFile> list) {
        // A selection of one or more hides the mask, which enables the actions, and titles the
        // screen with the count; for example, 2 gives "2 " plus the Selected string. An empty
        // selection shows the mask and the Select_Files title.
        this.selectedFiles = list;
        if (list.size() > 0) {
            this.disabledMask.setVisibility(View.GONE);
            this.titleText.setText(list.size() + " " + getString(R.string.Selected));
        } else {
            this.disabledMask.setVisibility(View.VISIBLE);
            this.titleText.setText(getString(R.string.Select_Files));
        }
        // When the selection matches totalCount, the toggle becomes Deselect All with tag
        // "unselect". Otherwise it shows Select All with the Select tag. With no files, an empty
        // selection also equals totalCount, so the toggle reads Deselect All.
        if (list.size() == this.totalCount) {
            this.selectAllText.setText(getResources().getString(R.string.Deselect_All));
            this.selectAllText.setTag("unselect");
            return;
        }
        this.selectAllText.setText(getString(R.string.Select_All));
        this.selectAllText.setTag(getString(R.string.Select));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.top_in, R.anim.top_out);
    }

}
