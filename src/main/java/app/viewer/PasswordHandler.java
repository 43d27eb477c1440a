/*
 * Dialog result listener that stores the entered password on the viewer activity and calls
 * loadPdf. A missing "input_password" entry leaves the activity unchanged.
 */
package app.viewer;

import app.dialog.base.DialogParams;

import com.melrorio.sdk.reader.PDFViewerActivity;

import java.util.HashMap;

public class PasswordHandler implements DialogParams.ResultListener {

    public PasswordHandler(final PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HashMap<String, Object> result) {
        final Object passObject = result.get("input_password");

        if (passObject != null) {
            activity.password = passObject.toString();

            activity.loadPdf();
        }
    }

    public final PDFViewerActivity activity;
}
