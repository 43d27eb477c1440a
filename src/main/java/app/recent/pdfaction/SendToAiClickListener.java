/*
 * Click handler that takes the page now shown in the gallery and starts a SaveTask with sendToAi
 * true, so the rendered image goes to AICloudActivity.
 */
package app.recent.pdfaction;

import android.view.View;

import com.solletor.scanner.pdfviewer.activity.PDFActivity;

public class SendToAiClickListener implements View.OnClickListener {
    public final PDFActivity.PdfRenderTask owner;

    public SendToAiClickListener(PDFActivity.PdfRenderTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        PDFActivity activity = this.owner.activity;
        int currentPage = activity.galleryView.getCurrentPage();
        new SaveTask(activity, currentPage, true).execute();
    }
}
