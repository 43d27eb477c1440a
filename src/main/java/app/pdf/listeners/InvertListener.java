/*
 * Inverts a picked PDF. After the first picked file passes validateFile, a dialog asks for an
 * output name; its primary action shows progress and starts a new thread running InvertPdfTask
 * with the input path, output folder and name. The task reports through InvertHandler, which posts
 * an InvertErrorRunnable to the UI thread to hide progress and show the result.
 */
package app.pdf.listeners;

import app.pdftools.ResourceIds;
import app.dialog.base.DialogParams;
import app.pdf.dialog.DialogHelper;
import app.pdf.model.FileItem;
import app.file.picker.FilePickerSheet;
import app.pdf2.InvertPdfHelper;
import app.pdf2.InvertPdfTask;
import com.melrorio.sdk.activity.PDFToolsActivity;

import java.util.HashMap;
import java.util.List;

public class InvertListener implements FilePickerSheet.FilesSelectedCallback {
    public final PDFToolsActivity activity;

    public InvertListener(PDFToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilesSelected(List<FileItem> files) {
        // The list must hold at least one file; work goes on only when validateFile returns false.
        if (!activity.validateFile(files.get(0), false)) {
            final FileItem file = files.get(0);
            // The default name is the invert label, "_" and the current time in milliseconds.
            String defaultName = activity.getString(ResourceIds.invert) + "_" + System.currentTimeMillis();
            DialogHelper.Builder builder = new DialogHelper.Builder(activity);
            builder.defaultName = defaultName;
            // Only a name is asked for; the inverted copy gets no password.
            builder.editable = false;
            builder.cancelable = false;
            builder.title = activity.getResources().getString(ResourceIds.invert_pdf);
            String saveText = activity.getResources().getString(ResourceIds.save);
            DialogParams.ResultListener resultListener = new DialogParams.ResultListener() {
                @Override
                public void onResult(HashMap<String, Object> result) {
                    Object filename = result.get("KEY_FILE_NAME");
                    PDFToolsActivity.showProgress(activity);

                    String inputPath = file.filePath;
                    String outputDir = activity.getOutputDir();
                    InvertPdfHelper invertPdfHelper = InvertPdfHelper.INSTANCE;
                    PDFToolsActivity hostActivity = activity;
                    InvertPdfHelper.InvertCallback callback = new InvertHandler();

                    // The inversion runs on its own thread so the UI stays responsive; completion
                    // comes back through callback.
                    new Thread(new InvertPdfTask(invertPdfHelper, outputDir, inputPath, (String) filename, hostActivity, callback)).start();
                }
            };
            builder.primaryText = saveText;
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

    // Hands the inverted file's path back to the UI thread.
    public class InvertHandler implements InvertPdfHelper.InvertCallback {
        /**
         * Outer reference that InvertErrorRunnable uses to reach the activity.
         */
        public final InvertListener invertListener = InvertListener.this;

        @Override
        public void onComplete(String path) {
            // The path may be empty or null on failure; InvertErrorRunnable sorts that out on the
            // UI thread.
            activity.runOnUiThread(new InvertErrorRunnable(this, path));
        }
    }
}
