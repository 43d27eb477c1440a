/*
 * Shows the contents of the chosen target folder and moves or copies the session's selected
 * documents into it. initData takes ScanSessionState.selectedFiles and pendingFolder, closing the
 * screen when either is missing, then titles it with the folder name and fills the inner
 * FolderFilesAdapter with the folder's entries. "Move" passes a copy of the selection to
 * DocFileStore.moveFiles together with the session's selectedFolder. "Copy" duplicates the
 * documents, reloads the store, adds the copies to the matching stored folder and saves the list
 * as JSON. Either worker updates the session files and lastFile, then posts a message that
 * handleMessage2 turns into a toast, a refresh broadcast and a return to HomeActivity.
 */
package com.solletor.scanner.ui.file.move;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.z.AppUtils;

import app.base.BaseActivity;
import app.dialog.CustomToast;
import app.image.RoundedCornerTransform;
import app.model.ActivityNavigator;
import app.model.DocFileStore;
import app.model.LocalBroadcaster;
import app.model.ScanSessionState;
import app.model.TaskExecutor;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.data.FolderAndFiles;
import com.solletor.scanner.ui.main.HomeActivity;
import com.google.gson.Gson;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

public class FolderFilesMAndCFolderActivity extends BaseActivity {
    /**
     * The same list object as ScanSessionState.selectedFiles.
     */
    public List<DocFile> selectedFiles;
    /**
     * Folder picked on the previous screen and handed over through pendingFolder; its folder id is
     * the destination.
     */
    public DocFile targetFolder;
    public String operation;
    /**
     * Inner adapter declared below, built from the target folder's entries.
     */
    public FolderFilesAdapter folderAdapter;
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
        selectedFiles = ScanSessionState.getInstance().selectedFiles;
        // Both a null and an empty selection close the screen.
        if(selectedFiles == null || selectedFiles.size() <= 0){
            finish();
            return;
        }

        targetFolder = ScanSessionState.getInstance().pendingFolder ;
        if(targetFolder == null){
            finish();
            return;
        }

        titleView.setText(targetFolder.getFolderName());

        operation = getIntent().getStringExtra("operation");
        if (operation.equals("move")) {
            operationView.setText(getString(R.string.Move_Here));
        }else if(operation.equals("copy")){
            operationView.setText(getString(R.string.Copy_Here));
        }

        operationView.setTag(operation);


        bottomLayout.setVisibility(View.VISIBLE) ;

        recyclerView.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.VERTICAL,false)) ;
        // An empty folder gets no adapter at all, so the list stays blank.
        if(targetFolder.getFolderFiles().size() > 0){
            if(folderAdapter == null){
                folderAdapter = new FolderFilesAdapter(this,targetFolder.getFolderFiles());
                recyclerView.setAdapter(folderAdapter);
            }else{
                List<DocFile> medList = ScanSessionState.getInstance().files ;

                folderAdapter.updateItems(medList);
            }
        }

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
                if(TextUtils.isEmpty(operation)){
                    return ;
                }

                if(operation.equals("move")){
                    // Only the first selected document is checked. If it has no folder id the tap
                    // does nothing; if its folder id equals the target's, a centered toast is
                    // shown and nothing moves. Example: a first item in folder A with target A
                    // gives the toast, while target B starts the move.
                    DocFile currentFolder = selectedFiles.get(0) ;
                    if(TextUtils.isEmpty(currentFolder.getFolderId())){
                        return  ;
                    }

                    if(currentFolder.getFolderId().equals(targetFolder.getFolderId())){
                        Context context = getApplicationContext();
                        String message = getString(R.string.prompt_file_exist);
                        View toastView = LayoutInflater.from(context).inflate(R.layout.center_toast, null);
                        Toast toast = new CustomToast(context);
                        View messageView = toastView.findViewById(R.id.txt_toast_msg);
                        if(!TextUtils.isEmpty(message)){
                            ((TextView) messageView).setText(message);
                        }
                        toast.setView(toastView);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        // The toast is centered on screen with no offset.
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return ;
                    }
                    TaskExecutor.Holder.INSTANCE.execute2(new Runnable() {
                        @Override
                        public void run() {
                            // moveFiles gets its own ArrayList, so adding to it or removing from
                            // it does not change the session's selectedFiles list; the DocFile
                            // objects inside are still shared.
                            ArrayList<DocFile> mlist = new ArrayList<>() ;
                            mlist.addAll(selectedFiles);
                            // The arguments are the documents, the destination and the session's
                            // selectedFolder; the returned FolderAndFiles supplies the new file
                            // list and the folder kept as lastFile.
                            FolderAndFiles data = DocFileStore.getInstance(activity).moveFiles(mlist,targetFolder,ScanSessionState.getInstance().selectedFolder) ;
                            ScanSessionState.getInstance().setFiles(data.getFiles());
                            ScanSessionState.getInstance().lastFile = data.getFolder();
                            getHandler().obtainMessage(MSG_MOVE).sendToTarget();
                        }
                    });
                }else if(operation.equals("copy")){
                    TaskExecutor.Holder.INSTANCE.execute2(new Runnable() {
                        @Override
                        public void run() {
                            DocFileStore store = DocFileStore.getInstance(activity);
                            // Copies with their own page files; the selected originals stay as they are.
                            List<DocFile> selectedFiles = store.duplicate(FolderFilesMAndCFolderActivity.this.selectedFiles);
                            DocFile folder = null;
                            long now = System.currentTimeMillis();
                            // The store is reloaded, and the destination is looked up by folder id
                            // in that fresh list, so the copies join the stored folder object
                            // saved below rather than targetFolder itself.
                            List<DocFile> allFiles = store.loadFiles();
                            for (DocFile item : allFiles) {
                                // The first folder entry (type 1) whose folder id equals the
                                // target's.
                                if (item.getType() == 1 && item.getFolderId().equals(targetFolder.getFolderId())) {
                                    folder = item;
                                    break;
                                }
                            }
                            // If no stored folder matches, the copies are dropped, the reloaded
                            // list is saved unchanged, and the success message still goes out with
                            // lastFile set to null.
                            if (folder != null) {
                                // every copied document gets a fresh id inside the target folder
                                for (int i = 0; i < selectedFiles.size(); i++) {
                                    DocFile item = selectedFiles.get(i);
                                    // now is shared by the whole batch, so the index i keeps the
                                    // ids apart; for three copies i runs 0, 1, 2.
                                    item.setId(store.idPrefix + now + i);
                                    item.setFolderId(targetFolder.getFolderId());
                                    item.setCreateTime(now);
                                    item.setUpdateTime(now);
                                }
                                // Copies go at the end of the folder's list, after its existing
                                // entries.
                                folder.getFolderFiles().addAll(selectedFiles);
                            }
                            FolderAndFiles data = new FolderAndFiles();
                            data.setFolder(folder);
                            data.setFiles(allFiles);
                            // Saves the whole reloaded list, including the folder with its new
                            // entries, as JSON under "doc_files".
                            store.saveString("doc_files", new Gson().toJson(allFiles));
                            ScanSessionState mState = ScanSessionState.getInstance() ;
                            mState.setFiles(data.getFiles());
                            ScanSessionState.getInstance().setFiles(data.getFiles());
                            ScanSessionState.getInstance().lastFile = data.getFolder();
                            getHandler().obtainMessage(MSG_COPY).sendToTarget();
                        }
                    });
                }
            }
        });
    }

    /**
     * Message.what values that handleMessage2 switches on.
     */
    private static final int MSG_MOVE = 1 ;
    private static final int MSG_COPY = 2 ;

    /**
     * Both cases show a toast, set cropIndex, broadcast MESSAGE_FILE_FRAGMENT_REFRESH and open
     * HomeActivity before finishing. Here the intent carries no show_home extra, and lastFile
     * keeps the folder the worker set.
     */
    @Override
    public void handleMessage2(Message msg) {
        switch (msg.what){
            case MSG_MOVE:
                LocalBroadcaster.getInstance(this).sendToast("MESSAGE_TOAST",getString(R.string.Move_Success));
                ScanSessionState.getInstance().cropIndex = 5;
                LocalBroadcaster.getInstance(this).localBroadcastManager.sendBroadcast(new Intent("MESSAGE_FILE_FRAGMENT_REFRESH"));
                Intent intent = new Intent() ;
                ActivityNavigator.getInstance().startActivityWithIntent(this, HomeActivity.class,intent);
                finish();
                break ;
            case MSG_COPY:
                LocalBroadcaster.getInstance(this).sendToast("MESSAGE_TOAST",getString(R.string.Copy_Success));
                ScanSessionState.getInstance().cropIndex = 4;
                LocalBroadcaster.getInstance(this).localBroadcastManager.sendBroadcast(new Intent("MESSAGE_FILE_FRAGMENT_REFRESH"));
                intent = new Intent() ;
                ActivityNavigator.getInstance().startActivityWithIntent(this, HomeActivity.class,intent);
                finish();
                break ;
        }
    }


    /**
     * Lists a folder's entries in two row kinds keyed by DocFile type: type 2 rows show a document
     * with its thumbnail and image count, and type 1 rows show a folder with its entry count.
     */
    public class FolderFilesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        public Activity activity ;
        /**
         * The adapter's own list, so clearing or refilling it never touches the folder's list; the
         * DocFile objects in it are shared.
         */
        public List<DocFile> items = new ArrayList<>() ;

        public FolderFilesAdapter(Activity activity,List<DocFile> items){
            this.activity = activity ;
            this.items.clear();
            this.items.addAll(items);
            // This clears the selected flag on the shared DocFile objects themselves, so the
            // change is also seen wherever else they are referenced.
            for(DocFile temp : this.items){
                temp.setSelected(false);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // viewType is the DocFile type returned by getItemViewType.
            if(viewType == 2){
                return new MRVFileHolder(LayoutInflater.from(activity).inflate(R.layout.item_file_unable, parent, false));
            }else  if(viewType == 1){
                return new MRVHolder(LayoutInflater.from(activity).inflate(R.layout.item_folder_unable, parent, false));
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The row kind is chosen by type, matching the holder that onCreateViewHolder made for
            // the same type.
            DocFile doc = items.get(position) ;

            if(items.get(position).getType() == 2){
                MRVFileHolder item = (MRVFileHolder) holder;
                item.tv_wordName.setText(doc.getFileName());
                item.create_time.setText(AppUtils.formatRowDate(doc.getCreateTime()));
                // The thumbnail comes from the first image's filter path, so a document needs at
                // least one image; get(0) on an empty list throws IndexOutOfBoundsException.
                DrawableTypeRequest<String> load2 = Glide.with(activity)
                        .load(doc.getImages().get(0).getFilterPath());
                // Corners are rounded by 4 dp, converted to pixels for the screen's density.
                load2.transform(new RoundedCornerTransform(activity, AppUtils.dpToPx(activity, 4.0F)));

                load2.into(item.iv_office);
                // Concatenating with "" turns the count into text, because setText(int) would
                // treat the number as a string resource id.
                item.number.setText(doc.getImages().size()+"");
                // The bottom divider shows only on the last row, and only when there are at least
                // six rows: 6 items put the last row at position 5 and show it, while 5 items put
                // it at 4 and hide it.
                if(position == items.size() - 1 && (position >= 5)){
                    item.bottom_divider.setVisibility(View.VISIBLE);
                }else{
                    item.bottom_divider.setVisibility(View.GONE);
                }
            }else if(items.get(position).getType() == 1){

                MRVHolder mrvHolder = (MRVHolder) holder;
                mrvHolder.folderName.setText(doc.getFolderName());
                mrvHolder.create_time.setText(AppUtils.formatRowDate(doc.getCreateTime()));
                // The folder's entry count, turned into text for the same reason as the image
                // count.
                mrvHolder.number.setText(doc.getFolderFiles().size()+"");

                // Same last-row rule as for document rows.
                if(position == items.size() - 1 && (position >= 5)){
                    mrvHolder.bottom_divider.setVisibility(View.VISIBLE);
                }else{
                    mrvHolder.bottom_divider.setVisibility(View.GONE);
                }
            }
        }
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the DocFile type itself, so row kinds use the same 1 and 2 codes as
            // onCreateViewHolder.
            return items.get(position).getType();
        }

        /**
         * Replaces the whole content and redraws every row; unlike the constructor, it does not
         * clear the selected flags.
         */
        public void updateItems(List<DocFile> list){
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Holder for folder rows; its views are looked up once for each inflated row.
         */
        public class MRVHolder extends RecyclerView.ViewHolder {
            public final TextView folderName;
            public final TextView create_time;

            public TextView number ;

            public View bottom_divider ;

            public MRVHolder(View view) {
                super(view);
                this.folderName = (TextView) view.findViewById(R.id.folder_name);
                this.create_time = (TextView) view.findViewById(R.id.create_time);
                this.number = (TextView) view.findViewById(R.id.number);
                this.bottom_divider = view.findViewById(R.id.bottom_divider);

            }
        }

        /**
         * Holder for document rows; its views are looked up once for each inflated row.
         */
        public class MRVFileHolder extends RecyclerView.ViewHolder {
            public final TextView tv_wordName;

            public final ImageView iv_office;
            public final TextView create_time;

            public final ImageView img_select;

            public TextView number ;

            public View bottom_divider ;

            public MRVFileHolder(View view) {
                super(view);
                this.tv_wordName = (TextView) view.findViewById(R.id.tv_wordName);
                this.iv_office = (ImageView) view.findViewById(R.id.iv_office);
                this.create_time = (TextView) view.findViewById(R.id.create_time);
                this.img_select = (ImageView) view.findViewById(R.id.img_select);
                this.number = (TextView) view.findViewById(R.id.number);
                this.bottom_divider = view.findViewById(R.id.bottom_divider);

            }
        }
    }

}
