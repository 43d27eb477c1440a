/*
 * Handles a file picked for rotation. A password-protected file ends the flow; otherwise a rotate
 * dialog opens with a timestamped default name and Save and Cancel buttons. Save runs PdfRotator
 * on the picked file's path with the chosen angle and name, writing into the activity's PDF
 * directory. The callback returns to the UI thread to hide the progress dialog and show either an
 * error toast or the success screen. Cancel does nothing.
 */
package app.pdf.listeners;

import android.text.TextUtils;
import android.widget.Toast;

import app.pdftools.ResourceIds;
import app.dialog.base.DialogParams;
import app.pdf2.PdfRotator;
import app.pdf.dialog.RotateDialogs;
import app.pdf.model.FileItem;
import app.file.picker.FilePickerSheet;

import com.melrorio.sdk.activity.PDFToolsActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RotatePageListener implements FilePickerSheet.FilesSelectedCallback {

    public final PDFToolsActivity activity;

    public RotatePageListener(PDFToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilesSelected(List<FileItem> files) {
        // Unlike password removal, a protected file stops here without a toast from this method.
        // An empty list would throw IndexOutOfBoundsException.
        if (this.activity.isPasswordProtected(files.get(0), false))
            return;

        FileItem file = files.get(0);
        // The default name is the rotate string, an underscore and System.currentTimeMillis(), so
        // repeated runs do not reuse a name unless they fall in the same millisecond.
        String fileName = activity.getString(ResourceIds.rotate) + "_" + System.currentTimeMillis();

        RotateDialogs.RotateDialogBuilder builder = new RotateDialogs.RotateDialogBuilder(activity);
        builder.defaultName = fileName;
        builder.title = activity.getResources().getString(ResourceIds.rotate_pages);
        builder.primaryText = activity.getResources().getString(ResourceIds.save);
        builder.primaryListener = new DialogParams.ResultListener() {
                    @Override
                    public void onResult(HashMap<String, Object> bundle) {
                        Object fileName = bundle.get("KEY_FILE_NAME");
                        Object angle = bundle.get("KEY_ANGLE");
                        PDFToolsActivity.showProgressDialog(activity);
                        // The name and angle come from the bundle as String and Integer. The angle
                        // is unboxed, so a missing KEY_ANGLE throws NullPointerException.
                        PdfRotator.instance.rotatePages(activity, (Integer) angle, file.filePath, (String) fileName, activity.getPdfDirectory(), new PdfRotator.RotateCallback() {
                            @Override
                            public void onComplete(final String path) {
                                // Posted to the UI thread because the toast, dialog and screen
                                // change must not run on the rotator's callback thread.
                                activity.runOnUiThread(() -> {
                                    PDFToolsActivity.dismissProgressDialog(activity);
                                    if (TextUtils.isEmpty(path)) {
                                        Toast.makeText(
                                                activity,
                                                "PDF rotate error.",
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
        builder.secondaryText = activity.getResources().getString(android.R.string.cancel);
        builder.secondaryListener = new DialogParams.ActionListener() {
                    @Override
                    public void onAction() {

                    }
                };
        // The dialog is built only after every text and listener field is set; fields assigned
        // after createDialog would not be passed to it here.
        builder.createDialog().show();
    }
}
