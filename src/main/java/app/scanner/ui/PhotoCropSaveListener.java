/*
 * Save handler for the crop screen. It writes the cropped bitmap as a JPEG to the shared
 * PhotoCropActivity.imagePath, shows a progress dialog and runs OCR on that file. On success the
 * dialog is dismissed and PhotoTraActivity opens with the recognized text; on error the dialog is
 * only dismissed. An exception while writing the file is printed and ends the click before any
 * dialog appears.
 */
package app.scanner.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;

import app.ocr.OcrClient;
import app.ocr.OcrConfig;

import com.solletor.scanner.translate.activity.PhotoCropActivity;
import com.solletor.scanner.translate.activity.PhotoTraActivity;

import java.io.File;
import java.io.FileOutputStream;

import pdf.document.camera.scanner.R;

public class PhotoCropSaveListener implements View.OnClickListener {
    public final PhotoCropActivity activity;

    public PhotoCropSaveListener(final PhotoCropActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onClick(final View view) {
        try {
            final File file = new File(PhotoCropActivity.imagePath);
            // Any earlier image at the shared path is removed first, so OCR only ever reads this
            // crop.
            if (file.exists()) file.delete();
            final FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG setting, which keeps compression loss low for
                // text recognition.
                activity.cropView.getCroppedBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            // Any dialog left from an earlier tap is dismissed before the field is replaced, so it
            // does not stay on screen with no reference to it.
            if (activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            activity.progressDialog = null;
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage(activity.getString(R.string.hint_ocr_processing));
            // The dialog cannot be cancelled, so only the OCR callbacks below close it.
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();
            // Recognize the saved crop and open the translation screen with the result
            OcrClient.recognize(PhotoCropActivity.imagePath, new OcrConfig.OcrCallback() {
                @Override
                public void onSuccess(final String text) {
                    if (activity.progressDialog != null && activity.progressDialog.isShowing())
                        activity.progressDialog.dismiss();
                    // The recognized text becomes the input of the translation screen.
                    PhotoTraActivity.start3(activity, text);
                }

                @Override
                public void onError(final String code, final String msg) {
                    if (activity.progressDialog != null && activity.progressDialog.isShowing())
                        activity.progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
