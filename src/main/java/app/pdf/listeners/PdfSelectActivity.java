/*
 * Base screen for picking PDFs. It opens the file picker sheet once storage access is granted, and
 * it owns the single progress dialog that the add-image and merge flows show and later close. It
 * also checks whether a PDF is password protected.
 */
package app.pdf.listeners;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import app.pdftools.ResourceIds;
import app.pdf.model.FileItem;
import app.pdf.permission.PermissionActivity;
import app.file.picker.FilePickerSheet;
import com.lowagie.text.pdf.PdfReader;

public class PdfSelectActivity extends PermissionActivity {
    /**
     * Shared with the result tasks, which dismiss it and set it to null; null means no dialog is
     * showing.
     */
    public ProgressDialog progressDialog;

    public void showFileChooser(int maxItems, FilePickerSheet.FileSelectMode selectMode, FilePickerSheet.FilesSelectedCallback callback) {
        // The sheet lists PDFs from shared storage, which needs storage access (all-files access
        // from API 30 on); without it the sheet does not open.
        requestAllFilesAccess(available -> {
            if (available) openFileSheet(maxItems, callback);
        });
    }

    public final void openFileSheet(int maxItems, FilePickerSheet.FilesSelectedCallback callback) {
        FilePickerSheet picker = new FilePickerSheet();
        Bundle args = new Bundle();
        // The selection limit goes to the sheet as a fragment argument, while the callback is set
        // directly on the sheet's field.
        args.putInt("max item select", maxItems);
        picker.setArguments(args);
        picker.callback = callback;
        picker.show(getSupportFragmentManager(), FilePickerSheet.class.getName());
    }

    public static void showProgressDialog(PdfSelectActivity activity) {
        ProgressDialog progressDialog = activity.progressDialog;
        // Any dialog still showing is dismissed before it is replaced, so none is left orphaned on
        // screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Processing...");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    public boolean checkEncrypted(FileItem fileItem, boolean showToast) {
        String path = fileItem.filePath;
        PdfReader pdfReader = null;
        boolean encrypted;
        try {
            pdfReader = new PdfReader(path);
            encrypted = pdfReader.isEncrypted();
        } catch (Exception e) {
            // a file that cannot be read counts as protected
            encrypted = true;
        }
        // The reader is null only when the constructor threw; otherwise it is closed, including
        // when isEncrypted failed.
        if (pdfReader != null) {
            pdfReader.close();
        }

        // Returns true for encrypted or unreadable files, with a toast only when showToast is set;
        // a readable, unencrypted file returns false silently.
        if (encrypted) {
            if (showToast) {
                Toast.makeText(this, getString(ResourceIds.file_is_protected), Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return false;
    }
}
