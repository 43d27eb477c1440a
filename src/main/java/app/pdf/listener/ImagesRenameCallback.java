/*
 * Renames the activity's PDF on disk to a name typed into the rename dialog, keeping it in the
 * same folder with a .pdf extension.
 */
package app.pdf.listener;

import app.text.format.StringFormatUtils;

import com.solletor.scanner.ui.pdf.ImagesPdfPreviewActivity;

import app.dialog.SimpleRenameDialog;

import java.io.File;

public class ImagesRenameCallback implements SimpleRenameDialog.NameCallback {

    public final ImagesPdfPreviewActivity activity;

    public ImagesRenameCallback(ImagesPdfPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNameEntered(String name) {
        String newPath = StringFormatUtils.appendThreeStringsToString(
                new StringBuilder().append(activity.pdfFile.getParent()),
                File.separator, name, ".pdf");
        // The activity's file, name and title change only when renameTo succeeds; on failure
        // everything stays as it was.
        if (activity.pdfFile.renameTo(new File(newPath))) {
            activity.pdfFile = new File(newPath);
            activity.fileName = name;
            activity.updateTitle();
        }
    }
}
