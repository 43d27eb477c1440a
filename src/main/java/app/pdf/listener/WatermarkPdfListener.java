/*
 * Listener for the watermark removal job on the image preview screen. It reports page progress in
 * the activity's dialog, closes the dialog on success or failure, and on success loads the new
 * PDF, then posts a Watermark_Removed toast.
 */
package app.pdf.listener;

import app.model.LocalBroadcaster;

import com.solletor.scanner.ui.pdf.ImagesPdfPreviewActivity;

import java.util.ArrayList;

import pdf.document.camera.scanner.R;

public class WatermarkPdfListener implements PdfConversionListener {

    public final ImagesPdfPreviewActivity activity;
    public final int pageNumber;

    public WatermarkPdfListener(ImagesPdfPreviewActivity activity, int pageNumber) {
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
    public void onSuccess(ArrayList<String> paths, String path) {
        activity.progressDialog.cancel();
        // The load happens before the toast; both run in a UI-thread runnable after the dialog is
        // cancelled.
        activity.runOnUiThread(() -> {
            ImagesPdfPreviewActivity.loadPdf(activity, path);
            LocalBroadcaster.getInstance(activity).sendToast("MESSAGE_TOAST",
                    activity.getResources().getString(R.string.Watermark_Removed));
        });
    }
}
