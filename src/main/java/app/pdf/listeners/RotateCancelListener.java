/*
 * Cancel action for a rotate dialog; onAction is empty, so cancelling starts no rotation and
 * leaves the activity unchanged.
 */
package app.pdf.listeners;

import app.dialog.base.DialogParams;

import com.melrorio.sdk.activity.PDFToolsR11Activity;

public class RotateCancelListener implements DialogParams.ActionListener {

    public final PDFToolsR11Activity activity;

    public RotateCancelListener(PDFToolsR11Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {

    }
}
