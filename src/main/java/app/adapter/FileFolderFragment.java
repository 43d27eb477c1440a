/*
 * Shows the documents inside the folder held in ScanSessionState.selectedFolder as a sorted list,
 * and carries out the folder and file actions picked in dialogs: share, email, rename, copy,
 * delete and sort. initData binds the views, then initView reads the session folder, wires the
 * click handlers and fills the list. refreshList is where folderFiles is sorted and the screen
 * switches between the adapter and the empty layout. Changes from other screens arrive as activity
 * results, a local broadcast or handler messages; each path re-reads the session folder and
 * refreshes, and the fragment's own changes are announced with MESSAGE_FILE_FRAGMENT_REFRESH so
 * other receivers can reload.
 */
package app.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.dialog.DeleteFolderDialog;
import app.dialog.DeleteNestedFileDialog;
import app.dialog.FileEmailDialog;
import app.dialog.FileMoreDialog;
import app.dialog.FolderMoreDialog;
import app.dialog.ProgressDialog2;
import app.dialog.RenameFileDialog2;
import app.dialog.RenameInFolderDialog;
import app.dialog.ShareDialog;
import app.dialog.SortFileDialog;
import app.model.ActivityNavigator;
import app.model.DocFileStore;
import app.model.LocalBroadcaster;
import app.model.ScanSessionState;
import b.z.AppUtils;
import permissions.helper.PermissionUtils;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.data.Profile;
import com.solletor.scanner.ui.camera.CameraCore2Activity;
import com.solletor.scanner.ui.file.SelectFolderFilesOperationsActivity;
import com.solletor.scanner.ui.file.SelectHomeFilesToEmptyFolderActivity;
import com.solletor.scanner.ui.file.copy.FolderCopyActivity;
import com.solletor.scanner.ui.file.search.FolderFragmentSearchActivity;
import com.solletor.scanner.ui.main.HomeActivity;

import java.util.List;

import pdf.document.camera.scanner.R;

/**
 * Implements the dialog and adapter callbacks itself, so each dialog it opens is given this
 * fragment as its listener and reports back to the methods below.
 */
public class FileFolderFragment extends BaseFragment implements DeleteFolderDialog.DeleteFolderListener,
        DeleteNestedFileDialog.DeleteNestedFileListener,
        RenameInFolderDialog.RenameCallback,
        RenameFileDialog2.RenameCallback,
        FileEmailDialog.EmailOptionListener,
        ShareDialog.ShareListener,
        FileMoreDialog.FileMoreListener,
        FolderMoreDialog.FolderMoreListener,
        SortFileDialog.SortListener,
        FileListAdapter2.FileActionListener{

    public TextView emptyMoveButton;
    public ImageView backButton, more, sortButton;
    public TextView folderNameView, startScanButton;
    public RecyclerView fileListView;
    public ImageView editButton;
    public LinearLayout searchButton, noFileLayout;
    public View editUnableView;

    /**
     * Folder on screen, copied from ScanSessionState.selectedFolder in initView, handleMessage3,
     * onHiddenChanged, onActivityResult and the rename callbacks; when the two differ, the session
     * value wins at the next reload.
     */
    public DocFile currentFolder;
    /**
     * Documents of currentFolder. refreshList sorts this list in place. It is handed to the
     * adapter when the adapter is first built, and later refreshes replace the adapter's files
     * with its contents.
     */
    public List<DocFile> folderFiles;
    public FileListAdapter2 fileAdapter;
    // Pages are kept in the app's own external files folder, which needs no storage permission
    // from API 29 on (where those permissions can no longer be granted), so only the camera is asked.
    public static final String[] PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new String[]{Manifest.permission.CAMERA} : new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * fileDetailDialog, sortDialog and folderMenuDialog are kept so that opening one of them again
     * first closes and drops the previous instance (see onDelete, showSortDialog and
     * showMoreDialog).
     */
    public DeleteFolderDialog fileDetailDialog;
    public DeleteNestedFileDialog deleteDialog;
    public ShareDialog shareDialog;
    public FileEmailDialog emailDialog;
    public FileMoreDialog moreDialog;
    public FolderMoreDialog folderMenuDialog;
    public SortFileDialog sortDialog;
    /**
     * Non-cancellable "preparing data" dialog built in initView; handleMessage3 cancels it when
     * message 4, 5 or 6 arrives on this fragment's handler.
     */
    public ProgressDialog2 progressDialog3;

    /**
     * Reloads from the session folder on each local MESSAGE_REFRESH_FOLDER_FRAGMENT broadcast;
     * updateFolder ignores null, so a broadcast sent after the selection is cleared changes
     * nothing.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateFolder(ScanSessionState.getInstance().selectedFolder);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_file_folder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // fragment, including while it is hidden.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                refreshReceiver, new IntentFilter("MESSAGE_REFRESH_FOLDER_FRAGMENT"));

    }

    @Override
    public void initData() {
        // Only looks up views; initView uses these fields, so this has to run first.
        backButton = (ImageView) findView(org.opencv.R.id.back);
        editButton = (ImageView) findView(R.id.edit);
        editUnableView = findView(R.id.edit_unable);
        emptyMoveButton = (TextView) findView(R.id.empty_move);
        folderNameView = (TextView) findView(R.id.folder_name);
        fileListView = (RecyclerView) findView(R.id.list);
        more = (ImageView) findView(R.id.more);
        noFileLayout = (LinearLayout) findView(R.id.no_file);
        searchButton = (LinearLayout) findView(R.id.search);
        sortButton = (ImageView) findView(R.id.sort_file);
        startScanButton = (TextView) findView(R.id.start_scan_when_empty);
    }

    @Override
    public void initView() {
        // Expects a selected folder; onHiddenChanged checks for null before calling initView
        // again.
        this.currentFolder = ScanSessionState.getInstance().selectedFolder;
        Log.e("FileFolderFragment", "folder_id:" + this.currentFolder.getFolderId());
        this.folderFiles = this.currentFolder.getFolderFiles();
        fileListView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        FragmentActivity activity = getActivity();
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_preparing_data, null);
        // A new dialog is built on every initView call and replaces progressDialog3. Back and
        // outside touches cannot close it, so only the handler messages dismiss it.
        ProgressDialog2 preparingDialog = new ProgressDialog2(activity, R.style.center_dialog);
        View tipsView = dialogView.findViewById(R.id.txt_tips);
        preparingDialog.countText = (TextView) dialogView.findViewById(R.id.process);
        // no tip text is passed, so the layout's default text stays
        if (!TextUtils.isEmpty(null)) {
            ((TextView) tipsView).setText(null);
        }
        preparingDialog.setContentView(dialogView);
        preparingDialog.setCancelable(false);
        preparingDialog.setCanceledOnTouchOutside(false);
        progressDialog3 = preparingDialog;
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortDialog(FileFolderFragment.this);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).goBack();
            }
        });
        // Falls back to the file name when the folder name is empty; if both are empty the title
        // keeps whatever text it already had.
        String folderName = currentFolder.getFolderName();
        if(TextUtils.isEmpty(folderName)) {
            folderName = currentFolder.getFileName();
        }
        if(!TextUtils.isEmpty(folderName))
            folderNameView.setText(folderName);
        startScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan(FileFolderFragment.this);
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog(currentFolder);
            }
        });
        emptyMoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses request code 1, the code onActivityResult treats as "folder contents
                // changed".
                ActivityNavigator.getInstance().startActivityForResult(
                        getActivity(), SelectHomeFilesToEmptyFolderActivity.class,1);
                getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit cover is visible whenever refreshList found no files, so editing an
                // empty folder does nothing; a null adapter means the list was never filled.
                if(editUnableView.getVisibility() == View.VISIBLE)
                    return;
                if(fileAdapter != null) {
                    ActivityNavigator.getInstance().startFragmentForResult(
                            FileFolderFragment.this, SelectFolderFilesOperationsActivity.class,1);
                    getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.getInstance().startFragmentForResult(
                        FileFolderFragment.this, FolderFragmentSearchActivity.class,1);
            }
        });
        // Runs after every listener is set, so the first fill sees a fully wired screen.
        refreshList();
    }

    @Override
    public void handleMessage3(Message msg) {
        int what = msg.what;
        if(what == 1) {
            currentFolder = ScanSessionState.getInstance().selectedFolder;
            if(currentFolder != null)
                updateFolder(currentFolder);
        } else if(what == 4) {
            progressDialog3.cancel();
            Object object = msg.obj;
            if (!TextUtils.isEmpty((CharSequence) object))
                AppUtils.sharePdf(getActivity(), (String) object);
        } else if(what == 5) {
            progressDialog3.cancel();
        } else if(what == 6) {
            progressDialog3.cancel();
            Object object = msg.obj;
            if (!TextUtils.isEmpty((CharSequence) object)) {
                String path = (String) object;
                // Emails the PDF as an attachment through a chooser.
                AppUtils.emailPdf(getActivity(), path);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Set before super.onResume, and also set in onHiddenChanged and startScan, so the session
        // holds the same value however this screen becomes active.
        ScanSessionState.getInstance().cropIndex = 3;
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, everything is rebound from the session folder. With no
        // folder selected it goes back to the home tab instead.
        if(!hidden) {
            ScanSessionState.getInstance().cropIndex = 3;
            currentFolder = ScanSessionState.getInstance().selectedFolder;
            HomeActivity activity = (HomeActivity) getActivity();
            // The scan tip is hidden before the null check, so this also happens when the fragment
            // leaves at once.
            activity.hideScanTip();
            if(currentFolder == null) {
                activity.goBack();
                return;
            }
            // initView rebuilds the listeners and the progress dialog each time, while refreshList
            // reuses the existing adapter.
            initView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if(resultCode == Activity.RESULT_OK) {
            // Code 2 comes from onCopy. This folder's list is not reloaded; only
            // MESSAGE_FILE_FRAGMENT_REFRESH and a success toast are sent.
            if (requestCode == 2) {
                LocalBroadcaster.getInstance(getActivity()).localBroadcastManager.sendBroadcast(new Intent("MESSAGE_FILE_FRAGMENT_REFRESH"));
                LocalBroadcaster.getInstance(getActivity()).sendToast("MESSAGE_TOAST", getString(R.string.Copy_Success));
            } else if (requestCode == 1) {
                currentFolder = ScanSessionState.getInstance().selectedFolder;
                // Requires the session folder to still be set when the selection screen returns.
                folderFiles = currentFolder.getFolderFiles();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshList();
                    }
                });
            }
        }
    }

    /**
     * Keeps the UI in step with folderFiles. When it is non-empty, the list is sorted by the saved
     * folder sort type, the empty layout and edit cover are hidden, and the adapter is built once
     * or has its contents replaced. When it is null or empty, any adapter is cleared and the empty
     * layout and edit cover are shown, which also turns off the edit button.
     */
    public final void refreshList() {
        if(folderFiles != null && folderFiles.size() > 0) {
            AppUtils.sortDocuments(folderFiles, Profile.get(getActivity()).getFolderSortType());
            noFileLayout.setVisibility(View.GONE);
            editUnableView.setVisibility(View.GONE);
            if(this.fileAdapter == null) {
                this.fileAdapter = new FileListAdapter2(getActivity(), folderFiles);
                this.fileAdapter.listener = this;
                this.fileListView.setAdapter(this.fileAdapter);
            } else {
                // The existing adapter and its listener stay in place; notifyDataSetChanged
                // redraws every row because no finer change is worked out.
                this.fileAdapter.files.clear();
                this.fileAdapter.files.addAll(folderFiles);
                this.fileAdapter.notifyDataSetChanged();
            }
        } else {
            if(this.fileAdapter != null) {
                this.fileAdapter.files.clear();
                this.fileAdapter.notifyDataSetChanged();
            }
            editUnableView.setVisibility(View.VISIBLE);
            noFileLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static, with the fragment passed in, and used by the empty-state scan button. With all
     * PERMISSIONS granted it opens the camera screen with the bottom slide animation; otherwise it
     * requests them with request code 1 and does nothing more here.
     */
    public static void startScan(FileFolderFragment fragment) {
        if(PermissionUtils.hasPermissions(fragment.getActivity(), PERMISSIONS)) {
            ScanSessionState.getInstance().cropIndex = 3;
            ActivityNavigator.getInstance().startActivity(fragment.getActivity(), CameraCore2Activity.class);
            fragment.getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
        } else ActivityCompat.requestPermissions(fragment.getActivity(), PERMISSIONS, 1);
    }

    /**
     * Called by the broadcast receiver and by message 1. A null folder leaves the current list
     * alone; otherwise the list is rebuilt and the change is broadcast.
     */
    public void updateFolder(DocFile folder) {
        if(folder == null)
            return;
        currentFolder = folder;
        folderFiles = currentFolder.getFolderFiles();
        refreshList();
        LocalBroadcaster.getInstance(getActivity()).localBroadcastManager.sendBroadcast(new Intent("MESSAGE_FILE_FRAGMENT_REFRESH"));
    }

    @Override
    public void onShareImages(DocFile folder) {
        AppUtils.sharePageImages(getActivity(), folder.getImages());
    }

    @Override
    public void onSharePdf(DocFile folder) {
        // Passes this fragment's handler, the one that handleMessage3 serves.
        AppUtils.sharePagesAsPdf(getActivity(), folder.getImages(), folder.getFileName(), getHandler());
    }

    @Override
    public void onEmailImages(DocFile folder) {
        AppUtils.emailDocumentImages(getActivity(), folder);
    }

    @Override
    public void onEmailPdf(DocFile folder) {
        AppUtils.emailDocumentPdf(getActivity(), folder);
    }

    /**
     * Cancels and forgets any earlier delete dialog that is still showing, so only one is open
     * from here. The target is set before show so the dialog has it from the start.
     */
    @Override
    public void onDelete(DocFile folder) {
        DeleteFolderDialog oldDialog = this.fileDetailDialog;
        if(oldDialog != null) {
            Dialog shownDialog = oldDialog.dialog;
            if(shownDialog != null ? shownDialog.isShowing() : false)
                this.fileDetailDialog.cancelDialog();
            this.fileDetailDialog = null;
        }
        DeleteFolderDialog deleteFolderDialog = new DeleteFolderDialog(getActivity());
        this.fileDetailDialog = deleteFolderDialog;
        deleteFolderDialog.listener = this;
        deleteFolderDialog.file = folder;
        Dialog dialog = deleteFolderDialog.dialog;
        if(dialog != null)
            dialog.show();
    }

    /**
     * Replaces the session file list with the list the dialog passes, asks other lists to reload,
     * and leaves this screen through HomeActivity.goBack.
     */
    @Override
    public void onFilesDeleted(List<DocFile> deletedFiles) {
        ScanSessionState scanSession = ScanSessionState.getInstance();
        scanSession.files.clear();
        scanSession.files.addAll(deletedFiles);
        LocalBroadcaster.getInstance(getActivity()).localBroadcastManager.sendBroadcast(new Intent("MESSAGE_FILE_FRAGMENT_REFRESH"));
        ((HomeActivity) getActivity()).goBack();
    }

    /**
     * The dialog hands back a folder, which becomes the session folder. The full file list is
     * reloaded from DocFileStore, and message 1 makes handleMessage3 rebuild this list from the
     * session folder on the handler's thread.
     */
    @Override
    public void onFileDeleted(DocFile deletedDocFile) {
        Log.e("FileFolderFragment", "folder:" + deletedDocFile);
        ScanSessionState scanSession = ScanSessionState.getInstance();
        scanSession.selectedFolder = deletedDocFile;

        ScanSessionState scanSession2 = ScanSessionState.getInstance();
        List<DocFile> filesList = DocFileStore.getInstance(getActivity()).loadFiles();
        scanSession2.files.clear();
        scanSession2.files.addAll(filesList);
        LocalBroadcaster.getInstance(getActivity()).localBroadcastManager.sendBroadcast(new Intent("MESSAGE_FILE_FRAGMENT_REFRESH"));
        Message msg = getHandler().obtainMessage(1);
        msg.sendToTarget();
    }

    @Override
    public void onSortSelected(int sortType) {
        // Saved first, because refreshList reads the sort type from Profile, not from the
        // argument.
        Profile.get(getActivity()).setFolderSortType(sortType);
        refreshList();
    }

    /**
     * Updates only the session folder and title, using the same name fallback as initView; the
     * list is not rebuilt, and a null folder changes nothing.
     */
    @Override
    public void onRenamed(DocFile folder) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (folder != null) {
                    ScanSessionState scanSession = ScanSessionState.getInstance();
                    scanSession.selectedFolder = folder;
                    currentFolder = folder;
                    String folderName = folder.getFolderName();
                    if(TextUtils.isEmpty(folderName))
                        folderName = currentFolder.getFileName();
                    if(!TextUtils.isEmpty(folderName))
                        folderNameView.setText(folderName);
                    LocalBroadcaster.getInstance(getActivity()).localBroadcastManager.sendBroadcast(new Intent("MESSAGE_FILE_FRAGMENT_REFRESH"));
                }
            }
        });
    }

    @Override
    public void onCopy(DocFile folder) {
        // The folder is put in the session before the copy screen starts, and the "from" extra
        // marks the folder screen as the caller; the result comes back as request code 2.
        ScanSessionState.getInstance().selectedFolder = folder;
        Intent intent = new Intent();
        intent.putExtra("from", "from_folder");
        intent.setClass(getActivity(), FolderCopyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 2);
        getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }

    @Override
    public void onRename(DocFile folder) {
        RenameFileDialog2 renameFileDialog = new RenameFileDialog2(getActivity(), R.style.edit_dialog, new RenameFileDialog2.RenameArgs() {

        });
        // Prefills the current file name; the dialog answers through this fragment's rename
        // callbacks.
        renameFileDialog.initialName = folder.getFileName();
        renameFileDialog.renameCallback = this;
        renameFileDialog.showRename(folder, getHandler());
    }

    @Override
    public void onRenamed(String folderFolderName) {
        this.currentFolder = ScanSessionState.getInstance().selectedFolder;
        this.folderFiles = currentFolder.getFolderFiles();
        LocalBroadcaster.getInstance(getActivity()).localBroadcastManager.sendBroadcast(new Intent("MESSAGE_FILE_FRAGMENT_REFRESH"));
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshList();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Reads the saved sort type so the dialog opens with it selected, after dismissing a previous
     * sort dialog that is still showing.
     */
    public static void showSortDialog(FileFolderFragment fragment) {
        int sort = Profile.get(fragment.getActivity()).getFolderSortType();
        if(fragment.sortDialog != null) {
            if(fragment.sortDialog.dialog.isShowing())
                fragment.sortDialog.dismissDialog();
            fragment.sortDialog = null;
        }
        SortFileDialog sortFileDialog = new SortFileDialog(fragment.getActivity());
        fragment.sortDialog = sortFileDialog;
        sortFileDialog.listener = fragment;
        sortFileDialog.showSelection(sort);
    }

    /**
     * Replaces an earlier menu the same way. The folder and its label are set only when the
     * dialog's Dialog exists, and only after show. The label uses getFolderName without the
     * file-name fallback that the header uses.
     */
    private void showMoreDialog(final DocFile folder) {
        if(folderMenuDialog != null) {
            if(folderMenuDialog.isDialogShowing())
                folderMenuDialog.dismiss();
            folderMenuDialog = null;
        }
        FolderMoreDialog folderMoreDialog = new FolderMoreDialog(getActivity());
        folderMenuDialog = folderMoreDialog;
        folderMoreDialog.listener = this;
        Dialog dialog = folderMoreDialog.dialog;
        if(dialog != null) {
            dialog.show();
            folderMoreDialog.folder = folder;
            folderMoreDialog.nameText.setText(folder.getFolderName());
        }
    }
}
