/*
 * Forwards an OK tool result to PDFToolsActivity.openSuccessScreen as a one-element list built
 * from its file path extra; any other result code, absent data or absent path is ignored.
 */
package app.pdf.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import app.pdf.permission.ResultLauncher;
import com.melrorio.sdk.activity.PDFToolsActivity;

import java.util.Arrays;

public class PdfToolsResultHandler2 implements ResultLauncher.ResultCallback {
    public final PDFToolsActivity.ToolHandler activity;

    public PdfToolsResultHandler2(PDFToolsActivity.ToolHandler activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object value) {
        ActivityResult result = (ActivityResult) value;
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                String path = data.getStringExtra("file path");
                if (path != null) {
                    // Arrays.asList gives a fixed-size list holding just this path.
                    PDFToolsActivity.openSuccessScreen(activity.outer, Arrays.asList(path));
                }
            }
        }
    }
}
