/*
 * Stamps watermark text onto a picked PDF. After the first picked file passes validateFile, a
 * WatermarkDialog is built with a default name and buttons; the real work hangs off its
 * WatermarkCallback, which shows progress and asks TextStamper to write the stamped copy. The
 * completion callback moves to the UI thread to hide progress and either show an error toast or
 * hand the new path to the result screen.
 */
package app.pdf.listeners;

import android.text.TextUtils;
import android.widget.Toast;

import app.pdftools.ResourceIds;
import app.dialog.base.BaseDialog;
import app.dialog.base.DialogParams;
import app.pdf.dialog.WatermarkDialog;
import app.pdf.model.FileItem;
import app.file.picker.FilePickerSheet;
import app.pdf2.TextStampParams;
import app.pdf2.TextStamper;
import com.melrorio.sdk.activity.PDFToolsActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class WatermarkListener implements FilePickerSheet.FilesSelectedCallback {
    public final PDFToolsActivity activity;

    public WatermarkListener(PDFToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilesSelected(List<FileItem> files) {
        // The list must hold at least one file; work goes on only when validateFile returns false.
        if (!activity.validateFile(files.get(0), false)) {
            FileItem file = files.get(0);
            // The default name is the watermark label, "_" and the current time in milliseconds.
            String defaultName = activity.getString(ResourceIds.watermark) + "_" + System.currentTimeMillis();
            WatermarkDialog.WatermarkParams params = new WatermarkDialog.WatermarkParams(activity);
            params.defaultName = defaultName;
            params.title = activity.getResources().getString(ResourceIds.add_watermark);
            String saveText = activity.getString(ResourceIds.save);
            DialogParams.ResultListener resultListener = new DialogParams.ResultListener() {
                @Override
                public void onResult(HashMap<String, Object> result) {
                }

            };
            params.primaryText = saveText;
            params.primaryListener = resultListener;
            String cancelText = activity.getString(android.R.string.cancel);
            DialogParams.ActionListener actionListener = new DialogParams.ActionListener() {
                @Override
                public void onAction() {
                }
            };
            params.secondaryText = cancelText;
            params.secondaryListener = actionListener;
            BaseDialog dialog = params.createDialog();

            ((WatermarkDialog) dialog).callback = new WatermarkDialog.WatermarkCallback() {
                @Override
                public void onWatermarkReady(TextStampParams params) {
                    PDFToolsActivity.showProgress(activity);
                    String inputPath = file.filePath;
                    String outputDir = activity.getOutputDir();
                    // TextStamper gets the output folder, not a full output path.
                    TextStamper.instance.addText(activity, inputPath, outputDir, params, new TextStamper.TextStampCallback() {
                        @Override
                        public void onComplete(String outputPath) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    PDFToolsActivity.hideProgress(activity);
                                    // An empty or null path means stamping failed.
                                    if (TextUtils.isEmpty(outputPath)) {
                                        Toast.makeText(activity, "Add watermark error.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        PDFToolsActivity.setResultFiles(activity, Arrays.asList(outputPath));
                                    }
                                }
                            });
                        }
                    });
                }
            };
            dialog.show();
        }
    }
}
