/*
 * Click handler that forwards a view click to the scan activity's back handling, so the tapped
 * view acts like the system back key.
 */
package app.ocr.listener;

import android.view.View;

import com.solletor.scanner.ui.ocr.cam.ScanTextActivity;

public class ScanBackClickListener implements View.OnClickListener {

    public final ScanTextActivity activity;

    public ScanBackClickListener(ScanTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
