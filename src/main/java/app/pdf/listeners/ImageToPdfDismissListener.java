/*
 * Dialog action for ImageToPdfActivity; onAction has no statements, so triggering it changes
 * nothing here.
 */
package app.pdf.listeners;

import app.dialog.base.DialogParams;
import com.melrorio.sdk.activity.ImageToPdfActivity;

public class ImageToPdfDismissListener implements DialogParams.ActionListener {
    public final ImageToPdfActivity activity;

    public ImageToPdfDismissListener(ImageToPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
    }
}
