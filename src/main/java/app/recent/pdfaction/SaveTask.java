/*
 * doInBackground renders the page into a bitmap and writes it as a JPEG to a scratch file.
 * onPostExecute then asks AppUtils.pdfPageScratchFile for the path again, so both steps rely on it
 * returning the same file. If the write fails, nothing is shown and the viewer stays open.
 */
package app.recent.pdfaction;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.app.Activity;

import app.model.LocalBroadcaster;
import app.model.SaveImagesTask;

import b.z.AppUtils;

import com.solletor.scanner.pdfviewer.activity.PDFActivity;
import com.solletor.scanner.ui.ocr.AICloudActivity;

import java.io.FileOutputStream;
import java.io.IOException;

import pdf.document.camera.scanner.R;

/**
 * Renders one page to an image, then either hands it to AICloudActivity or saves it in the gallery,
 * and closes the viewer.
 */
public class SaveTask extends AsyncTask<Void, Void, Boolean> {

    public final PDFActivity activity;
    /**
     * Zero-based page index; the saved file name shows it one-based.
     */
    public final int page;
    public final boolean sendToAi;

    public SaveTask(PDFActivity activity, int page, boolean sendToAi) {
        this.activity = activity;
        this.page = page;
        this.sendToAi = sendToAi;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        PDFActivity activity = this.activity;
        int page = this.page;
        // The page is opened in the document before its size is read and before it is rendered.
        activity.pdfiumCore.openPage(activity.pdfDocument, page);
        // Render the page at three times its size
        int w =3 * activity.pdfiumCore.getPageWidth(activity.pdfDocument, page);
        int h =3 * activity.pdfiumCore.getPageHeight(activity.pdfDocument, page);
        // ARGB_8888 takes four bytes per pixel, so a 600x800 page rendered at 1800x2400 needs
        // about 17 MB.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        activity.pdfiumCore.renderPageBitmap(activity.pdfDocument, bitmap, page, 0, 0, w, h);

        FileOutputStream out = null;
        boolean ok = false;

        try {
            out = new FileOutputStream(AppUtils.pdfPageScratchFile(activity));
            // ok stays false if the stream cannot be opened, and becomes false if compression
            // fails.
            ok = bitmap.compress(Bitmap.CompressFormat.JPEG,100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                // A failed close may leave the file incomplete, so the task reports failure even
                // after a successful compress.
                ok = false;
                e.printStackTrace();
            }
        }

        return ok;
    }

    @Override
    public void onPostExecute(Boolean result) {
        if (result) {
            PDFActivity activity = this.activity;
            // The document is closed only on success, right before the activity finishes.
            activity.pdfiumCore.closeDocument(activity.pdfDocument);

            if (this.sendToAi) {
                // The path comes from the same AppUtils.pdfPageScratchFile(activity) call that the image was written to.
                AICloudActivity.imagePath = AppUtils.pdfPageScratchFile(activity).getAbsolutePath();
                activity.startActivity(new Intent(activity, AICloudActivity.class));
            } else {
                // For page index 2 the name looks like Page_<millis>_3.jpg. The timestamp keeps
                // repeated saves of the same page from sharing a name.
                SaveImagesTask.saveToGallery(activity, AppUtils.pdfPageScratchFile(activity), "Page_" + System.currentTimeMillis() + "_" + (this.page + 1) + ".jpg");
                LocalBroadcaster.getInstance(activity).sendToast("MESSAGE_TOAST", activity.getString(R.string.Save_Success));
            }

            // RESULT_OK tells the caller that the page was handed on or saved before the viewer
            // closes.
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        }
    }
}
