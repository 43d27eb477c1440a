/*
 * Cancel action for the compress dialog; onAction is empty, so cancelling starts no compression
 * and leaves the activity unchanged.
 */
package app.pdf.listeners;

import app.dialog.base.DialogParams;

import com.melrorio.sdk.activity.CompressActivity;

public class CompressCancelListener implements DialogParams.ActionListener {

    public final CompressActivity activity;

    public CompressCancelListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {

    }
}
