/*
 * Dialog result listener that moves the PDF view to the page number the user entered. If the
 * "page_number" entry is missing, nothing happens.
 */
package app.viewer;

import app.dialog.base.DialogParams;

import com.melrorio.sdk.reader.PDFViewerActivity;

import java.util.HashMap;

public class PageNumberHandler implements DialogParams.ResultListener {

    public PageNumberHandler(final PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HashMap<String, Object> result) {
        final Object pageNumber = result.get("page_number");

        if (pageNumber != null) {
            // The entry is 1-based and jumpTo takes a 0-based index, so 1 becomes 0. A value that
            // is not an Integer throws ClassCastException.
            activity.pdfView.jumpTo((int) pageNumber - 1, false);
        }
    }

    public final PDFViewerActivity activity;
}
