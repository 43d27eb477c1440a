/*
 * Handles the picker's selection for the extract tool. It takes the first chosen file and, if the
 * activity's encryption check passes it, opens ExtractActivity for that file through the shared
 * result launcher.
 */
package app.pdf.listeners;

import android.content.Intent;

import app.pdf.model.FileItem;
import app.pdf.permission.ResultLauncher;
import app.file.picker.FilePickerSheet;
import com.melrorio.sdk.activity.ExtractActivity;
import com.melrorio.sdk.activity.PDFToolsActivity;

import java.util.List;

public class FileSelectionListener implements FilePickerSheet.FilesSelectedCallback {
    public final PDFToolsActivity.ToolHandler activity;

    public FileSelectionListener(PDFToolsActivity.ToolHandler activity) {
        this.activity = activity;
    }

    @Override
    public void onFilesSelected(List<FileItem> files) {
        // A null or empty selection does nothing; only the first file is used.
        if (files == null || files.isEmpty()) return;
        if (!activity.outer.isEncryptedFile(files.get(0), false)) {
            Intent intent = new Intent(activity.outer, ExtractActivity.class);
            intent.putExtra("file path", files.get(0).filePath);
            ResultLauncher launcher = activity.outer.resultLauncher;
            // The launcher keeps a single callback field, so it is set just before launch and
            // replaces any earlier one.
            launcher.callback = new ResultLauncher.ResultCallback() {
                @Override
                public void onResult(Object value) {
                    androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) value;
                }
            };
            launcher.launcher.launch(intent, null);
        }
    }
}
