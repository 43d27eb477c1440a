/*
 * Click handler that saves the page now shown in the activity's gallery as an image, by starting a
 * SaveTask with sendToAi set to false.
 */
package app.recent.pdfaction;

import android.view.View;

import com.solletor.scanner.pdfviewer.activity.PDFActivity;

public class SaveClickListener implements View.OnClickListener {
    public final PDFActivity.PdfRenderTask owner;

    public SaveClickListener(PDFActivity.PdfRenderTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        PDFActivity activity = this.owner.activity;
        int currentPage = activity.galleryView.getCurrentPage();
        new SaveTask(activity, currentPage, false).execute();
    }
}
