/*
 * Confirm popup that removes selected page images from a DocFile and saves the change through
 * DocFileStore. The constructor builds a centered dialog at 80% of screen width and routes both
 * buttons to onClick. showDelete records the file and images, sets a title and warning based on
 * the count, and shows the dialog. A delete tap removes the images in a TaskExecutor task. That
 * task picks the store update by whether the file has a folder id, closes the dialog and passes
 * the updated file to the listener.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.model.DocFileStore;
import app.model.TaskExecutor;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.tool.album.data.DocImage;

import java.util.List;

import pdf.document.camera.scanner.R;

public class DeleteImagesDialog implements View.OnClickListener {
    public Activity activity;
    public Dialog dialog;
    public View view;
    /**
     * Kept by reference from showDelete, not copied.
     */
    public List<DocImage> images;
    public DocFile file;
    public OnImagesDeletedListener listener;
    public TextView cancelButton;
    public TextView deleteButton;
    public TextView warningText;
    public TextView titleText;

    public DeleteImagesDialog(Activity context) {
        this.activity = context;
        if (this.dialog != null) {
            this.dialog.dismiss();
        } else {
            this.view = LayoutInflater.from(this.activity).inflate(R.layout.dialog_delete_file_images, null);
            this.cancelButton = (TextView) this.view.findViewById(R.id.cancel);
            this.warningText = (TextView) this.view.findViewById(R.id.warning);
            this.cancelButton.setOnClickListener(this);
            this.deleteButton = (TextView) this.view.findViewById(R.id.delete);
            this.deleteButton.setOnClickListener(this);
            this.titleText = (TextView) this.view.findViewById(org.opencv.R.id.title);
            this.dialog = new Dialog(this.activity, R.style.center_dialog);
            this.dialog.setContentView(this.view);
            WindowManager.LayoutParams params = this.dialog.getWindow().getAttributes();
            params.width = (int) (((float) this.activity.getResources().getDisplayMetrics().widthPixels) * 0.8f);
            this.dialog.getWindow().setAttributes(params);
            this.dialog.setOnDismissListener(new DeleteImagesDismissListener(this));
        }
        this.dialog.getWindow().setWindowAnimations(R.style.center_dialog_ani);
    }

    /**
     * Both file and images must be non-null, because images.size() is read without a check.
     */
    public void showDelete(DocFile file, List<DocImage> images) {
        this.file = file;
        this.images = images;
        // Example: three images give the Delete string followed by " 3 Pages ?"; one image uses
        // "Page" and the single-page prompt. With an empty list the title is the bare Delete
        // string and the warning keeps its earlier text.
        String title = this.activity.getString(R.string.Delete);
        if (images.size() > 1) {
            title = title + " " + images.size() + " Pages ?";
            this.warningText.setText(R.string.prompt_delete_pages);
        } else if (images.size() == 1) {
            title = title + " " + images.size() + " Page ?";
            this.warningText.setText(R.string.prompt_delete_page);
        }
        // The title is reset on every call, so a reused dialog shows the current count.
        this.titleText.setText(title);
        if (this.dialog != null) {
            this.dialog.show();
        }
    }

    public void dismissDialog() {
        if (this.dialog != null) this.dialog.cancel();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismissDialog();
                return;
            case R.id.delete:
                TaskExecutor.INSTANCE.execute(new Runnable() {
                    public void run() {
                        // Changes the caller's DocFile in place, removing these images before
                        // either store update runs.
                        DeleteImagesDialog.this.file.getImages().removeAll(DeleteImagesDialog.this.images);
                        // A null or empty folder id selects updateImages; any other folder id
                        // selects updateFolderImages.
                        if (TextUtils.isEmpty(DeleteImagesDialog.this.file.getFolderId())) {
                            DocFile updatedFile = DocFileStore.getInstance(DeleteImagesDialog.this.activity).updateImages(DeleteImagesDialog.this.file);
                            // Both branches close the dialog and then call the listener with the
                            // file the store returned.
                            DeleteImagesDialog.this.dismissDialog();
                            if (DeleteImagesDialog.this.listener != null) {
                                DeleteImagesDialog.this.listener.onImagesDeleted(updatedFile);
                                return;
                            }
                            return;
                        }
                        DocFile updatedFile2 = DocFileStore.getInstance(DeleteImagesDialog.this.activity).updateFolderImages(DeleteImagesDialog.this.file);
                        DeleteImagesDialog.this.dismissDialog();
                        if (DeleteImagesDialog.this.listener != null) {
                            DeleteImagesDialog.this.listener.onImagesDeleted(updatedFile2);
                        }
                    }
                });
                return;
            default:
                return;
        }
    }

    public interface OnImagesDeletedListener {
        void onImagesDeleted(DocFile file);
    }
}
