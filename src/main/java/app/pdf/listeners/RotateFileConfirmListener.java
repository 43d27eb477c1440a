/*
 * Rotates a file fixed at construction once the rotate dialog confirms. It reads the output name
 * and angle from the result bundle, shows the activity's progress dialog and has PdfRotator write
 * the rotated copy into the PDF directory. The completion callback posts to the UI thread to hide
 * the progress dialog. It then shows an error toast for a null or empty path, or opens the success
 * screen.
 */
package app.pdf.listeners;

import android.text.TextUtils;
import android.widget.Toast;

import app.dialog.base.DialogParams;
import app.pdf2.PdfRotator;

import com.melrorio.sdk.activity.PDFToolsR11Activity;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

public class RotateFileConfirmListener implements DialogParams.ResultListener {

    public final PDFToolsR11Activity activity;
    public final File file;

    public RotateFileConfirmListener(PDFToolsR11Activity activity,
                                     File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onResult(HashMap<String, Object> bundle) {
        Object fileName = bundle.get("KEY_FILE_NAME");
        // KEY_ANGLE is cast to Integer and unboxed in the call below, so a missing angle throws
        // NullPointerException before any rotation starts.
        Object angle = bundle.get("KEY_ANGLE");
        PDFToolsR11Activity.showProgressDialog(activity);
        PdfRotator.instance.rotatePages(activity, (Integer) angle, file.getAbsolutePath(), (String) fileName, activity.getPdfDirectory(), new PdfRotator.RotateCallback() {
            @Override
            public void onComplete(final String path) {
                // UI work is posted because PdfRotator's callback thread is not fixed by this
                // class.
                activity.runOnUiThread(() -> {
                    PDFToolsR11Activity.dismissProgressDialog(activity);
                    if (TextUtils.isEmpty(path)) {
                        Toast.makeText(
                                activity,
                                "PDF rotate error.",
                                Toast.LENGTH_SHORT
                        ).show();
                        return;
                    }
                    PDFToolsR11Activity.openSuccessScreen(activity, Arrays.asList(path));
                });
            }
        });
    }
}
