/*
 * Conversion listener for the PDF preview screen: it shows page progress in the activity's dialog,
 * closes the dialog on success or failure, and reloads the finished PDF only when the watermark
 * flag was set.
 */
package app.pdf.listener;

import com.solletor.scanner.ui.pdf.PdfPreviewActivity;

import java.util.ArrayList;

public class PdfFinishListener implements PdfConversionListener {

    public final PdfPreviewActivity activity;
    public final int pageNumber;
    public final boolean watermark;

    public PdfFinishListener(PdfPreviewActivity activity, int pageNumber, boolean watermark) {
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
        // The text reads index/pageNumber, for example "3/10" for index 3 of ten pages.
        activity.progressDialog.updateMessage(index + "/" + pageNumber);
    }

    @Override
    public void onSuccess(ArrayList<String> entries, String path) {
        activity.progressDialog.cancel();
        activity.runOnUiThread(() -> {
            if (watermark) {
                PdfPreviewActivity.reloadPdf(activity, path);
            }
        });
    }
}
