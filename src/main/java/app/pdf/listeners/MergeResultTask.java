/*
 * Runs on the UI thread with the merge result. A null or empty path shows a Merge error toast and
 * keeps the selection screen open. A real path goes back to the caller as an OK result under the
 * file path key, and then the screen finishes.
 */
package app.pdf.listeners;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

public class MergeResultTask implements Runnable {
    public final MergeStartHost host;
    public final String path;

    public MergeResultTask(MergeStartHost host, String path) {
        this.host = host;
        this.path = path;
    }

    @Override
    public void run() {
        // The "Processing..." dialog shown when the merge started is closed either way.
        PdfSelectActivity activity = host.outer.activity;
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Cleared so a later showProgressDialog starts fresh.
        activity.progressDialog = null;
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(host.outer.activity, "Merge error.", Toast.LENGTH_SHORT).show();
        } else {
            Intent data = new Intent();
            data.putExtra("file path", path);
            host.outer.activity.setResult(Activity.RESULT_OK, data);
            host.outer.activity.finish();
        }
    }
}
