/*
 * Shows the session's file list as a move or copy target for a selection of several documents.
 * initData needs a non-empty ScanSessionState.selectedFiles and a non-null selectedFolder, and
 * otherwise closes the screen. The button starts MoveFilesToFolderTask for "move" and
 * MoveFilesToHomeTask for "copy", each built with this activity, and handleMessage2 shows a toast
 * and returns to HomeActivity. Tapping a folder stores it as pendingFolder and opens
 * FolderFilesMAndCFolderActivity, which reads that field as its target and works on the same
 * selectedFiles.
 */
package com.solletor.scanner.ui.file.move;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.file.move.adapter.FolderMoveAdapter;
import app.file.move.adapter.MoveFilesToFolderTask;
import app.file.move.adapter.MoveFilesToHomeTask;
import app.model.ActivityNavigator;
import app.model.LocalBroadcaster;
import app.model.ScanSessionState;
import app.model.TaskExecutor;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.ui.main.HomeActivity;

import java.util.List;

import pdf.document.camera.scanner.R;

public class FolderFilesCAndMHomeActivity extends BaseActivity implements FolderMoveAdapter.OnFolderClickListener {
    /**
     * The same list object as ScanSessionState.selectedFiles, not a copy, so changes made to it
     * elsewhere show up here.
     */
    public List<DocFile> folderList;
    /**
     * Only checked for null in initData.
     */
    public DocFile targetFolder;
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
        return R.layout.activity_home_folder_move;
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
        ScanSessionState mState = ScanSessionState.getInstance() ;
        folderList = mState.selectedFiles;
        // An empty selection closes the screen before any view is filled.
        if(folderList.size() <= 0){
            finish();
            return;
        }

        targetFolder = ScanSessionState.getInstance().selectedFolder ;
        if(targetFolder == null){
            finish();
            return;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false)) ;
        if(folderAdapter == null){
            folderAdapter = new FolderMoveAdapter(this,mState.files);
            recyclerView.setAdapter(folderAdapter);
        }else{
            folderAdapter.updateFiles(mState.files);
        }

        // The activity itself receives folder taps through onFolderClick.
        folderAdapter.listener = this;

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.top_in,R.anim.top_out);
            }
        });


        // onFolderClick forwards this same value, so the next screen keeps the chosen action.
        operation = getIntent().getStringExtra("operation");

        if (operation.equals("move")) {
            operationView.setText(getString(R.string.Move_Here));
        }else if(operation.equals("copy")){
            operationView.setText(getString(R.string.Copy_Here));
        }

        // The button handler reads the action back from this tag.
        operationView.setTag(operation);

        operationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String operation = (String) operationView.getTag() ;
                if(TextUtils.isEmpty(operation)){
                    return ;
                }

                if(operation.equals("move")){
                    // "move" runs MoveFilesToFolderTask (out of the folder to home, msg 2) and
                    // "copy" runs MoveFilesToHomeTask (copies at home, msg 1).
                    TaskExecutor.Holder.INSTANCE.execute2(new MoveFilesToFolderTask(FolderFilesCAndMHomeActivity.this));
                }else if(operation.equals("copy")){
                    // Each task gets only this activity; their results come back through the
                    // messages switched on in handleMessage2.
                    TaskExecutor.Holder.INSTANCE.execute2(new MoveFilesToHomeTask(FolderFilesCAndMHomeActivity.this));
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
     * Both branches set cropIndex, clear lastFile, open HomeActivity with show_home and finish
     * with the top_in/top_out animation. Neither sends the refresh broadcast; MSG_MOVE shows a
     * plain Toast while MSG_COPY goes through LocalBroadcaster.
     */
    @Override
    public void handleMessage2(Message msg) {
        switch (msg.what){
            case MSG_MOVE:
                Toast.makeText(getApplicationContext(),getString(R.string.Copy_Success), Toast.LENGTH_SHORT).show();
                ScanSessionState.getInstance().cropIndex = 4;
                ScanSessionState.getInstance().lastFile = null;
                Intent intent = new Intent() ;
                intent.putExtra("show_home",true);
                ActivityNavigator.getInstance().startActivityWithIntent(this, HomeActivity.class,intent);
                finish();
                overridePendingTransition(R.anim.top_in,R.anim.top_out);

                break ;
            case MSG_COPY:
                LocalBroadcaster.getInstance(this).sendToast("MESSAGE_TOAST",getString(R.string.Move_Success));
                ScanSessionState.getInstance().cropIndex = 5;
                intent = new Intent();
                ScanSessionState.getInstance().lastFile = null;
                intent.putExtra("show_home",true);
                ActivityNavigator.getInstance().startActivityWithIntent(this, HomeActivity.class,intent);
                finish();
                overridePendingTransition(R.anim.top_in,R.anim.top_out);
                break ;
        }
    }


    @Override
    public void onFolderClick(DocFile folder) {
        Log.e("check_folder_click","clicked:" + folderList.size());
        // The tapped folder is handed over through session state rather than the intent;
        // FolderFilesMAndCFolderActivity reads pendingFolder as its target.
        ScanSessionState.getInstance().pendingFolder = folder;
        Intent intent = new Intent() ;
        // Only the operation string travels on the intent.
        intent.putExtra("operation",operation);
        ActivityNavigator.getInstance().startActivityWithIntent(this,FolderFilesMAndCFolderActivity.class,intent);

    }


}
