/*
 * Applies a text watermark once the watermark dialog hands over its stamp parameters. It shows the
 * activity's progress dialog and asks TextStamper to stamp the file given at construction into the
 * activity's PDF directory. On completion it returns to the UI thread, hides the progress dialog,
 * and shows an error toast for a null or empty path or opens the success screen with the single
 * output path.
 */
package app.pdf.listeners;

import android.text.TextUtils;
import android.widget.Toast;

import app.pdf2.TextStampParams;
import app.pdf2.TextStamper;
import app.pdf.dialog.WatermarkDialog;

import com.melrorio.sdk.activity.PDFToolsR11Activity;

import java.io.File;
import java.util.Arrays;

public class WatermarkConfirmListener implements WatermarkDialog.WatermarkCallback {

    public final PDFToolsR11Activity activity;
    public final File file;

    public WatermarkConfirmListener(PDFToolsR11Activity activity,
                                    File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onWatermarkReady(TextStampParams params) {
        PDFToolsR11Activity.showProgressDialog(activity);
        // No output name is passed here, unlike the rotate and password flows, so naming is left
        // to TextStamper and the params from the dialog.
        TextStamper.instance.addText(activity, file.getAbsolutePath(), activity.getPdfDirectory(), params, new TextStamper.TextStampCallback() {

            @Override
            public void onComplete(final String path) {
                // The callback's thread is not fixed by this class, so dismissing the dialog and
                // showing the toast are posted to the UI thread.
                activity.runOnUiThread(() -> {
                    PDFToolsR11Activity.dismissProgressDialog(activity);

                    if (TextUtils.isEmpty(path)) {
                        Toast.makeText(
                                activity,
                                "Add watermark error.",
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
