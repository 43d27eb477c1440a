/*
 * Opens ExtractLongActivity for the first picked file, if the picker returned any and the file
 * passes validateFile, passing its path and starting it through the activity's ResultLauncher.
 */
package app.pdf.listeners;

import android.content.Intent;

import app.pdf.permission.ResultLauncher;
import app.pdf.model.FileItem;
import app.file.picker.FilePickerSheet;
import androidx.activity.result.ActivityResult;
import com.melrorio.sdk.activity.ExtractLongActivity;
import com.melrorio.sdk.activity.PDFToolsActivity;

import java.util.List;

public class ExtractLongListener implements FilePickerSheet.FilesSelectedCallback {
    public final PDFToolsActivity.Owner owner;

    public ExtractLongListener(PDFToolsActivity.Owner owner) {
        this.owner = owner;
    }

    @Override
    public void onFilesSelected(List<FileItem> files) {
        // Unlike the other pick handlers, an empty or null list is ignored here.
        if (files != null && !files.isEmpty()) {
            FileItem file = files.get(0);
            if (!owner.activity.validateFile(file, false)) {
                Intent intent = new Intent(owner.activity, ExtractLongActivity.class);
                // The path goes under the key "file path".
                intent.putExtra("file path", file.filePath);
                ResultLauncher resultLauncher = owner.activity.resultLauncher;
                // The launcher is shared by the activity, so its callback is replaced just before
                // launching and the result reaches whichever callback was set last.
                resultLauncher.callback = new ResultLauncher.ResultCallback() {
                    @Override
                    public void onResult(Object data) {
                        ActivityResult result = (ActivityResult) data;
                    }
                };
                resultLauncher.launcher.launch(intent, null);
            }
        }
    }
}
