/*
 * Handles the result of a launched screen: a successful result carrying a "file path" extra makes
 * that path the only pending file and opens SuccessActivity.
 */
package app.pdf.listeners;

import android.app.Activity;
import android.content.Intent;

import app.pdf.permission.ResultLauncher;
import androidx.activity.result.ActivityResult;
import com.melrorio.sdk.activity.PDFToolsActivity;
import com.melrorio.sdk.activity.SuccessActivity;

public class SuccessResultListener implements ResultLauncher.ResultCallback {
    public final PDFToolsActivity.Owner owner;

    public SuccessResultListener(PDFToolsActivity.Owner owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object data) {
        ActivityResult result = (ActivityResult) data;
        // Stops unless the result code is RESULT_OK and an Intent came back; that Intent is then
        // read.
        if (result.getResultCode() != Activity.RESULT_OK || (data = result.getData()) == null) {
            return;
        }
        // The key matches the one ExtractLongListener uses for its input path.
        String filePath = ((Intent) data).getStringExtra("file path");
        // A missing path launches nothing; clearing the shared static list first keeps earlier
        // files from showing.
        if (filePath != null) {
            SuccessActivity.pendingFiles.clear();
            SuccessActivity.pendingFiles.add(filePath);
            SuccessActivity.launch(owner.activity);
        }
    }
}
