/*
 * Centered confirm popup for deleting DocFile records through DocFileStore. The constructor
 * inflates the layout also used for single-file delete, sizes the window to 80% of screen width
 * and wires cancel and delete to onClick. showFiles loads the files to delete and shows the
 * dialog. A delete tap then removes them in a TaskExecutor task, closes the dialog and reports the
 * store's result to the listener.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.model.DocFileStore;
import app.model.TaskExecutor;

import com.solletor.scanner.bean.DocFile;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

public class DeleteFilesDialog implements View.OnClickListener {
    public Activity activity;
    public Dialog dialog;
    public View view;
    /**
     * Its contents are replaced by each showFiles call and read by the delete task.
     */
    public List<DocFile> files = new ArrayList<>();
    public OnFilesDeletedListener listener;
    public TextView cancelButton;
    public TextView deleteButton;
    public TextView warningText;

    public DeleteFilesDialog(Activity context) {
        this.activity = context;
        if (this.dialog != null) {
            this.dialog.dismiss();
        } else {
            this.view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_delete_file, null);
            this.cancelButton = (TextView) this.view.findViewById(R.id.cancel);
            this.warningText = (TextView) this.view.findViewById(R.id.warning);
            this.cancelButton.setOnClickListener(this);
            this.deleteButton = (TextView) this.view.findViewById(R.id.delete);
            this.deleteButton.setOnClickListener(this);
            this.dialog = new Dialog(this.activity, R.style.center_dialog);
            this.dialog.setContentView(this.view);
            WindowManager.LayoutParams params = this.dialog.getWindow().getAttributes();
            params.width = (int) (((float) this.activity.getResources().getDisplayMetrics().widthPixels) * 0.8f);
            this.dialog.getWindow().setAttributes(params);
            this.dialog.setOnDismissListener(new DismissListener(this));
        }
        this.dialog.getWindow().setWindowAnimations(R.style.center_dialog_ani);
    }

    public void showFiles(List<DocFile> files) {
        // Copies the caller's elements into this list instead of keeping the caller's list, so
        // later changes to that list don't change what gets deleted. An empty list still shows the
        // dialog.
        this.files.clear();
        this.files.addAll(files);
        if (this.dialog != null) {
            this.dialog.show();
        }
    }

    public void dismissDialog() {
        if (this.dialog != null) this.dialog.cancel();
    }

    /**
     * Returns false when no dialog exists; otherwise returns the window's current showing state.
     */
    public boolean isDialogShowing() {
        if (this.dialog != null) {
            return this.dialog.isShowing();
        }
        return false;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismissDialog();
                return;
            case R.id.delete:
                // The listener receives the list returned by removeFiles, after dismissDialog, on
                // the executor's thread.
                TaskExecutor.INSTANCE.execute(new Runnable() {
                    public void run() {
                        // Reads this.files when the task runs, so a showFiles call made before
                        // then changes what is removed.
                        final List<DocFile> deletedFiles = DocFileStore.getInstance(DeleteFilesDialog.this.activity).removeFiles(DeleteFilesDialog.this.files);
                        DeleteFilesDialog.this.dismissDialog();
                        if (DeleteFilesDialog.this.listener != null) {
                            DeleteFilesDialog.this.listener.onFilesDeleted(deletedFiles);
                        }
                    }
                });
                return;
            default:
                return;
        }
    }

    public interface OnFilesDeletedListener {
        void onFilesDeleted(List<DocFile> list);
    }
}
