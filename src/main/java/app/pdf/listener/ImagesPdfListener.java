/*
 * Reacts to PdfCreator progress for the image preview screen by updating and closing the
 * activity's progress dialog, and loads the finished PDF only when built with the watermark flag
 * set.
 */
package app.pdf.listener;

import com.solletor.scanner.ui.pdf.ImagesPdfPreviewActivity;

import java.util.ArrayList;

public class ImagesPdfListener implements PdfConversionListener {

    public final ImagesPdfPreviewActivity activity;
    public final int pageNumber;
    public final boolean watermark;

    public ImagesPdfListener(ImagesPdfPreviewActivity activity, int pageNumber, boolean watermark) {
        this.activity = activity;
        this.pageNumber = pageNumber;
        this.watermark = watermark;
    }

    @Override
    public void onFailure(String message) {
        activity.progressDialog.cancel();
    }

    @Override
    public void onPageDone(int index) {
        // Shows progress as index/pageNumber, for example index 2 of a 5-page job reads "2/5";
        // PdfCreator's counter starts at 0.
        activity.progressDialog.updateMessage(index + "/" + pageNumber);
    }

    @Override
    public void onSuccess(ArrayList<String> entries, String path) {
        activity.progressDialog.cancel();
        activity.runOnUiThread(() -> {
            // Without the watermark flag the dialog closes but no PDF is loaded.
            if (watermark) {
                ImagesPdfPreviewActivity.loadPdf(this.activity, path);
            }
        });
    }
}
