/*
 * Shows a centered confirmation dialog that deletes one entry, file, from the top-level list kept
 * by DocFileStore. On delete, a TaskExecutor task loads the list, removes the entry and writes the
 * whole list back as JSON under "doc_files". It then closes the dialog and hands the resulting
 * list to the listener.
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
import app.model.TaskExecutor;
import pdf.document.camera.scanner.R;

public class DeleteFolderDialog implements View.OnClickListener {

    public Activity activity;
    /**
     * Entry to delete; it must be set before the delete button is tapped.
     */
    public DocFile file;

    public Dialog dialog;
    public View dialogView;
    public TextView cancelButton;
    public TextView warningText;
    public TextView deleteButton;


    public DeleteFolderDialog(Activity context) {
        activity = context;

        if (dialog != null) {
            dialog.dismiss();
        } else {
            dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_folder, null);

            cancelButton = (TextView) dialogView.findViewById(R.id.cancel);
            warningText = (TextView) dialogView.findViewById(R.id.warning);

            cancelButton.setOnClickListener(this);

            deleteButton = (TextView) dialogView.findViewById(R.id.delete);
            deleteButton.setOnClickListener(this);

            dialog = new Dialog(activity, R.style.center_dialog);
            dialog.setContentView(dialogView);

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Width is 80% of the screen width, as in DeleteFileDialog.
            params.width = (int)(activity.getResources().getDisplayMetrics().widthPixels * 0.8f);
            dialog.getWindow().setAttributes(params);
            dialog.setOnDismissListener(new BottomDialogDismissListener(this));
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
                    List<DocFile> files = docFileStore.loadFiles();
                    // Removal matches by DocFile.equals; if nothing matches, the list is written
                    // back unchanged.
                    files.remove(file);
                    String text = new Gson().toJson(files);
                    docFileStore.writeFile("doc_files", text);

                    // The dialog is cancelled before the listener is called.
                    cancelDialog();

                    if (listener != null)
                        listener.onFilesDeleted(files);
                }
            });
        }
    }

    public void cancelDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    public DeleteFolderListener listener;


    public interface DeleteFolderListener {
        /**
         * Called from within the delete task with the list as saved.
         */
        void onFilesDeleted(List<DocFile> files);
    }
}
