/*
 * Calls the helper's unlockPdf on the chosen PDF with the dialog's password and writes the output
 * to the app's PDF directory under the chosen name. A progress dialog covers the work. The
 * callback result is moved to the UI thread, where the dialog closes and either an error toast or
 * the success screen follows.
 */
package app.pdf.listeners;

import android.text.TextUtils;
import android.widget.Toast;

import app.pdftools.ResourceIds;
import app.dialog.base.DialogParams;
import app.pdf2.PdfPasswordHelper;
import com.melrorio.sdk.activity.PDFToolsR11Activity;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

public class RemovePasswordListener2 implements DialogParams.ResultListener {
    public final PDFToolsR11Activity activity;
    public final File file;

    public RemovePasswordListener2(PDFToolsR11Activity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onResult(HashMap<String, Object> params) {
        Object password = params.get("KEY_PASSWORD");
        Object fileName = params.get("KEY_FILE_NAME");

        PDFToolsR11Activity.showProgressDialog(activity);
        // Output goes to <directory>/<name>.pdf, so a name of plain gives plain.pdf; the source is
        // passed by its absolute path.
        PdfPasswordHelper.instance.unlockPdf(activity, file.getAbsolutePath(), activity.getPdfDirectory() + "/" + fileName + ".pdf", (String) password, new PdfPasswordHelper.PasswordCallback() {
            @Override
            public void onComplete(String result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PDFToolsR11Activity.dismissProgressDialog(activity);
                        if (TextUtils.isEmpty(result)) {
                            // This overload of makeText takes a string resource id and looks up
                            // the message text from it.
                            Toast.makeText(activity, ResourceIds.remove_password_error, Toast.LENGTH_SHORT).show();
                        } else {
                            PDFToolsR11Activity.openSuccessScreen(activity, Arrays.asList(result));
                        }
                    }
                });
            }
        });
    }
}
