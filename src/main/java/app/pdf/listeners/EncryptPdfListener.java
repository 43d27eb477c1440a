/*
 * Encrypts the chosen PDF with the password from the dialog and writes the copy to the app's PDF
 * directory, showing a progress dialog meanwhile. The helper reports through a callback. Its
 * result is moved to the UI thread, where the dialog closes and either an error toast or the
 * success screen follows.
 */
package app.pdf.listeners;

import android.text.TextUtils;
import android.widget.Toast;

import app.dialog.base.DialogParams;
import app.pdf2.PdfPasswordHelper;
import com.melrorio.sdk.activity.PDFToolsR11Activity;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

public class EncryptPdfListener implements DialogParams.ResultListener {
    public final PDFToolsR11Activity activity;
    public final File file;

    public EncryptPdfListener(PDFToolsR11Activity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onResult(HashMap<String, Object> params) {
        Object password = params.get("KEY_PASSWORD");
        Object fileName = params.get("KEY_FILE_NAME");
        PDFToolsR11Activity.showProgressDialog(activity);
        // The output path is directory, slash, name and .pdf, so a name of report gives
        // <dir>/report.pdf; a missing name becomes the text null.
        PdfPasswordHelper.instance.encryptPdf(activity, file.getPath(), activity.getPdfDirectory() + "/" + fileName + ".pdf", (String) password, new PdfPasswordHelper.PasswordCallback() {
            @Override
            public void onComplete(String result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PDFToolsR11Activity.dismissProgressDialog(activity);
                        if (TextUtils.isEmpty(result)) {
                            Toast.makeText(activity, "Encryption error.", Toast.LENGTH_SHORT).show();
                        } else {
                            PDFToolsR11Activity.openSuccessScreen(activity, Arrays.asList(result));
                        }
                    }
                });
            }
        });
    }
}
