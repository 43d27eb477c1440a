/*
 * Listener for the watermark removal job on the PDF preview screen. It updates the progress dialog
 * per page, closes it at the end, and on success shows a Watermark_Removed toast through
 * LocalBroadcaster and reloads the new PDF.
 */
package app.pdf.listener;

import app.model.LocalBroadcaster;

import com.solletor.scanner.ui.pdf.PdfPreviewActivity;

import java.util.ArrayList;

import pdf.document.camera.scanner.R;

public class PdfWatermarkListener implements PdfConversionListener {

    public final PdfPreviewActivity activity;
    public final int pageNumber;

    public PdfWatermarkListener(PdfPreviewActivity activity, int pageNumber) {
        this.activity = activity;
        this.pageNumber = pageNumber;
    }

    @Override
    public void onFailure(String message) {
        activity.progressDialog.cancel();
    }

    @Override
    public void onPageDone(int index) {
        activity.progressDialog.updateMessage(index + "/" + pageNumber);
    }

    @Override
    public void onSuccess(ArrayList<String> entries, String path) {
        // Unlike PdfFinishListener, success always reloads, since there is no watermark flag here.
        activity.progressDialog.cancel();
        activity.runOnUiThread(() -> {
            LocalBroadcaster.getInstance(activity).sendToast("MESSAGE_TOAST",
                    activity.getResources().getString(R.string.Watermark_Removed));
            PdfPreviewActivity.reloadPdf(activity, path);
        });
    }
}
