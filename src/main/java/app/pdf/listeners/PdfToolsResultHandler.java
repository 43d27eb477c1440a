/*
 * Handles the result of a tool screen launched from PDFToolsR11Activity. An OK result carrying a
 * file path extra opens the success screen for that one file. A cancelled result, missing data or
 * a missing path does nothing.
 */
package app.pdf.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import app.pdf.permission.ResultLauncher;
import com.melrorio.sdk.activity.PDFToolsR11Activity;
import com.melrorio.sdk.activity.SuccessActivity;

public class PdfToolsResultHandler implements ResultLauncher.ResultCallback {
    public final PDFToolsR11Activity.ToolHandler activityRef;

    public PdfToolsResultHandler(PDFToolsR11Activity.ToolHandler activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public void onResult(Object value) {
        ActivityResult result = (ActivityResult) value;
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String path = data.getStringExtra("file path");
                if (path != null) {
                    // The shared static list is emptied first, so the success screen shows only
                    // this file.
                    SuccessActivity.pendingFiles.clear();
                    SuccessActivity.pendingFiles.add(path);
                    SuccessActivity.launch(activityRef.outer);
                }
            }
        }
    }
}
