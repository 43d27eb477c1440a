/*
 * Dialog action listener whose onAction is empty, so the action does no work of its own. The
 * stored activity is not read here.
 */
package app.viewer;

import app.dialog.base.DialogParams;

import com.melrorio.sdk.reader.PDFViewerActivity;

public class EmptyActionCallback implements DialogParams.ActionListener {

    public EmptyActionCallback(final PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
    }

    public final PDFViewerActivity activity;
}
