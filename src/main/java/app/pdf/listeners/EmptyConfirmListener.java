/*
 * Result listener whose onResult discards the returned bundle and does nothing with the held
 * activity, so confirming that dialog has no effect.
 */
package app.pdf.listeners;

import app.dialog.base.DialogParams;

import com.melrorio.sdk.activity.PDFToolsR11Activity;

import java.util.HashMap;

public class EmptyConfirmListener implements DialogParams.ResultListener {

    public final PDFToolsR11Activity activity;

    public EmptyConfirmListener(PDFToolsR11Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(HashMap<String, Object> bundle) {

    }
}
