package app.pdf.listeners;

import android.app.Activity;
import android.content.Intent;

import app.pdf.permission.ResultLauncher;
import b.a.e.a_2;
import com.melrorio.sdk.activity.PDFToolsActivity;
import com.melrorio.sdk.activity.SuccessActivity;

/**
 * Shows the success screen for the path that a finished tool returns.
 */
public class SuccessResultListener implements ResultLauncher.ResultCallback {
    public final PDFToolsActivity.Owner owner;

    public SuccessResultListener(PDFToolsActivity.Owner owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object data) {
        a_2 result = (a_2) data;
        // Stops unless result.b equals RESULT_OK and result.c is present; result.c is then read as
        // an Intent.
        if (result.b != Activity.RESULT_OK || (data = result.c) == null) {
            return;
        }
        String filePath = ((Intent) data).getStringExtra("file path");
        if (filePath != null) {
            // Cleared first so the success screen lists only this one path.
            SuccessActivity.pendingFiles.clear();
            SuccessActivity.pendingFiles.add(filePath);
            SuccessActivity.launch(owner.activity);
        }
    }
}
