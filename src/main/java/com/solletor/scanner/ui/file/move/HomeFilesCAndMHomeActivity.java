/*
 * First step of the copy/move flow: it lists the session's files through FolderMoveAdapter, with
 * this activity as the click listener. Picking a folder stores it as pendingFile and opens
 * HomeFilesCAndMFolderActivity with the same "operation" extra. The bottom button acts on the top
 * level itself. "copy" runs ImportHomeFilesTask, and result code 1 returns to HomeActivity. "move"
 * only shows a centered toast with the prompt_file_exist text.
 */
package com.solletor.scanner.ui.file.move;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.ui.main.HomeActivity;

import app.base.BaseActivity;
import app.dialog.CustomToast;
import app.model.ActivityNavigator;
import app.model.LocalBroadcaster;
import app.model.ScanSessionState;
import app.model.TaskExecutor;
import app.file.move.adapter.FolderMoveAdapter;
import app.file.move.adapter.ImportHomeFilesTask;

import java.util.List;

import pdf.document.camera.scanner.R;

public class HomeFilesCAndMHomeActivity extends BaseActivity implements FolderMoveAdapter.OnFolderClickListener {
    public RecyclerView listView;
    public FolderMoveAdapter folderAdapter;
    public TextView titleText;
    public TextView cancelView;
    public TextView operationButton;
    public RelativeLayout titleLayout;
    public RelativeLayout bottomLayout;
    public View dividerView;
    public List<DocFile> selectedFiles;
    public String operationType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_folder_move;
    }

    @Override
    public void initView() {
        titleLayout = findViewById(R.id.title);
        listView = findViewById(R.id.list);
        bottomLayout = findViewById(R.id.bottom);
        operationButton = findViewById(R.id.operation);
        cancelView = findViewById(R.id.cancel);
        dividerView = findViewById(R.id.divider);
        titleText = findViewById(R.id.title_txt);

    }

    @Override
    public void initData() {
        // Same guard as the folder screen: an empty selection ends the screen before the list is
        // built.
        selectedFiles = ScanSessionState.getInstance().selectedFiles;
        if (selectedFiles.size() <= 0) {
            finish();
            return;
        }
        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The first initData creates the adapter over the session's files; a later call passes the
        // current list to updateFiles instead.
        if (folderAdapter == null) {
            folderAdapter = new FolderMoveAdapter(this, ScanSessionState.getInstance().files);
            listView.setAdapter(folderAdapter);
        } else
            folderAdapter.updateFiles(ScanSessionState.getInstance().files);
        // Set after either branch, so a re-created or refreshed adapter still sends folder clicks
        // to onFolderClick.
        folderAdapter.listener = this;
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.top_in, R.anim.top_out);
            }
        });
        // A missing extra gives null here and equals throws, so callers must pass "operation".
        operationType = getIntent().getStringExtra("operation");
        if (operationType.equals("move")) {
            operationButton.setText(getString(R.string.Move_Here));
        } else if (operationType.equals("copy")) {
            operationButton.setText(getString(R.string.Copy_Here));
        }
        operationButton.setTag(operationType);
        operationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String type = (String) operationButton.getTag();
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("move")) {
                        // Here "move" starts no task. It builds a custom toast from center_toast
                        // on the application context, and the message text replaces the layout's
                        // text only when the string is non-empty.
                        Context applicationContext = getApplicationContext();
                        String message = getString(R.string.prompt_file_exist);
                        View toastView = LayoutInflater.from(applicationContext).inflate(R.layout.center_toast, null);
                        Toast toast = new CustomToast(applicationContext);
                        View messageView = toastView.findViewById(R.id.txt_toast_msg);
                        if (!TextUtils.isEmpty(message)) {
                            ((TextView) messageView).setText(message);
                        }
                        toast.setView(toastView);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else if (type.equals("copy")) {
                        // Only this branch leads to handleMessage2, which handles code 1 alone.
                        TaskExecutor.Holder.INSTANCE.execute(new ImportHomeFilesTask(HomeFilesCAndMHomeActivity.this));
                    }
                }
            }
        });
    }

    @Override
    public void handleMessage2(Message msg) {
        if (msg.what == 1) {
            LocalBroadcaster.getInstance(this).sendMessage("MESSAGE_TOAST", getString(R.string.Copy_Success));
            // Unlike the folder screen, this handler also clears lastFile in the session before
            // going home; cropIndex 4 matches the copy case there.
            ScanSessionState.getInstance().lastFile = null;
            ScanSessionState.getInstance().cropIndex = 4;
            ActivityNavigator.getInstance().startActivity(this, HomeActivity.class);
            finish();
            overridePendingTransition(R.anim.top_in, R.anim.top_out);
        }
    }

    @Override
    public void onFolderClick(DocFile docFile) {
        Log.e("check_folder_click", "clicked:" + selectedFiles.size());
        // HomeFilesCAndMFolderActivity.initData reads pendingFile, so it must be set before that
        // screen starts. Forwarding operationType makes the next button show the same label and
        // run the same kind of operation.
        ScanSessionState.getInstance().pendingFile = docFile;
        Intent intent = new Intent();
        intent.putExtra("operation", operationType);
        ActivityNavigator.getInstance().startActivityWithIntent(this, HomeFilesCAndMFolderActivity.class, intent);
    }
}
