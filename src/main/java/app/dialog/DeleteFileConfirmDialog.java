/*
 * Confirm popup that deletes a list of DocFile records from DocFileStore and reports which ones
 * were removed. The constructor builds a centered dialog at 80% of screen width and routes both
 * buttons to onClick. Callers fill the files list and set the listener field, then show the dialog
 * through its public dialog field. Cancel just closes it; delete hands the removal to
 * TaskExecutor.INSTANCE, and that task closes the dialog and then calls the listener.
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

public class DeleteFileConfirmDialog implements View.OnClickListener {
    public Activity activity;
    public TextView cancelButton;
    public Dialog dialog;
    public TextView deleteButton;
    /**
     * Owned list that the delete task reads; if it is empty, removeFiles receives an empty list.
     */
    public List<DocFile> files = new ArrayList();
    public OnFileDeleteConfirmedListener listener;
    public TextView titleText;
    public TextView warningText;
    public View view;

    public DeleteFileConfirmDialog(Activity context) {
        this.activity = context;
        if (this.dialog != null) {
            this.dialog.dismiss();
        } else {
            this.view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_delete_file, null);
            this.cancelButton = (TextView) this.view.findViewById(R.id.cancel);
            this.warningText = (TextView) this.view.findViewById(R.id.warning);
            this.titleText = (TextView) this.view.findViewById(org.opencv.R.id.title);
            this.cancelButton.setOnClickListener(this);
            this.deleteButton = (TextView) this.view.findViewById(R.id.delete);
            this.deleteButton.setOnClickListener(this);
            this.dialog = new Dialog(this.activity, R.style.center_dialog);
            this.dialog.setContentView(this.view);
            WindowManager.LayoutParams params = this.dialog.getWindow().getAttributes();
            // Example: a 720 px wide screen gives a 576 px wide dialog.
            params.width = (int) (((float) this.activity.getResources().getDisplayMetrics().widthPixels) * 0.8f);
            this.dialog.getWindow().setAttributes(params);
            this.dialog.setOnDismissListener(new DeleteFileConfirmDismissListener(this));
        }
        this.dialog.getWindow().setWindowAnimations(R.style.center_dialog_ani);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismissDialog();
                return;
            case R.id.delete:
                // The store work runs inside the executor task, so the listener is called on
                // whatever thread that executor uses, after the dialog has been closed.
                TaskExecutor.INSTANCE.execute(new Runnable() {
                    public void run() {
                        // The listener gets the list returned by removeFiles, not the requested
                        // list, so it sees what the store reported back.
                        List<DocFile> deletedFiles = DocFileStore.getInstance(DeleteFileConfirmDialog.this.activity).removeFiles(DeleteFileConfirmDialog.this.files);
                        DeleteFileConfirmDialog.this.dismissDialog();
                        if (DeleteFileConfirmDialog.this.listener != null) {
                            DeleteFileConfirmDialog.this.listener.onFileDeleteConfirmed(deletedFiles);
                        }
                    }
                });
                return;
            default:
                return;
        }
    }

    public void dismissDialog() {
        if (this.dialog != null) this.dialog.cancel();
    }

    public interface OnFileDeleteConfirmedListener {
        void onFileDeleteConfirmed(List<DocFile> list);
    }
}
