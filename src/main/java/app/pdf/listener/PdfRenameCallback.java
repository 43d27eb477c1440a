/*
 * Renames the preview activity's output PDF to the name typed in the rename dialog, in the same
 * folder with a .pdf extension.
 */
package app.pdf.listener;

import app.text.format.StringFormatUtils;

import com.solletor.scanner.ui.pdf.PdfPreviewActivity;

import app.dialog.SimpleRenameDialog;

import java.io.File;

public class PdfRenameCallback implements SimpleRenameDialog.NameCallback {

    public final PdfPreviewActivity activity;

    public PdfRenameCallback(PdfPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNameEntered(String name) {
        this.activity.outputFile.getPath();
        this.activity.outputFile.getParent();
        String newPath = StringFormatUtils.appendThreeStringsToString(
                new StringBuilder().append(activity.outputFile.getParent()),
                File.separator, name, ".pdf");
        // Only a successful renameTo updates outputFile, defaultName and the title; a failed
        // rename leaves all three unchanged.
        if (activity.outputFile.renameTo(new File(newPath))) {
            activity.outputFile = new File(newPath);
            activity.defaultName = name;
            activity.updateTitle();
        }
    }
}
