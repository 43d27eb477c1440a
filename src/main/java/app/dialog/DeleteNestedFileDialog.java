/*
 * Shows a centered confirmation dialog that removes one file from inside a folder and saves the
 * result. The caller sets nestedFile to the folder and file to the entry within it. The delete
 * task finds the folder by id in the list loaded from DocFileStore, removes the entry and writes
 * the list back under "doc_files". Afterwards the task always reloads the store into the session
 * cache, reports the folder to the listener, and only then cancels the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solletor.scanner.bean.DocFile;
import com.google.gson.Gson;

import java.util.List;

import app.model.DocFileStore;
import app.model.ScanSessionState;
import app.model.TaskExecutor;
import pdf.document.camera.scanner.R;

public class DeleteNestedFileDialog implements View.OnClickListener {
    public Activity activity;
    public DocFile file;
    public DocFile nestedFile;

    public Dialog dialog;
    public View dialogView;
    public TextView cancelButton;
    public TextView warningText;
    public TextView deleteButton;


    public DeleteNestedFileDialog(Activity context) {
        activity = context;

        if (dialog != null) {
            dialog.dismiss();
        } else {
            // Reuses the folder-delete layout, so the same cancel, warning and delete ids are
            // looked up.
            dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_folder, null);

            cancelButton = (TextView) dialogView.findViewById(R.id.cancel);
            warningText = (TextView) dialogView.findViewById(R.id.warning);

            cancelButton.setOnClickListener(this);

            deleteButton = (TextView) dialogView.findViewById(R.id.delete);
            deleteButton.setOnClickListener(this);

            dialog = new Dialog(activity, R.style.center_dialog);
            dialog.setContentView(dialogView);

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = (int)(activity.getResources().getDisplayMetrics().widthPixels * 0.8f);
            dialog.getWindow().setAttributes(params);
            dialog.setOnDismissListener(new DeleteFolderDismissListener(this));
        }

        dialog.getWindow().setWindowAnimations(R.style.center_dialog_ani);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            cancelDialog();
        } else if (id == R.id.delete) {
            TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
                @Override
                public void run() {
                    DocFileStore ds = DocFileStore.getInstance(activity);
                    // Stays null unless the guard passes and a stored folder has nestedFile's id.
                    DocFile updatedFolder = null;
                    // type 1 is the folder, type 2 the file inside it
                    if (nestedFile != null && file != null && nestedFile.getType() == 1 && file.getType() == 2) {
                        List<DocFile> files = ds.loadFiles();
                        // The stored copy is edited so that the change is part of the list being
                        // serialized.
                        for (DocFile item : files) {
                            if (item.getId().equals(nestedFile.getId())) {
                                updatedFolder = item;
                                break;
                            }
                        }
                        if (updatedFolder != null) {
                            // Removal matches by DocFile.equals against the folder's contents.
                            updatedFolder.getFolderFiles().remove(file);
                            ds.writeFile("doc_files", new Gson().toJson(files));
                        }
                    }

                    ScanSessionState sessionState = ScanSessionState.getInstance();
                    // The session cache is refilled from a fresh load even when nothing was
                    // deleted, so it mirrors what the store holds.
                    List<DocFile> allFiles = DocFileStore.getInstance(activity).loadFiles();
                    sessionState.files.clear();
                    sessionState.files.addAll(allFiles);

                    if (listener!=null)
                        listener.onFileDeleted(updatedFolder!=null?updatedFolder:nestedFile);

                    // Unlike DeleteFolderDialog, this dialog is cancelled only after the listener
                    // returns.
                    cancelDialog();
                }
            });
        }
    }

    public void cancelDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    public DeleteNestedFileListener listener;

    public interface DeleteNestedFileListener {
        void onFileDeleted(DocFile file);
    }
}
