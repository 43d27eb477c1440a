/*
 * Conversion listener for the image preview screen that sends message 1001 to the activity's
 * handler on both failure and success, then loads the output on success.
 */
package app.pdf.listener;

import android.text.TextUtils;
import android.util.Log;

import com.solletor.scanner.ui.pdf.ImagesPdfPreviewActivity;

import java.util.ArrayList;

public class ImagesPdfTurnListener implements PdfConversionListener {

    public final ImagesPdfPreviewActivity activity;

    public ImagesPdfTurnListener(ImagesPdfPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        activity.getHandler().obtainMessage(1001).sendToTarget();
    }

    @Override
    public void onPageDone(int index) {
    }

    @Override
    public void onSuccess(ArrayList<String> entries, String output) {
        activity.getHandler().obtainMessage(1001).sendToTarget();
        Log.e("turnToPdfSuccess", "turnToPdfSuccess:" + output);
        // An empty or null output path skips loading, although the handler message has already
        // been sent.
        if (!TextUtils.isEmpty(output)) {
            ImagesPdfPreviewActivity.loadPdf(activity, output);
        }
    }
}
