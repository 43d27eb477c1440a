/*
 * Runs on the UI thread after compression ends. It dismisses and clears the shared progress
 * dialog, then shows an error toast for a null or empty path. Otherwise it returns the path to the
 * calling screen and finishes the activity.
 */
package app.pdf.listeners;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.melrorio.sdk.activity.CompressActivity;

public class CompressResultRunnable implements Runnable {

    public final CompressConfirmListener.ResultHolder host;
    public final String path;

    public CompressResultRunnable(CompressConfirmListener.ResultHolder host,
                                  String path) {
        this.host = host;
        this.path = path;
    }

    @Override
    public void run() {
        CompressActivity activity = host.outer.activity;

        if (activity.progressDialog2 != null && activity.progressDialog2.isShowing()) {
            activity.progressDialog2.dismiss();
        }
        // Clearing the field means the next compress run finds no stale dialog to dismiss.
        activity.progressDialog2 = null;

        if (TextUtils.isEmpty(path)) {
            Toast.makeText(
                    host.outer.activity,
                    "Compress PDF error.",
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }

        Intent intent = new Intent();
        // The caller must read the output under the exact key "file path", space included.
        intent.putExtra("file path", path);
        host.outer.activity.setResult(Activity.RESULT_OK, intent);
        host.outer.activity.finish();
    }
}
