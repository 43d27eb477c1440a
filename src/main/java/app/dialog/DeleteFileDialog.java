/*
 * Shows a centered confirmation dialog that, on delete, removes chosen entries from a folder's
 * stored contents. The caller sets file (the folder) and files (the entries to drop), and may set
 * listener, before the delete button is tapped. The delete runs as a TaskExecutor task. It reloads
 * the full list from DocFileStore, edits the stored copy of the folder, and refreshes the session
 * cache and the "doc_files" JSON. It then closes the dialog and tells the listening activity to
 * refresh, by broadcast and by handler message.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.ui.file.SelectFolderFilesOperationsActivity;
import com.google.gson.Gson;

import java.util.List;

import app.base.BaseActivity;
import app.model.DocFileStore;
import app.model.LocalBroadcaster;
import app.model.ScanSessionState;
import app.model.TaskExecutor;
import pdf.document.camera.scanner.R;

public class DeleteFileDialog implements View.OnClickListener {
    public Activity activity;
    /**
     * Folder whose contents are edited; the delete only edits anything when its type is 1.
     */
    public DocFile file;
    /**
     * Entries to remove from the folder; when this is null the edit is skipped but the dialog
     * still closes.
     */
    public List<DocFile> files;

    public Dialog dialog;
    public View dialogView;
    public TextView cancelButton;
    public TextView warningText;
    public TextView deleteButton;

    public DeleteFileDialog(Activity activity) {
        this.activity = activity;

        if (dialog != null) {
            dialog.dismiss();
        } else {
            dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_file, null);

            cancelButton = (TextView) dialogView.findViewById(R.id.cancel);
            warningText = (TextView) dialogView.findViewById(R.id.warning);

            cancelButton.setOnClickListener(this);

            deleteButton = (TextView) dialogView.findViewById(R.id.delete);
            deleteButton.setOnClickListener(this);

            dialog = new Dialog(activity, R.style.center_dialog);
            dialog.setContentView(dialogView);

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Dialog width is 80% of the screen width; for example, a 1080 px wide screen gives
            // 864 px.
            params.width = (int)(activity.getResources().getDisplayMetrics().widthPixels * 0.8f);
            dialog.getWindow().setAttributes(params);
            dialog.setOnDismissListener(new DeleteFileDismissListener(this));
        }

        dialog.getWindow().setWindowAnimations(R.style.center_dialog_ani);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.cancel) //取消
        {
            cancelDialog();
        } else if (id == R.id.delete) {
            TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
                @Override
                public void run() {
                    DocFileStore docFileStore = DocFileStore.getInstance(activity);
                    DocFile selectedFolder = file;
                    if (selectedFolder != null && files != null && selectedFolder.getType() == 1) {
                        List<DocFile> allFiles = docFileStore.loadFiles();
                        DocFile storedFolder = null;
                        // The folder is looked up by id in the freshly loaded list, so the removal
                        // changes the object that is serialized back; editing the caller's copy
                        // would not be saved.
                        for (DocFile item : allFiles) {
                            if (item.getId().equals(selectedFolder.getId())) {
                                storedFolder = item;
                                break;
                            }
                        }
                        // Becomes null if no stored entry has the id, and the edit and save are
                        // then skipped.
                        selectedFolder = storedFolder;
                        if (selectedFolder != null) {
                            // Removal matches entries through DocFile.equals.
                            selectedFolder.getFolderFiles().removeAll(files);
                            ScanSessionState sessionState = ScanSessionState.getInstance();
                            // The session cache is replaced with the edited list, so readers of
                            // ScanSessionState see the change.
                            sessionState.files.clear();
                            sessionState.files.addAll(allFiles);
                            docFileStore.writeFile("doc_files", new Gson().toJson(allFiles));
                        }
                    }
                    cancelDialog();
                    if (listener != null) {
                        // listener must be a SelectFolderFilesOperationsActivity, or this cast
                        // throws ClassCastException.
                        BaseActivity activity1 = (SelectFolderFilesOperationsActivity) listener;
                        // Stores the reloaded folder. It is still the original file when the type
                        // or null guard failed, and null when no stored entry matched.
                        ScanSessionState.getInstance().selectedFolder = selectedFolder;
                        LocalBroadcaster.getInstance(activity1).broadcastManager
                                .sendBroadcast(new Intent("MESSAGE_FILE_FRAGMENT_REFRESH"));
                        // Sends message 1 to the activity's handler after the refresh broadcast.
                        activity1.getHandler().obtainMessage(1).sendToTarget();
                    }
                }
            });
        }
    }

    public void cancelDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    public DeleteFileFolderListener listener;

    /**
     * Declares no methods; an implementation is only used through the cast in onClick.
     */
    public interface DeleteFileFolderListener {
    }

}
