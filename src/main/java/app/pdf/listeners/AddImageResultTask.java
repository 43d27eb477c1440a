/*
 * Finishes the add-images flow on the UI thread. It closes the activity's progress dialog, then
 * either shows an error toast when no output path came back, or returns the path to the caller as
 * an OK result and finishes the activity.
 */
package app.pdf.listeners;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

public class AddImageResultTask implements Runnable {
    public final AddImagesHost host;
    public final String path;

    public AddImageResultTask(AddImagesHost host, String path) {
        this.host = host;
        this.path = path;
    }

    @Override
    public void run() {
        PdfSelectActivity activity = host.outer.activity;
        ProgressDialog dialog = activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Cleared so the next showProgressDialog call starts with no dialog.
        activity.progressDialog = null;
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(host.outer.activity, "Add image error.", Toast.LENGTH_SHORT).show();
        } else {
            Intent data = new Intent();
            data.putExtra("file path", path);
            host.outer.activity.setResult(Activity.RESULT_OK, data);
            host.outer.activity.finish();
        }
    }
}
