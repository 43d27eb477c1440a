/*
 * Lets the user pick files from the shared ScanSessionState list and move them into the session's
 * selectedFolder. The adapter reports selection changes to onSelectionChanged, which keeps them in
 * selectedFiles and toggles disabledMask. The move button runs DocFileStore.addFilesToFolder on
 * TaskExecutor, stores the returned files and folder back in the session, broadcasts a refresh and
 * posts message 2. handleMessage2 answers that message with a centered success toast and a jump to
 * HomeActivity before finishing. initData needs initView to have run first, because it attaches
 * handlers to the views initView finds.
 */
package com.solletor.scanner.ui.file;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.data.FolderAndFiles;
import com.solletor.scanner.ui.main.HomeActivity;

import app.adapter.SelectableFileAdapter;
import app.base.BaseActivity;
import app.dialog.CustomToast;
import app.dialog.DeleteFileConfirmDialog;
import app.model.ActivityNavigator;
import app.model.DocFileStore;
import app.model.LocalBroadcaster;
import app.model.ScanSessionState;
import app.model.TaskExecutor;
import app.text.format.StringFormatUtils;

import java.util.List;

import pdf.document.camera.scanner.R;

public class SelectHomeFilesToEmptyFolderActivity extends BaseActivity implements DeleteFileConfirmDialog.OnFileDeleteConfirmedListener, SelectableFileAdapter.SelectionListener {
    /**
     * Count of files in the shared list, taken at the end of initData. onSelectionChanged checks
     * the selection size against it.
     */
    public int totalCount;
    /**
     * Visible while nothing is selected. The move handler returns early while it shows.
     */
    public View disabledMask;
    public TextView doneText;
    public RelativeLayout bottomLayout;
    public SelectableFileAdapter adapter;
    public TextView titleText;
    public View divider;
    public RecyclerView recyclerView;
    public RelativeLayout selectLayout;
    public List<DocFile> selectedFiles;
    public RelativeLayout moveButton;
    public TextView selectAllText;
    public LinearLayout rotateButton;

    /**
     * Copies the remaining files into the shared list, using clear then addAll so the same list
     * object is kept. It then posts message 1 and broadcasts a refresh for the file screen.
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
        this.recyclerView.setLayoutManager(new LinearLayoutManager(SelectHomeFilesToEmptyFolderActivity.this, LinearLayoutManager.VERTICAL, false));
        this.moveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (disabledMask.getVisibility() == View.VISIBLE) {
                    return;
                }
                // The selection is also published to the session before the background work
                // starts.
                ScanSessionState.getInstance().setSelectedFiles(selectedFiles);
                // The folder update runs on the executor. The toast and navigation are not done
                // here but are left to handleMessage2 through message 2.
                TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
                    @Override
                    public void run() {
                        // addFilesToFolder returns the updated file list and the target folder.
                        // The list replaces the session files and the folder becomes lastFile
                        // before the broadcast asks the file screen to refresh.
                        FolderAndFiles addFilesToFolder = DocFileStore.getInstance(SelectHomeFilesToEmptyFolderActivity.getBaseActivity(SelectHomeFilesToEmptyFolderActivity.this)).addFilesToFolder(selectedFiles, ScanSessionState.getInstance().selectedFolder);
                        ScanSessionState.getInstance().setFiles(addFilesToFolder.getFiles());
                        ScanSessionState.getInstance().lastFile = addFilesToFolder.getFolder();
                        StringFormatUtils.sendLocalBroadcast("MESSAGE_FILE_FRAGMENT_REFRESH",
                                LocalBroadcaster.getInstance(SelectHomeFilesToEmptyFolderActivity.this.activity).localBroadcastManager);
                        getHandler().obtainMessage(2).sendToTarget();
                    }
                });
            }
        });
        this.doneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectHomeFilesToEmptyFolderActivity.this.finish();
                SelectHomeFilesToEmptyFolderActivity.this.overridePendingTransition(R.anim.top_in, R.anim.top_out);
            }
        });
        SelectableFileAdapter selectableFileAdapter = this.adapter;
        if (selectableFileAdapter == null) {
            SelectableFileAdapter selectableFileAdapter2 = new SelectableFileAdapter(this, ScanSessionState.getInstance().files);
            this.adapter = selectableFileAdapter2;
            selectableFileAdapter2.selectionListener = this;
            this.recyclerView.setAdapter(selectableFileAdapter2);
        } else {
            selectableFileAdapter.replaceFiles(ScanSessionState.getInstance().files);
        }
        // On this screen the tag uses the literals "select" and "unselect".
        this.selectAllText.setTag("select");
        this.selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tag = (String) selectAllText.getTag();
                if (!TextUtils.isEmpty(tag)) {
                    // The tag and label flip before the empty check, so with no files the toggle
                    // still swaps its text while nothing gets selected. Otherwise the adapter
                    // selects or clears every file.
                    if (tag.equals("select")) {
                        selectAllText.setTag("unselect");
                        SelectHomeFilesToEmptyFolderActivity selectHomeFilesToEmptyFolderActivity = SelectHomeFilesToEmptyFolderActivity.this;
                        selectHomeFilesToEmptyFolderActivity.selectAllText.setText(selectHomeFilesToEmptyFolderActivity.getResources().getString(R.string.Deselect_All));
                        if (SelectHomeFilesToEmptyFolderActivity.this.countFiles() == 0) {
                            return;
                        }
                        if (adapter != null) {
                            adapter.selectAllFiles();
                        }
                    } else if (tag.equals("unselect")) {
                        selectAllText.setTag("select");
                        SelectHomeFilesToEmptyFolderActivity selectHomeFilesToEmptyFolderActivity2 = SelectHomeFilesToEmptyFolderActivity.this;
                        selectHomeFilesToEmptyFolderActivity2.selectAllText.setText(selectHomeFilesToEmptyFolderActivity2.getResources().getString(R.string.Select_All));
                        if (SelectHomeFilesToEmptyFolderActivity.this.countFiles() == 0) {
                            return;
                        }
                        if (adapter != null) {
                            adapter.clearSelection();
                        }
                    }
                }
            }
        });
        // Computed after the adapter is set up. No file is preselected on this screen.
        this.totalCount = countFiles();
    }

    @Override
    public void handleMessage2(Message message) {
        // Message 2 follows a finished move. A short toast centered on screen, built from the
        // center_toast layout, shows Move_Success. The session's cropIndex is set to 5,
        // HomeActivity is started and this screen finishes.
        if (message.what == 2) {
            Context applicationContext = getApplicationContext();
            String string = getString(R.string.Move_Success);
            View toastView = LayoutInflater.from(applicationContext).inflate(R.layout.center_toast, null);
            Toast toast = new CustomToast(applicationContext);
            View messageView = toastView.findViewById(R.id.txt_toast_msg);
            // The message text is set only when the Move_Success string is non-empty.
            if (!TextUtils.isEmpty(string)) {
                ((TextView) messageView).setText(string);
            }
            toast.setView(toastView);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            ScanSessionState.getInstance().cropIndex = 5;
            ActivityNavigator instance = ActivityNavigator.getInstance();
            instance.startActivity(this, HomeActivity.class);
            finish();
        }
    }

    /**
     * Walks the shared list and counts every entry, so the result equals the list's size. Both the
     * toggle handler and totalCount use it.
     */
    public final int countFiles() {
        int i = 0;
        for (DocFile next : ScanSessionState.getInstance().files) {
            next.getType();
            i++;
        }
        return i;
    }

    /**
     * Returns the activity field inherited from BaseActivity, which the move runnable passes to
     * DocFileStore.getInstance.
     */
    public static BaseActivity getBaseActivity(SelectHomeFilesToEmptyFolderActivity activity) {
        return activity.activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_files_to_empty_folder;
    }

    @Override
    public void initView() {
        this.bottomLayout = (RelativeLayout) findViewById(R.id.bottom);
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
        this.selectedFiles = list;
        // Any selection hides the mask and titles the screen with the count plus the Selected
        // string, for example "3 " and Selected. An empty selection shows the mask and the
        // Select_Files title.
        if (list.size() > 0) {
            this.disabledMask.setVisibility(View.GONE);
            this.titleText.setText(list.size() + " " + getString(R.string.Selected));
        } else {
            this.disabledMask.setVisibility(View.VISIBLE);
            this.titleText.setText(getString(R.string.Select_Files));
        }
        // A selection as large as totalCount switches the toggle to Deselect All with tag
        // "unselect"; otherwise it shows Select All with "select". When there are no files, an
        // empty selection counts as all selected.
        if (list.size() == this.totalCount) {
            this.selectAllText.setText(getResources().getString(R.string.Deselect_All));
            this.selectAllText.setTag("unselect");
            return;
        }
        this.selectAllText.setText(getString(R.string.Select_All));
        this.selectAllText.setTag("select");
    }

}
