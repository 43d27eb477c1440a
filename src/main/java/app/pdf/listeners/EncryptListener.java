/*
 * Adds a password to a picked PDF. After the first picked file passes validateFile, a password
 * dialog collects a password and an output name; its primary action shows progress and asks
 * PdfPasswordHelper to write the encrypted copy. The completion callback moves to the UI thread to
 * hide progress and either report an error or hand the new path to the activity's result screen.
 */
package app.pdf.listeners;

import android.text.TextUtils;
import android.widget.Toast;

import app.pdftools.ResourceIds;
import app.dialog.base.DialogParams;
import app.pdf.dialog.PasswordDialogs;
import app.pdf.model.FileItem;
import app.file.picker.FilePickerSheet;
import app.pdf2.PdfPasswordHelper;
import com.melrorio.sdk.activity.PDFToolsActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class EncryptListener implements FilePickerSheet.FilesSelectedCallback {
    public final PDFToolsActivity activity;

    public EncryptListener(PDFToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilesSelected(List<FileItem> files) {
        // The list must hold at least one file; work goes on only when validateFile returns false.
        if (!activity.validateFile(files.get(0), false)) {
            FileItem file = files.get(0);
            // The default name is the encryption label, "_" and the current time in milliseconds,
            // with any "_" plus decryption label removed.
            String defaultName = (activity.getString(ResourceIds.encryption) + "_" + System.currentTimeMillis()).replace("_" + activity.getString(ResourceIds.decryption), "");
            PasswordDialogs.PasswordDialogBuilder builder =
                    new PasswordDialogs.PasswordDialogBuilder(activity);
            builder.defaultName = defaultName;
            builder.title = activity.getResources().getString(ResourceIds.add_password);
            String addText = activity.getResources().getString(ResourceIds.add);
            DialogParams.ResultListener resultListener = new DialogParams.ResultListener() {
                @Override
                public void onResult(HashMap<String, Object> map) {
                    // The dialog returns the password and the chosen name under these keys.
                    Object password = map.get("KEY_PASSWORD");
                    Object filename = map.get("KEY_FILE_NAME");
                    PDFToolsActivity.showProgress(activity);
                    String input = file.filePath;
                    // Output goes to the activity's output folder as name plus ".pdf"; a name
                    // "Report" gives outputDir + "/Report.pdf".
                    String output = activity.getOutputDir() + "/" + filename + ".pdf";

                    PdfPasswordHelper.instance.encryptPdf(activity, input, output, (String) password, new PdfPasswordHelper.PasswordCallback() {
                        @Override
                        public void onComplete(String outputFile) {
                            // Progress and toast calls are posted to the UI thread, where Android
                            // requires view work.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PDFToolsActivity.hideProgress(activity);
                                    // An empty or null path means encryption failed.
                                    if (TextUtils.isEmpty(outputFile))
                                        Toast.makeText(activity, "Encryption error.", Toast.LENGTH_SHORT).show();
                                    else
                                        PDFToolsActivity.setResultFiles(activity, Arrays.asList(new String[]{outputFile}));
                                }
                            });
                        }
                    });
                }
            };
            builder.primaryText = addText;
            builder.primaryListener = resultListener;
            String cancelText = activity.getResources().getString(android.R.string.cancel);
            DialogParams.ActionListener actionListener = new DialogParams.ActionListener() {
                @Override
                public void onAction() {

                }
            };
            builder.secondaryText = cancelText;
            builder.secondaryListener = actionListener;
            builder.createDialog().show();
        }
    }
}
