package app.pdf.listeners;

import app.dialog.base.BaseDialog;

import com.melrorio.sdk.activity.CompressActivity;

/**
 * Cancel starts no work, so nothing has to be undone.
 */
public class CompressCancelListener implements BaseDialog.ActionListener {

    public final CompressActivity activity;

    public CompressCancelListener(CompressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {

    }
}
