/*
 * Handles the file chosen for password removal. An unprotected file is rejected with a toast;
 * otherwise a password dialog opens, prefilled with a timestamped output name. On confirm, the
 * progress dialog is shown and PdfPasswordHelper unlocks the file into the activity's PDF
 * directory. The completion callback returns to the UI thread to hide the progress dialog and then
 * shows either an error toast or the success screen with the new path.
 */
package app.pdf.listeners;

import android.text.TextUtils;
import android.widget.Toast;

import app.pdftools.ResourceIds;
import app.dialog.base.DialogParams;
import app.pdf2.PdfPasswordHelper;
import app.pdf.dialog.PasswordDialogs;
import app.pdf.model.FileItem;
import app.file.picker.FilePickerSheet;

import com.melrorio.sdk.activity.PDFToolsActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RemovePasswordListener implements FilePickerSheet.FilesSelectedCallback {

    public final PDFToolsActivity activity;

    public RemovePasswordListener(PDFToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilesSelected(List<FileItem> files) {
        // Only the first selected file is used; an empty list would throw
        // IndexOutOfBoundsException here.
        FileItem file = files.get(0);
        if (!this.activity.isPasswordProtected(file, false)) {
            Toast.makeText(activity, ResourceIds.file_not_protected, Toast.LENGTH_SHORT).show();
            return;
        }

        // The name is the decryption string, an underscore and the current time in milliseconds,
        // so two runs a millisecond apart get different default names.
        String fileName = activity.getString(ResourceIds.decryption) + "_" + System.currentTimeMillis();
        // The timestamp part is all digits, so this removal changes the name only when the
        // decryption string itself contains an underscore followed by the encryption string.
        fileName = fileName.replace("_" + activity.getString(ResourceIds.encryption),"");

        PasswordDialogs.PasswordDialogBuilder builder = new PasswordDialogs.PasswordDialogBuilder(activity);
        builder.defaultName = fileName;
        builder.title = activity.getResources().getString(ResourceIds.remove_password);
        builder.primaryText = activity.getString(ResourceIds.remove);
        builder.primaryListener = new DialogParams.ResultListener() {
                    @Override
                    public void onResult(HashMap<String, Object> bundle) {
                        Object password = bundle.get("KEY_PASSWORD");
                        Object fileName = bundle.get("KEY_FILE_NAME");
                        PDFToolsActivity.showProgressDialog(activity);
                        // The output path is the PDF directory, a slash, the name typed in the
                        // dialog and ".pdf"; the name Doc gives <dir>/Doc.pdf. The password and
                        // name are cast from the bundle to String.
                        PdfPasswordHelper.instance.unlockPdf(activity, file.filePath, activity.getPdfDirectory() + "/" + fileName + ".pdf", (String) password, new PdfPasswordHelper.PasswordCallback() {
                            @Override
                            public void onComplete(final String path) {
                                // Dismissing the dialog and showing the toast are posted here
                                // because the helper's callback thread is not fixed by this class.
                                activity.runOnUiThread(() -> {
                                    PDFToolsActivity.dismissProgressDialog(activity);
                                    if (TextUtils.isEmpty(path)) {
                                        Toast.makeText(
                                                activity,
                                                ResourceIds.remove_password_error,
                                                Toast.LENGTH_SHORT
                                        ).show();
                                        return;
                                    }
                                    PDFToolsActivity.openSuccessScreen(activity, Arrays.asList(path));
                                });
                            }
                        });
                    }
                };
        builder.secondaryText = activity.getString(android.R.string.cancel);
        builder.secondaryListener = new DialogParams.ActionListener() {
                    @Override
                    public void onAction() {

                    }
                };
        // Cancel is wired to an empty action, so only the primary button leads to any work.
        builder.createDialog().show();
    }
}
