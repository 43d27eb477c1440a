/*
 * Receives progress and completion from a PDF conversion for the detail screen and drives that
 * screen's progress dialog. Each finished page updates the dialog text. Success closes the dialog
 * and opens PdfPreviewActivity with the output path, the file's name and a page count. Failure
 * only closes the dialog.
 */
package app.adapter;

import android.content.Intent;

import com.solletor.scanner.ui.file.FileDetailActivity;
import com.solletor.scanner.ui.pdf.PdfPreviewActivity;

import app.model.ActivityNavigator;
import app.model.ScanSessionState;
import app.pdf.listener.PdfConversionListener;
import app.text.format.StringFormatUtils;

import java.util.ArrayList;

public class PdfExportCallback implements PdfConversionListener {
    public final FileDetailActivity activity;
    /**
     * The number shown after the slash in the progress text, placed after each finished page's
     * number.
     */
    public final int position;

    public PdfExportCallback(FileDetailActivity fileDetailActivity, int i) {
        this.activity = fileDetailActivity;
        this.position = i;
    }

    @Override
    public void onPageDone(int i) {
        // The text is the page number i, then "/", then the stored number, built with
        // StringFormatUtils.
        this.activity.progressDialog.updateMessage(StringFormatUtils.newBuilderIntString(i, "/").append(this.position).toString());
    }

    @Override
    public void onSuccess(ArrayList<String> arrayList, String str) {
        this.activity.progressDialog.cancel();
        Intent intent = new Intent();
        intent.putExtra("path", str);
        intent.putExtra("default_name", this.activity.currentFile.getFileName());
        // The page count comes from the session's currentFolder rather than from the screen's
        // currentFile, so it assumes the session still points at this file.
        intent.putExtra("image_size", ScanSessionState.getInstance().currentFolder.getImages().size());
        ActivityNavigator.getInstance().startActivityWithIntent(this.activity, PdfPreviewActivity.class, intent);
    }

    @Override
    public void onFailure(String str) {
        this.activity.progressDialog.cancel();
    }
}
