/*
 * Shows the entries inside a chosen destination folder and moves or copies one item into it,
 * depending on the "operation" intent extra. initData takes the item from
 * ScanSessionState.pendingFolder and the destination from pendingFile, ending the activity if
 * either is missing. It then labels the action button and keeps the operation string in the
 * button's tag. On click, move hands the work to DocFileStore.moveFiles, while copy duplicates the
 * item and inserts it into the stored folder itself. Both run on TaskExecutor, update the
 * session's files and lastFile, and post message 1 or 2. handleMessage2 then announces the result,
 * asks the file list to refresh and returns to HomeActivity.
 */
package com.solletor.scanner.ui.file.move;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.z.AppUtils;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.data.FolderAndFiles;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.main.HomeActivity;
import com.google.gson.Gson;

import app.base.BaseActivity;
import app.dialog.CustomToast;
import app.model.ActivityNavigator;
import app.model.DocFileStore;
import app.model.LocalBroadcaster;
import app.model.ScanSessionState;
import app.model.TaskExecutor;
import app.image.RoundedCornerTransform;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

public class FolderFileMAndCFolderActivity extends BaseActivity {
    public FolderFileAdapter adapter;
    /**
     * Item to move or copy, from pendingFolder. Its folderId names the folder it currently sits
     * in.
     */
    public DocFile sourceFile;
    /**
     * Destination folder, from pendingFile. Its name becomes the screen title, and its folderId is
     * compared against sourceFile's.
     */
    public DocFile targetFolder;
    public RelativeLayout bottomLayout;
    public TextView cancelButton;
    public View divider;
    /**
     * Either "move" or "copy" as read from the intent. It is also stored as the button's tag,
     * which the click handler reads back.
     */
    public String operation;
    public RecyclerView recyclerView;
    public TextView operationButton;
    public RelativeLayout titleLayout;
    public TextView titleText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_folder_file_m_and_c_to_home;
    }

    @Override
    public void initData() {
        this.sourceFile = ScanSessionState.getInstance().pendingFolder;
        if (this.sourceFile == null) {
            finish();
            return;
        }
        this.targetFolder = ScanSessionState.getInstance().pendingFile;
        if (this.targetFolder == null) {
            finish();
            return;
        }
        this.titleText.setText(this.targetFolder.getFolderName());
        Log.e("check_id", "file_foder_id:" + this.sourceFile.getFolderId() + ",folder_id:" + this.targetFolder.getFolderId());
        // Any value other than "move" or "copy" leaves the button's default label, and the click
        // handler then takes neither branch.
        this.operation = getIntent().getStringExtra("operation");
        if (this.operation.equals("move")) {
            this.operationButton.setText(getString(R.string.Move_Here));
        } else if (this.operation.equals("copy")) {
            this.operationButton.setText(getString(R.string.Copy_Here));
        }
        this.operationButton.setTag(this.operation);
        this.bottomLayout.setVisibility(View.VISIBLE);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The list shows the destination's own entries; an empty folder gets no adapter, so
        // nothing is drawn.
        if (this.targetFolder.getFolderFiles().size() > 0) {
            FolderFileAdapter folderFileAdapter = this.adapter;
            if (folderFileAdapter == null) {
                FolderFileAdapter folderFileAdapter2 = new FolderFileAdapter(this, this.targetFolder.getFolderFiles());
                this.adapter = folderFileAdapter2;
                this.recyclerView.setAdapter(folderFileAdapter2);
            } else {
                List<DocFile> sessionFiles = ScanSessionState.getInstance().files;
                folderFileAdapter.files.clear();
                folderFileAdapter.files.addAll(sessionFiles);
                folderFileAdapter.notifyDataSetChanged();
            }
        }
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FolderFileMAndCFolderActivity.this.finish();
                FolderFileMAndCFolderActivity.this.overridePendingTransition(R.anim.top_in, R.anim.top_out);
            }
        });
        this.operationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = FolderFileMAndCFolderActivity.this.operationButton.getTag();
                // An empty or missing tag makes the click do nothing.
                if (!TextUtils.isEmpty((CharSequence) tag)) {
                    String str = (String) tag;
                    if (str.equals("move")) {
                        // An item with an empty or null folderId is not inside any folder, so the
                        // move silently stops here.
                        if (TextUtils.isEmpty(FolderFileMAndCFolderActivity.this.sourceFile.getFolderId())) {
                            return;
                        }
                        // Moving into the folder that already holds the item is refused with the
                        // prompt_file_exist toast below. Only a different folder starts the
                        // background move.
                        if (!FolderFileMAndCFolderActivity.this.sourceFile.getFolderId().equals(FolderFileMAndCFolderActivity.this.targetFolder.getFolderId())) {
                            TaskExecutor.Holder.INSTANCE.execute2(new Runnable() {
                                @Override
                                public void run() {
                                    ArrayList<DocFile> arrayList = new ArrayList<>();
                                    arrayList.add(FolderFileMAndCFolderActivity.this.sourceFile);
                                    // moveFiles receives a one-item list, the target and the
                                    // source (the document itself: its folderId names its
                                    // folder). Its result supplies the new session list and lastFile.
                                    FolderAndFiles folderAndFilesMoveFiles = DocFileStore.getInstance(FolderFileMAndCFolderActivity.this.activity).moveFiles(arrayList, FolderFileMAndCFolderActivity.this.targetFolder, FolderFileMAndCFolderActivity.this.sourceFile);
                                    // setFiles replaces the session list with the list moveFiles
                                    // returns, and lastFile becomes the folder it reports.
                                    ScanSessionState.getInstance().setFiles(folderAndFilesMoveFiles.getFiles());
                                    ScanSessionState.getInstance().lastFile = folderAndFilesMoveFiles.getFolder();
                                    FolderFileMAndCFolderActivity.this.getHandler().obtainMessage(1).sendToTarget();
                                }
                            });
                            return;
                        } else {
                            // This is the same centred CustomToast built from center_toast as on
                            // the other move screen; the message is set only when the string is
                            // non-empty.
                            Context applicationContext = FolderFileMAndCFolderActivity.this.getApplicationContext();
                            String string = FolderFileMAndCFolderActivity.this.getString(R.string.prompt_file_exist);
                            View toastView = LayoutInflater.from(applicationContext).inflate(R.layout.center_toast, null);
                            Toast toast = new CustomToast(applicationContext);
                            View messageView = toastView.findViewById(R.id.txt_toast_msg);
                            if (!TextUtils.isEmpty(string)) {
                                ((TextView) messageView).setText(string);
                            }
                            toast.setView(toastView);
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }
                    }
                    // Copy has no same-folder check, so an item can be copied into the folder it
                    // already lives in.
                    if (str.equals("copy")) {
                        TaskExecutor.Holder.INSTANCE.execute2(new Runnable() {
                            @Override
                            public void run() {
                                DocFileStore docFileStore = DocFileStore.getInstance(FolderFileMAndCFolderActivity.this.activity);
                                // All edits below are made on the object returned by duplicate;
                                // sourceFile itself is not changed here.
                                DocFile copiedFile = docFileStore.duplicate(FolderFileMAndCFolderActivity.this.sourceFile);
                                DocFile folder = FolderFileMAndCFolderActivity.this.targetFolder;
                                FolderAndFiles folderAndFilesCopyFile = null;
                                DocFile storedFolder = null;
                                // Only a type 2 copy is inserted. For any other type
                                // folderAndFilesCopyFile stays null, and the task returns without
                                // saving or posting a message.
                                if (copiedFile.getType() == 2) {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    List<DocFile> docFiles = docFileStore.getDocFiles();
                                    // The destination is looked up by folderId among the type 1
                                    // entries of the freshly loaded list, since that list is what
                                    // gets saved.
                                    for (DocFile candidate : docFiles) {
                                        if (candidate.getType() == 1 && candidate.getFolderId().equals(folder.getFolderId())) {
                                            storedFolder = candidate;
                                            break;
                                        }
                                    }
                                    // If no stored folder matches, the copy is dropped. The list
                                    // is still saved unchanged, and the FolderAndFiles carries a
                                    // null folder, so lastFile becomes null.
                                    if (storedFolder != null) {
                                        // The copy (own object and page files) gets a new id,
                                        // idPrefix followed by the current millisecond clock, plus
                                        // the new folderId and timestamps, and goes into the folder.
                                        copiedFile.setId(docFileStore.idPrefix + currentTimeMillis);
                                        copiedFile.setFolderId(folder.getFolderId());
                                        copiedFile.setCreateTime(currentTimeMillis);
                                        copiedFile.setUpdateTime(currentTimeMillis);
                                        storedFolder.getFolderFiles().add(copiedFile);
                                    }
                                    folderAndFilesCopyFile = new FolderAndFiles();
                                    folderAndFilesCopyFile.setFolder(storedFolder);
                                    folderAndFilesCopyFile.setFiles(docFiles);
                                    docFileStore.putString("doc_files", new Gson().toJson(docFiles));
                                }
                                if (folderAndFilesCopyFile == null) {
                                    return;
                                }
                                ScanSessionState.getInstance().setFiles(folderAndFilesCopyFile.getFiles());
                                ScanSessionState.getInstance().lastFile = folderAndFilesCopyFile.getFolder();
                                // Message 2 marks a finished copy; message 1 marks a finished
                                // move.
                                FolderFileMAndCFolderActivity.this.getHandler().obtainMessage(2).sendToTarget();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        this.bottomLayout = (RelativeLayout) findViewById(com.google.firebase.R.id.bottom);
        this.cancelButton = (TextView) findViewById(R.id.cancel);
        this.divider = findViewById(R.id.divider);
        this.recyclerView = (RecyclerView) findViewById(R.id.list);
        this.operationButton = (TextView) findViewById(R.id.operation);
        this.titleLayout = (RelativeLayout) findViewById(org.opencv.R.id.title);
        this.titleText = (TextView) findViewById(R.id.title_txt);
    }

    @Override
    public void handleMessage2(Message message) {
        // Move (1) and copy (2) share the same tail: they send the "MESSAGE_FILE_FRAGMENT_REFRESH"
        // local broadcast, start HomeActivity with an empty Intent and finish. They differ only in
        // the toast and in cropIndex, which is 5 after a move and 4 after a copy. Any other
        // message is ignored.
        int i = message.what;
        if (i == 1) {
            // The move toast goes through LocalBroadcaster's "MESSAGE_TOAST" key, while the copy
            // toast below is shown directly with Toast.makeText.
            LocalBroadcaster.getInstance(this).sendToast("MESSAGE_TOAST", getString(R.string.Move_Success));
            ScanSessionState.getInstance().cropIndex = 5;
            LocalBroadcaster.getInstance(this).localBroadcastManager.sendBroadcast(new Intent("MESSAGE_FILE_FRAGMENT_REFRESH"));
            ActivityNavigator.getInstance().startActivityWithIntent(this, HomeActivity.class, new Intent());
            finish();
            return;
        }
        if (i != 2) {
            return;
        }
        Toast.makeText(getApplicationContext(), getString(R.string.Copy_Success), Toast.LENGTH_SHORT).show();
        ScanSessionState.getInstance().cropIndex = 4;
        LocalBroadcaster.getInstance(this).localBroadcastManager.sendBroadcast(new Intent("MESSAGE_FILE_FRAGMENT_REFRESH"));
        ActivityNavigator.getInstance().startActivityWithIntent(this, HomeActivity.class, new Intent());
        finish();
    }

    /**
     * Non-clickable adapter for the destination's contents. The view type is the DocFile's type:
     * type 1 rows use item_folder_unable with a FolderViewHolder, and type 2 rows use
     * item_file_unable with a FileViewHolder.
     */
    public class FolderFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Activity activity;
        /**
         * The adapter's own list. The constructor copies the caller's entries into it, so later
         * changes to the caller's list are not seen until files is refilled.
         */
        public List<DocFile> files = new ArrayList<>();

        /**
         * Every entry's selected flag is cleared. These are the caller's DocFile objects, so the
         * flag is reset on them as well.
         */
        public FolderFileAdapter(Activity activity, List<DocFile> list) {
            new ArrayList<>();
            this.activity = activity;
            this.files.clear();
            this.files.addAll(list);
            for (DocFile docFile : this.files) {
                docFile.setSelected(false);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Type 2 maps to the item row and type 1 to the folder row; any other type returns
            // null.
            if (i == 2) {
                return new FileViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_file_unable, viewGroup, false));
            }
            if (i != 1) {
                return null;
            }
            return new FolderViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_folder_unable, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            DocFile docFile = this.files.get(i);
            // Rows whose type is neither 1 nor 2 are left unbound.
            int type = this.files.get(i).getType();
            if (type != 1) {
                if (type == 2) {
                    FileViewHolder fileViewHolder = (FileViewHolder) viewHolder;
                    fileViewHolder.fileNameText.setText(docFile.getFileName());
                    fileViewHolder.createTimeText.setText(AppUtils.formatRowDate(docFile.getCreateTime()));
                    // The thumbnail is the first image's filtered path, so a type 2 row needs at
                    // least one image. Glide rounds its corners by 4 dp converted to pixels.
                    com.bumptech.glide.DrawableTypeRequest<String> request = com.bumptech.glide.Glide.with(this.activity).load(docFile.getImages().get(0).getFilterPath());
                    request.transform(new RoundedCornerTransform(this.activity, AppUtils.dpToPx(this.activity, 4.0f)));
                    request.into(fileViewHolder.officeIcon);
                    // The number shown is the item's image count.
                    fileViewHolder.numberText.setText(docFile.getImages().size() + "");
                    // The bottom divider shows only on the last row, and only when that row's
                    // index is at least 5. With 6 rows the last one, index 5, shows it; with 5
                    // rows the last one, index 4, hides it; every other row hides it.
                    if (i != this.files.size() - 1 || i < 5) {
                        fileViewHolder.bottomDivider.setVisibility(View.GONE);
                        return;
                    } else {
                        fileViewHolder.bottomDivider.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
            }
            FolderViewHolder folderViewHolder = (FolderViewHolder) viewHolder;
            folderViewHolder.folderNameText.setText(docFile.getFolderName());
            folderViewHolder.createTimeText.setText(AppUtils.formatRowDate(docFile.getCreateTime()));
            // A folder row shows how many entries its folderFiles holds, and uses the same divider
            // rule as item rows.
            folderViewHolder.numberText.setText(docFile.getFolderFiles().size() + "");
            if (i != this.files.size() - 1 || i < 5) {
                folderViewHolder.bottomDivider.setVisibility(View.GONE);
            } else {
                folderViewHolder.bottomDivider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return this.files.size();
        }

        @Override
        public int getItemViewType(int i) {
            // Returns the raw DocFile type, which onCreateViewHolder uses to pick the layout.
            return this.files.get(i).getType();
        }

        public class FileViewHolder extends RecyclerView.ViewHolder {
            public final View bottomDivider;
            public final TextView createTimeText;
            public final TextView fileNameText;
            public final ImageView officeIcon;
            public final TextView numberText;
            public final ImageView selectIcon;

            public FileViewHolder(View view) {
                super(view);
                this.fileNameText = (TextView) view.findViewById(R.id.tv_wordName);
                this.officeIcon = (ImageView) view.findViewById(R.id.iv_office);
                this.createTimeText = (TextView) view.findViewById(R.id.create_time);
                this.selectIcon = (ImageView) view.findViewById(R.id.img_select);
                this.numberText = (TextView) view.findViewById(R.id.number);
                this.bottomDivider = view.findViewById(R.id.bottom_divider);
            }
        }

        public class FolderViewHolder extends RecyclerView.ViewHolder {
            public final View bottomDivider;
            public final TextView createTimeText;
            public final TextView folderNameText;
            public final TextView numberText;

            public FolderViewHolder(View view) {
                super(view);
                this.folderNameText = (TextView) view.findViewById(R.id.folder_name);
                this.createTimeText = (TextView) view.findViewById(R.id.create_time);
                this.numberText = (TextView) view.findViewById(R.id.number);
                this.bottomDivider = view.findViewById(R.id.bottom_divider);
            }
        }
    }
}
