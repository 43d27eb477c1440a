/*
 * Handles a failed document load. It dismisses any progress dialog, shows the error message and,
 * for a password-protected PDF, asks for a password. The dialog's OK goes to PasswordHandler,
 * which stores the input and reloads, and Cancel goes to FinishCallback, which closes the viewer.
 * Any other error leaves the viewer open after the toast.
 */
package app.viewer;

import android.app.Dialog;
import android.widget.Toast;

import app.pdftools.ResourceIds;
import app.dialog.base.DialogParams;
import app.dialog2.PasswordDialog;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.melrorio.sdk.reader.PDFViewerActivity;
import com.shockwave.pdfium.PdfPasswordException;

public class LoadErrorHandler implements OnErrorListener {

    public LoadErrorHandler(final PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable error) {
        final PDFViewerActivity act = activity;
        // progressDialog may be null, so it is dismissed only when present.
        if (act.progressDialog != null) {
            act.progressDialog.dismiss();
        }

        // Every error is shown as a toast, including password errors, before the dialog appears.
        Toast.makeText(act, error.getMessage(), Toast.LENGTH_SHORT).show();

        if (error instanceof PdfPasswordException) {
            final DialogParams builder = new PasswordDialog.Builder(act);
            builder.title = act.getResources().getString(ResourceIds.enter_password);

            final String primaryText = act.getResources().getString(android.R.string.ok);
            final PasswordHandler primaryListener = new PasswordHandler(act);

            final String secondaryText = act.getResources().getString(android.R.string.cancel);
            final FinishCallback secondaryListener = new FinishCallback(act);

            builder.primaryText = primaryText;
            builder.primaryListener = primaryListener;
            builder.secondaryText = secondaryText;
            builder.secondaryListener = secondaryListener;

            // The dialog is built only after all four button fields are set.
            final Dialog dialog = builder.createDialog();

            dialog.show();
        }
    }

    public final PDFViewerActivity activity;
}
