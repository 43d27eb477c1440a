/*
 * OCR callback for the translation screen. Both outcomes switch to the UI thread with
 * runOnUiThread and dismiss the activity's progress dialog if it is showing. Only success writes
 * the result into targetText; an error leaves the text as it was.
 */
package app.scanner.ui;

import android.app.ProgressDialog;

import app.ocr.OcrConfig;

import com.solletor.scanner.translate.activity.PhotoTraActivity;

public class PhotoTraCallback implements OcrConfig.OcrCallback {
    public final PhotoTraActivity activity;

    public PhotoTraCallback(final PhotoTraActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onSuccess(final String resultStr) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialog dialog = activity.progressDialog;
                // A dialog that is null or already hidden is skipped, so a late or repeated
                // callback does not fail here.
                if (dialog != null && dialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                // Setting the text must happen on the UI thread, which is why the whole block is
                // posted through runOnUiThread.
                activity.targetText.setText(resultStr);
            }
        });
    }

    @Override
    public void onError(final String errorCode, final String errorMessage) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialog dialog = activity.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
            }
        });
    }
}
