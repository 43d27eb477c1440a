/*
 * Shows a centred, untitled dialog where the user names a new folder: Cancel cancels it and OK
 * runs checkName on the trimmed text before any work starts. Once the name passes, a task handed
 * to TaskExecutor's execute2 checks the folders directory, builds a type 1 DocFile stamped with
 * one shared timestamp, creates the folder on storage, adds the record to DocFileStore and posts a
 * ShowToastTask through the handler from the constructor. checkName reads siblingFolderNames,
 * which must be set before OK for duplicates to be caught; while it is null, that check is
 * skipped.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solletor.scanner.bean.DocFile;

import java.util.List;

import app.model.DocFileStore;
import app.model.StorageHelper;
import app.model.TaskExecutor;
import app.text.format.StringFormatUtils;
import pdf.document.camera.scanner.R;

/**
 * Creates a folder entry. The name is checked when OK is pressed, and on every edit once the host
 * has attached an AddFolderTextWatcher.
 */
public class AddFolderDialog extends Dialog implements View.OnClickListener {

    public TextView cancelBtn;
    public TextView okBtn;
    public TextView warningTv;
    public EditText nameEt;

    public Handler handlerRef;
    public Activity activity;
    /**
     * Names used by other folders; checkName rejects an exact, case-sensitive match through
     * List.contains.
     */
    public List<String> siblingFolderNames;
    public FolderHost host;

    /**
     * The activity supplies resources, strings and the storage context; the handler is where the
     * success toast is posted after the record is added.
     */
    public AddFolderDialog(Activity activity, Handler handler) {
        super(activity, R.style.center_dialog);
        this.activity = activity;
        this.handlerRef = handler;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            cancel();
            return;
        }
        if (id != R.id.ok) {
            return;
        }
        // Trimming means "  Bills " is checked and stored as "Bills", and a name of only spaces
        // becomes empty and fails the required-name check.
        final String name = nameEt.getText().toString().trim();
        if (checkName(name)) {
            TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
                @Override
                public void run() {
                    // If the folders directory check fails, the task returns here: no folder is
                    // created, no record is added and no toast is posted.
                    if (!StorageHelper.ensureFoldersDir(activity)) {
                        return;
                    }
                    DocFile folder = new DocFile();
                    // One timestamp feeds the id helper, both time fields and the folder id, so
                    // for now = 1234 the folder id is "folder_id_1234" and create and update times
                    // are equal.
                    long now = System.currentTimeMillis();
                    StringFormatUtils.applyFileIdAndNew("ai_file_", now, folder, true);
                    // Type 1 marks a folder record; RenameInFolderDialog treats a type 1 parent as
                    // a folder holding type 2 files.
                    folder.setType(1);
                    folder.setFolderName(name);
                    folder.setFileName(name);
                    folder.setCreateTime(now);
                    folder.setUpdateTime(now);
                    folder.setFolderId("folder_id_" + now);
                    // The storage folder takes the same trimmed name that is saved as both folder
                    // name and file name.
                    StorageHelper.ensureFolder(activity, name);
                    DocFileStore.getInstance(activity).addFile(folder);
                    handlerRef.post(new ShowToastTask(AddFolderDialog.this));
                }
            });
        }
    }

    //上面是点击监听，下面是创建和显示弹窗

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setWindowAnimations(R.style.center_dialog_ani);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_folder);
        // A touch outside the dialog does not cancel it.
        setCanceledOnTouchOutside(false);
        this.cancelBtn = (TextView) findViewById(R.id.cancel);
        this.okBtn = (TextView) findViewById(R.id.ok);
        this.warningTv = (TextView) findViewById(R.id.warning);
        this.nameEt = (EditText) findViewById(R.id.edit_name);
        this.cancelBtn.setOnClickListener(this);
        this.okBtn.setOnClickListener(this);
        this.nameEt.requestFocus();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 80% of the screen width, truncated to an int: a 1080-pixel-wide screen gives
        // 864 pixels.
        params.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f);
        window.setAttributes(params);
    }

    /**
     * Tests empty, duplicate sibling, hasForbiddenChars and length in that order and shows only
     * the first failing message; a 50-character name passes while 51 fails. Success hides the
     * warning and gives OK the ready colour; every failing branch falls through to the shared
     * warning styling below, so OK looks disabled. It changes views and belongs on the UI thread.
     */
    public final boolean checkName(String name) {
        if (TextUtils.isEmpty(name)) {
            this.warningTv.setVisibility(View.VISIBLE);
            this.warningTv.setText(this.activity.getString(R.string.Name_is_required));
        } else if (this.siblingFolderNames != null && this.siblingFolderNames.contains(name)) {
            this.warningTv.setVisibility(View.VISIBLE);
            this.warningTv.setText(this.activity.getString(R.string.Name_is_Existed));
        } else if (b.z.AppUtils.hasForbiddenChars(name)) {
            this.warningTv.setVisibility(View.VISIBLE);
            this.warningTv.setText(this.activity.getString(R.string.should_not_have_special_chars));
        } else if (name.length() <= 50) {
            this.okBtn.setTextColor(Color.parseColor("#25c4a4"));
            this.nameEt.setBackgroundResource(R.drawable.edit_folder_name_bg);
            this.warningTv.setVisibility(View.GONE);
            return true;
        } else {
            this.warningTv.setVisibility(View.VISIBLE);
            this.warningTv.setText(this.activity.getString(R.string.Up_to_50_characters));
        }
        // Shared tail for every branch that did not return true.
        this.nameEt.setBackgroundResource(R.drawable.edit_folder_warn_bg);
        this.okBtn.setTextColor(this.activity.getResources().getColor(R.color.colorButtonDisable));
        return false;
    }

    public interface FolderHost {
    }
}
