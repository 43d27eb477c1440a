/*
 * Handles two message codes for the editing activity on the thread whose looper it was created
 * with, which is the UI thread when ImageEditActivityBase.onCreate builds it. Code 1001 cancels
 * the loading dialog held in the activity's imageSource. Code 1003 returns the saved image id to
 * the caller as a RESULT_OK result and finishes the activity. SaveImageTask sends 1001 on every
 * path it takes, and 1003 only after a successful save.
 */
package app.imageedit;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.app.Activity;

import com.solletor.scanner.ui.file.annotation.IMGEditActivity;

public class EditHandler extends Handler{

    public final IMGEditActivity activity;

    public EditHandler(IMGEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Intent intent;
        // Any other message code falls through the switch with no effect.
        switch (msg.what) {
            case 1001:
                // Close the loading dialog
                Dialog dialog = activity.imageSource;
                // With no dialog stored there is nothing to close, so the handler returns at once.
                if (dialog == null)
                    return;
                if (dialog.isShowing())
                    dialog.cancel();
                break;
            case 1003:
                // Image saved: return its id to the caller
                intent = new Intent();
                if (!TextUtils.isEmpty(activity.filePath)) {
                    intent.putExtra("image_id", activity.filePath);
                }
                // The extra is omitted when filePath is empty.
                activity.setResult(Activity.RESULT_OK, intent);
                // Finishing here ends the editor once the saved image's id has been handed back to
                // the caller.
                activity.finish();
                break;
        }
    }
}
