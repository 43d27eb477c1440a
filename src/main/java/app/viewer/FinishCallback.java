/*
 * Dialog action listener that finishes the stored viewer activity. LoadErrorHandler uses it as the
 * password dialog's cancel action.
 */
package app.viewer;

import app.dialog.base.DialogParams;

import com.melrorio.sdk.reader.PDFViewerActivity;

public class FinishCallback implements DialogParams.ActionListener {

    public FinishCallback(final PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.finish();
    }

    public final PDFViewerActivity activity;
}
