/*
 * Shows the home list of documents and folders and sends the user on to other screens and dialogs.
 * initData binds the views and navigation buttons. initView then wires the list and toolbar,
 * builds the preparing dialog, registers the receivers and starts a load. loadFiles reads
 * DocFileStore, sorts, and posts to the handler, which refills ScanSessionState.files and sends
 * message 1; handleMessage3 then fills the adapter or shows the empty state. refreshFileList
 * re-sorts the session list without reading the store. Rename, sort and delete callbacks, two of
 * the receivers and request-code-1 results each end in one of these two paths.
 */
package app.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.app.Activity;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.billing.SubscriptionManager;
import app.dialog.AddFolderDialog;
import app.dialog.AddFolderTextWatcher;
import app.dialog.DeleteFilesDialog;
import app.dialog.DeleteFolderDialog;
import app.dialog.FileEmailDialog;
import app.dialog.FileListLoader;
import app.dialog.FolderMoreDialog;
import app.dialog.HomeFileMoreDialog;
import app.dialog.ProgressDialog2;
import app.dialog.RenameFileDialog;
import app.dialog.RenameFileDialog2;
import app.dialog.ShareDialog;
import app.dialog.ShowKeyboardTask;
import app.dialog.SortFileDialog;
import app.model.ActivityNavigator;
import app.model.ActionThrottle;
import app.model.DocFileStore;
import app.model.LocalBroadcaster;
import app.model.MainTabSwitcher;
import app.model.ScanSessionState;
import app.model.TaskExecutor;
import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.box.BoxActivity;
import com.solletor.scanner.data.Profile;
import com.solletor.scanner.officeviewer.FileListActivity;
import com.solletor.scanner.pdfviewer.PickActivity;
import com.solletor.scanner.premium.VIPActivity;
import com.solletor.scanner.translate.activity.PhotoCamActivity;
import com.solletor.scanner.ui.file.SelectHomeFilesOperationsActivity;
import com.solletor.scanner.ui.file.copy.FolderCopyActivity;
import com.solletor.scanner.ui.file.search.FileFragmentSearchActivity;
import com.solletor.scanner.ui.main.HomeActivity;
import com.melrorio.sdk.activity.PDFToolsActivity;
import com.melrorio.sdk.activity.PDFToolsR11Activity;
import permissions.helper.PermissionUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import pdf.document.camera.scanner.R;

/**
 * Home screen file list. Keeps at most one instance of each dialog it opens: an existing one is
 * dismissed and dropped before a new one is built. It listens to three local broadcasts from
 * initView until onDestroyView.
 */
public class HomeFileFragment extends BaseFragment implements View.OnClickListener, AddFolderDialog.FolderHost, DeleteFilesDialog.OnFilesDeletedListener, DeleteFolderDialog.DeleteFolderListener, RenameFileDialog.RenameListener, RenameFileDialog2.RenameCallback, FileEmailDialog.EmailOptionListener, ShareDialog.ShareListener, FolderMoreDialog.FolderMoreListener, HomeFileMoreDialog.HomeFileMoreListener, SortFileDialog.SortListener, FileListAdapter.FileActionListener, FileListAdapter.FileLongPressListener {
    /**
     * The same array and request code 1 are used for both the check and the request in onClick,
     * and onRequestPermissionsResult only acts on request code 1. Folders live in the app's own
     * external files folder, which needs no storage permission from API 29 on (where these
     * permissions can no longer be granted), so nothing is asked there.
     */
    public static final String[] STORAGE_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new String[0] : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Holds the AddFolderDialog built by showCreateFolderDialog; a showing one is cancelled and
     * replaced on the next call.
     */
    public AddFolderDialog renameDialog;
    /**
     * Holds the DeleteFolderDialog built by onDelete, replaced on each call.
     */
    public DeleteFolderDialog fileOptionsDialog;
    public FileEmailDialog emailDialog;
    public FileListAdapter fileAdapter;
    /**
     * Holds the HomeFileMoreDialog that showFileDialog builds for type 2.
     */
    public HomeFileMoreDialog fileRenameDialog;
    /**
     * Holds the FolderMoreDialog that showFileDialog builds for type 1.
     */
    public FolderMoreDialog folderDialog;
    /**
     * Preparing dialog built once in initView; only messages 4, 5 and 6 in handleMessage3 cancel
     * it.
     */
    public ProgressDialog2 loadingDialog;
    public DeleteFilesDialog deleteFilesDialog;

    public ShareDialog shareDialog;
    /**
     * Holds the dialog opened by the sort button; the chosen type comes back through
     * onSortSelected.
     */
    public SortFileDialog sortDialog;
    public ImageView addFileButton;
    public RecyclerView fileList;
    public LinearLayout emptyView;
    public LinearLayout rightLayout;
    public NestedScrollView scrollView;
    public RelativeLayout searchLayout;
    public TextView selectButton;
    public ImageView sortButton;
    public TextView titleView;
    public LinearLayout topLayout;
    /**
     * Latest sorted list, set by loadFiles on the handler and by refreshFileList; message 1 in
     * handleMessage3 renders from this field, not from the message.
     */
    public List<DocFile> files;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_file;
    }

    /**
     * Binds the view fields. initView dereferences them, so this must run first; the other buttons
     * only launch screens.
     */
    @Override
    public void initData() {
        this.addFileButton = (ImageView) findView(R.id.add_file_image);
        this.fileList = (RecyclerView) findView(R.id.list);
        this.emptyView = (LinearLayout) findView(R.id.no_file);
        this.rightLayout = (LinearLayout) findView(com.google.firebase.R.id.right);
        this.scrollView = (NestedScrollView) findView(R.id.scroll);
        this.searchLayout = (RelativeLayout) findView(R.id.search);
        this.selectButton = (TextView) findView(R.id.select3);
        this.sortButton = (ImageView) findView(R.id.sort_file);
        this.titleView = (TextView) findView(org.opencv.R.id.title);
        this.topLayout = (LinearLayout) findView(com.google.firebase.R.id.top);


        findView(R.id.ib_drawer_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null)
                    return;
                // The cast assumes the host is HomeActivity; any other host throws
                // ClassCastException.
                DrawerLayout layout = ((HomeActivity) getActivity()).drawerLayout;
                // A layout without a start drawer fails loudly here
                // (IllegalArgumentException) rather than silently ignoring the tap.
                layout.openDrawer(Gravity.START);
            }
        });
        findView(R.id.btn_browse_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PickActivity.class));
            }
        });
        findView(R.id.btn_pdf_tools).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // API 30 and up get PDFToolsR11Activity, earlier releases PDFToolsActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    startActivity(new Intent(getActivity(), PDFToolsR11Activity.class));
                } else {
                    startActivity(new Intent(getActivity(), PDFToolsActivity.class));
                }

                // Unsubscribed users get VIPActivity started right after the tools screen, so it
                // opens above it.
                if (!SubscriptionManager.instance.isSubscribed()) {
                    startActivity(new Intent(getActivity(), VIPActivity.class));
                }
            }
        });
        findView(R.id.iv_upgrade_pro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), VIPActivity.class));
            }
        });
        findView(R.id.btn_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BoxActivity.class));
            }
        });

        // Each document-type tile opens FileListActivity with its own key: word, xls, ppt or txt.
        findView(R.id.ll_word).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileListActivity.start2(getActivity(), "word");
            }
        });
        findView(R.id.ll_excel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileListActivity.start2(getActivity(), "xls");
            }
        });
        findView(R.id.ll_ppt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileListActivity.start2(getActivity(), "ppt");
            }
        });
        findView(R.id.ll_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileListActivity.start2(getActivity(), "txt");
            }
        });
        findView(R.id.btn_translate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoCamActivity.start(getActivity());
            }
        });

    }

    @Override
    public void initView() {
        this.addFileButton.setOnClickListener(this);
        // Nested scrolling is off, so the list does not dispatch nested scroll events to a
        // scrolling parent such as the NestedScrollView bound in initData.
        this.fileList.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.fileList.setHasFixedSize(true);
        this.fileList.setNestedScrollingEnabled(false);
        this.sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sorting is allowed only while the add button shows, the same
                // gate onClick uses for adding.
                if (HomeFileFragment.this.addFileButton.getVisibility() != View.VISIBLE) {
                    return;
                }
                // The saved sort type is read first so showSelection can mark the current choice.
                int type = Profile.get(HomeFileFragment.this.getActivity()).getHomeSortType();
                // A showing dialog is dismissed and the old one dropped, so at most one sort
                // dialog is kept.
                if (HomeFileFragment.this.sortDialog != null) {
                    if (HomeFileFragment.this.sortDialog.dialog.isShowing()) {
                        HomeFileFragment.this.sortDialog.dismissDialog();
                    }
                    HomeFileFragment.this.sortDialog = null;
                }
                HomeFileFragment.this.sortDialog = new SortFileDialog(HomeFileFragment.this.getActivity());
                HomeFileFragment.this.sortDialog.listener = HomeFileFragment.this;
                HomeFileFragment.this.sortDialog.showSelection(type);
            }
        });
        this.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the adapter's list to ScanSessionState and clears firstFile before opening
                // the selection screen; request code 1 makes a RESULT_OK return refresh the list.
                ScanSessionState.getInstance().setFiles(HomeFileFragment.this.fileAdapter.files);
                ScanSessionState.getInstance().firstFile = null;
                ActivityNavigator.getInstance().startFragmentForResult(HomeFileFragment.this, SelectHomeFilesOperationsActivity.class, 1);
                HomeFileFragment.this.getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
            }
        });
        this.searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search also uses request code 1, so a RESULT_OK return refreshes the list.
                ActivityNavigator.getInstance().startFragmentForResult(HomeFileFragment.this, FileFragmentSearchActivity.class, 1);
            }
        });
        // The first load is handed to TaskExecutor; loadFiles reads the store on whatever thread
        // runs it and uses runOnUiThread and the handler for UI work.
        TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
            @Override
            public void run() {
                HomeFileFragment.reloadFiles(HomeFileFragment.this);
            }
        });
        FragmentActivity p = getActivity();
        View inflate = LayoutInflater.from(p).inflate(R.layout.dialog_preparing_data, null);
        // Back and outside taps cannot close this dialog; only handleMessage3 cancels it.
        // countText is bound to the process view of the inflated layout.
        ProgressDialog2 loadingDialog = new ProgressDialog2(p, R.style.center_dialog);
        View msgTextView = inflate.findViewById(R.id.txt_tips);
        loadingDialog.countText = (TextView) inflate.findViewById(R.id.process);
        if (!TextUtils.isEmpty(null)) {
            ((TextView) msgTextView).setText(null);
        }
        loadingDialog.setContentView(inflate);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog = loadingDialog;
        // These three registrations are undone one for one in onDestroyView.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.refreshReceiver, new IntentFilter("MESSAGE_FILE_FRAGMENT_REFRESH"));
        // The reload receiver rereads the store through a task, while the refresh receiver above
        // only re-sorts the session list; MESSAGE_TO_FOLDER asks HomeActivity to show the file
        // fragment.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.reloadReceiver, new IntentFilter("MESSAGE_FILE_FRAGMENT_RELOAD"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.folderReceiver, new IntentFilter("MESSAGE_TO_FOLDER"));
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 refreshes; the code 2 used by onCopy is
        // ignored here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode != 1) {
            return;
        }
        refreshFileList();
    }

    /**
     * Dispatches on what: 1 renders this.files, 3 starts a store reload, 4 and 6 cancel the
     * preparing dialog and then share or email the PDF at the path in obj, 5 only cancels it, and
     * any other code, 2 included, does nothing.
     */
    @Override
    public void handleMessage3(Message message) {
        int i = message.what;
        if (i == 1) {
            // A null or empty list falls through to the empty-state branch below.
            List<DocFile> list = this.files;
            if (list != null && list.size() > 0) {
                this.emptyView.setVisibility(View.GONE);
                // The first non-empty render creates and attaches the adapter with both listeners;
                // later renders replace the adapter's list contents and redraw.
                if (this.fileAdapter == null) {
                    this.fileAdapter = new FileListAdapter(getActivity(), this.files);
                    FileListAdapter fileListAdapter = this.fileAdapter;
                    fileListAdapter.fileActionListener = this;
                    fileListAdapter.fileLongPressListener = this;
                    this.fileList.setAdapter(fileListAdapter);
                } else {
                    this.fileAdapter.files.clear();
                    this.fileAdapter.files.addAll(this.files);
                    this.fileAdapter.notifyDataSetChanged();
                }
                // Select is enabled only when some entry has type 2: for types [1, 1] it stays
                // disabled, for [1, 2] the scan stops at the second entry and enables it.
                boolean haveFolder = false;
                Iterator<DocFile> it = this.files.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    if (it.next().getType() == 2) {
                        haveFolder = true;
                        break;
                    }
                }
                if (haveFolder) {
                    this.selectButton.setEnabled(true);
                } else {
                    this.selectButton.setEnabled(false);
                }
                // With entries present the host's scan tip is hidden; the host must be a
                // HomeActivity.
                if (getActivity() != null) {
                    WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics metrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(metrics);
                    ((HomeActivity) getActivity()).hideScanTip();
                    return;
                }
                return;
            }
            // Empty state: select disabled, empty view shown, any adapter emptied, and the
            // animated Tap to Scan tip shown only when this fragment is the current tab in
            // MainTabSwitcher.
            this.selectButton.setEnabled(false);
            this.emptyView.setVisibility(View.VISIBLE);
            FileListAdapter fileListAdapter2 = this.fileAdapter;
            if (fileListAdapter2 != null) {
                fileListAdapter2.files.clear();
                fileListAdapter2.notifyDataSetChanged();
            }
            if (getActivity() != null) {
                HomeActivity activity = (HomeActivity) getActivity();
                if (MainTabSwitcher.getInstance(activity).currentFragment instanceof HomeFileFragment) {
                    activity.scanTipText.setText(R.string.Tap_to_Scan);
                    activity.scanTipView.setVisibility(View.VISIBLE);
                    activity.animate(activity.scanTipView);
                }
            }
        } else if (i == 3) {
            // Message 3 starts the same reload as initView.
            TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
                @Override
                public void run() {
                    HomeFileFragment.reloadFiles(HomeFileFragment.this);
                }
            });
        } else if (i == 4) {
            // The dialog is closed before sharing; a null or empty path only closes it.
            this.loadingDialog.cancel();
            String pdfPath = (String) message.obj;
            if (!TextUtils.isEmpty(pdfPath)) {
                b.z.AppUtils.sharePdf(getActivity(), pdfPath);
            }
        } else if (i != 5) {
            if (i == 6) {
                // Message 6 closes the dialog, then emails only when obj holds a non-empty path.
                this.loadingDialog.cancel();
                String pdfPath2 = (String) message.obj;
                if (!TextUtils.isEmpty(pdfPath2)) {
                    // Emails the PDF as an attachment through a chooser.
                    b.z.AppUtils.emailPdf(getActivity(), pdfPath2);
                }
            }
        } else {
            // Message 5 only closes the preparing dialog.
            this.loadingDialog.cancel();
        }
    }

    @Override
    public void onSharePdf(DocFile file) {
        // Passes the page images, the file name and the fragment's handler, whose messages
        // handleMessage3 processes.
        b.z.AppUtils.sharePagesAsPdf(getActivity(), file.getImages(), file.getFileName(), getHandler());
    }

    @Override
    public void onShareImages(DocFile file) {
        b.z.AppUtils.sharePageImages(getActivity(), file.getImages());
    }

    @Override
    public void onEmailPdf(DocFile file) {
        b.z.AppUtils.emailDocumentPdf(getActivity(), file);
    }

    @Override
    public void onEmailImages(DocFile file) {
        b.z.AppUtils.emailDocumentImages(getActivity(), file);
    }

    @Override
    public void onCopy(DocFile file) {
        // The file goes through shared session state, not the intent. Request code 2 is not
        // handled in onActivityResult.
        ScanSessionState.getInstance().selectedFolder = file;
        Intent intent = new Intent();
        intent.putExtra("from", "from_home");
        intent.setClass(getActivity(), FolderCopyActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 2);
        FragmentActivity activity = getActivity();
        activity.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }

    /**
     * Replaces any open delete dialog with a new one for docFile. Listener and file are set before
     * showing, and nothing is shown if the dialog object was not built.
     */
    @Override
    public void onDelete(DocFile docFile) {
        if (this.fileOptionsDialog != null) {
            Dialog dialog = this.fileOptionsDialog.dialog;
            if (dialog != null ? dialog.isShowing() : false) {
                this.fileOptionsDialog.cancelDialog();
            }
            this.fileOptionsDialog = null;
        }
        this.fileOptionsDialog = new DeleteFolderDialog(getActivity());
        this.fileOptionsDialog.listener = this;
        this.fileOptionsDialog.file = docFile;
        Dialog dialog2 = this.fileOptionsDialog.dialog;
        if (dialog2 != null) {
            dialog2.show();
        }
    }

    /**
     * Same steps as onFilesDeleted. runOnUiThread needs a non-null activity, so the fragment must
     * still be attached when this is called.
     */
    public void onFilesDeleted2(List<DocFile> deletedFiles) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LocalBroadcaster.getInstance(HomeFileFragment.this.getActivity()).sendToast("MESSAGE_TOAST", HomeFileFragment.this.getString(R.string.Delete_Success));
                // The list passed in becomes the session list that refreshFileList sorts and
                // renders, so it has to hold the files still to be shown.
                ScanSessionState.getInstance().setFiles(deletedFiles);
                HomeFileFragment.this.refreshFileList();
            }
        });
    }

    @Override
    public void onFilesDeleted(List<DocFile> deletedFiles) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LocalBroadcaster.getInstance(HomeFileFragment.this.getActivity()).sendToast("MESSAGE_TOAST", HomeFileFragment.this.getString(R.string.Delete_Success));
                // As in onFilesDeleted2, the given list replaces the session list before it is
                // re-sorted and rendered.
                ScanSessionState.getInstance().setFiles(deletedFiles);
                HomeFileFragment.this.refreshFileList();
            }
        });
    }

    /**
     * Type 1 opens the folder options dialog, type 2 the file options dialog, and any other value
     * does nothing. An older dialog of the same kind is closed if showing and dropped first.
     */
    public void showFileDialog(int type, DocFile docFile) {
        if (type == 1) {
            FolderMoreDialog folderMoreDialog = this.folderDialog;
            if (folderMoreDialog != null) {
                if (folderMoreDialog.isDialogShowing()) {
                    this.folderDialog.dismiss();
                }
                this.folderDialog = null;
            }
            this.folderDialog = new FolderMoreDialog(getActivity());
            this.folderDialog.listener = this;
            Dialog dialog = this.folderDialog.dialog;
            if (dialog != null) {
                dialog.show();
                // The folder and its name are set only after a built dialog is shown; with no
                // dialog nothing is stored.
                this.folderDialog.folder = docFile;
                this.folderDialog.nameText.setText(docFile.getFolderName());
                return;
            }
            return;
        }
        if (type == 2) {
            HomeFileMoreDialog homeFileMoreDialog = this.fileRenameDialog;
            if (homeFileMoreDialog != null) {
                if (homeFileMoreDialog.dialog.isShowing()) {
                    this.fileRenameDialog.dismissDialog();
                }
                this.fileRenameDialog = null;
            }
            this.fileRenameDialog = new HomeFileMoreDialog(getActivity());
            this.fileRenameDialog.listener = this;
            Dialog dialog2 = this.fileRenameDialog.dialog;
            if (dialog2 != null) {
                dialog2.show();
                this.fileRenameDialog.file = docFile;
                this.fileRenameDialog.nameText.setText(docFile.getFileName());
            }
        }
    }

    /**
     * Both rename callbacks refresh from ScanSessionState and do not reread the store.
     */
    @Override
    public void onRenamed(DocFile file) {
        refreshFileList();
    }

    @Override
    public void onRename(DocFile file) {
        // Opens RenameFileDialog2 with an empty argument object, the current name prefilled, this
        // fragment as callback and the fragment's handler.
        RenameFileDialog2 renameDialog2 = new RenameFileDialog2(getActivity(), R.style.edit_dialog, new RenameFileDialog2.RenameArgs() {
        });
        renameDialog2.initialName = file.getFileName();
        renameDialog2.renameCallback = this;
        renameDialog2.showRename(file, getHandler());
    }

    @Override
    public void onRenamed(String name) {
        refreshFileList();
    }

    /**
     * this.files is the same list object as ScanSessionState.files, so both sorts change the
     * session list in place: first by natural order, then by b.z.AppUtils.sortDocuments with the
     * saved type. Message 1 then renders it without touching the store.
     */
    public void refreshFileList() {
        this.files = ScanSessionState.getInstance().files;
        int type = Profile.get(getActivity()).getHomeSortType();
        Collections.sort(this.files);
        b.z.AppUtils.sortDocuments(this.files, type);
        getHandler().obtainMessage(1).sendToTarget();
    }

    /**
     * Static entry used by the loader runnables; it only calls loadFiles.
     */
    public static void reloadFiles(HomeFileFragment fragment) {
        fragment.loadFiles();
    }

    /**
     * Load order: show the progress dialog, read the store, sort, publish, then hide the dialog.
     * The early return covers a missing host. The second getActivity() check covers a host lost while
     * loading.
     */
    public final void loadFiles() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HomeFileFragment.showLoadingDialog(HomeFileFragment.this);
            }
        });
        // The store is read on the calling thread, between the show and hide steps.
        List<DocFile> files = DocFileStore.getInstance(getActivity()).loadFiles();
        Collections.sort(files);
        b.z.AppUtils.sortDocuments(files, Profile.get(getActivity()).getHomeSortType());
        // The swap runs on the handler: this.files takes the new list, and the session list is
        // cleared and refilled so code holding ScanSessionState.files sees the new contents.
        // Message 1 ignores the list sent as obj.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                HomeFileFragment.this.files = files;
                ScanSessionState state = ScanSessionState.getInstance();
                state.files.clear();
                state.files.addAll(files);
                getHandler().obtainMessage(1, files).sendToTarget();
            }
        });
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HomeFileFragment.hideLoadingDialog(HomeFileFragment.this);
                }
            });
        }
    }

    public static void showLoadingDialog(HomeFileFragment fragment) {
        // No dialog is created without a context or while the fragment is being removed. Each call
        // replaces the stored progressDialog, and hideLoadingDialog dismisses only the latest one.
        if (fragment.getContext() != null && !fragment.isRemoving()) {
            fragment.progressDialog = new ProgressDialog(fragment.getContext());
            fragment.progressDialog.setMessage("Loading...");
            fragment.progressDialog.show();
        }
    }

    public static void hideLoadingDialog(HomeFileFragment fragment) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onHiddenChanged sets the same cropIndex whenever the fragment is shown again.
        ScanSessionState.getInstance().cropIndex = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Undoes the three registrations from initView; getActivity() must still return a context
     * here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.refreshReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.reloadReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.folderReceiver);
    }

    @Override
    public void onClick(View v) {
        // The add action is ignored while the button is hidden.
        if (v.getId() == R.id.add_file_image && this.addFileButton.getVisibility() == View.VISIBLE) {
            // Without the permissions a request goes out, and onRequestPermissionsResult opens the
            // dialog once granted.
            if (PermissionUtils.hasPermissions(getActivity(), STORAGE_PERMISSIONS)) {
                showCreateFolderDialog();
            } else {
                requestPermissions(STORAGE_PERMISSIONS, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled; when verifyPermissions rejects the results nothing
        // happens.
        if (requestCode == 1) {
            boolean granted = PermissionUtils.verifyPermissions(grantResults);
            if (granted) {
                showCreateFolderDialog();
            }
        }
    }

    /**
     * ActionThrottle drops calls made before its interval has elapsed. The default name is the
     * Folder string plus a time-based suffix; it is set after show() and fully selected so typing
     * replaces it. A text watcher, a FileListLoader task and, after 300 ms on the handler, a
     * ShowKeyboardTask are attached to the same dialog.
     */
    public final void showCreateFolderDialog() {
        if (!ActionThrottle.isIntervalElapsed()) {
            return;
        }
        String defaultName = getString(R.string.Folder);
        String currentTime = b.z.AppUtils.folderNameTimeSuffix(System.currentTimeMillis());
        String folderName = defaultName + currentTime;
        AddFolderDialog addFolderDialog = this.renameDialog;
        // An older dialog is cancelled if showing and dropped.
        if (addFolderDialog != null) {
            if (addFolderDialog.isShowing()) {
                this.renameDialog.cancel();
            }
            this.renameDialog = null;
        }
        this.renameDialog = new AddFolderDialog(getActivity(), getHandler());
        this.renameDialog.host = this;
        Handler handler = getHandler();
        AddFolderDialog dialog = this.renameDialog;
        dialog.show();
        dialog.nameEt.setText(folderName);
        dialog.nameEt.selectAll();
        dialog.nameEt.addTextChangedListener(new AddFolderTextWatcher(dialog));
        TaskExecutor.ExecutorHolder.INSTANCE.execute2(new FileListLoader(dialog));
        if (handler != null) {
            handler.postDelayed(new ShowKeyboardTask(dialog), 300);
        }
    }

    @Override
    public void onSortSelected(int sortType) {
        // The choice is saved first because refreshFileList reads the sort type from Profile.
        Profile.get(getActivity()).setHomeSortType(sortType);
        refreshFileList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ScanSessionState.getInstance().cropIndex = 1;
        }
    }

    /**
     * Re-sorts and re-renders the session list on MESSAGE_FILE_FRAGMENT_REFRESH.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            HomeFileFragment.this.refreshFileList();
        }
    };

    /**
     * Rereads the store through a TaskExecutor task on MESSAGE_FILE_FRAGMENT_RELOAD.
     */
    public BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
                @Override
                public void run() {
                    HomeFileFragment.reloadFiles(HomeFileFragment.this);
                }
            });
        }
    };

    /**
     * On MESSAGE_TO_FOLDER asks the host HomeActivity to show the file fragment; while detached it
     * does nothing.
     */
    public BroadcastReceiver folderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (HomeFileFragment.this.getActivity() != null) {
                ((HomeActivity) HomeFileFragment.this.getActivity()).showFileFragment();
            }
        }
    };
}
