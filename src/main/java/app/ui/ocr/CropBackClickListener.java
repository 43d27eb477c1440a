/*
 * Back click for the crop screen that calls onBackPressed, taking the same path as the system Back
 * key.
 */
package app.ui.ocr;

import android.view.View;

import com.solletor.scanner.ui.ocr.CropActivity;

public class CropBackClickListener implements View.OnClickListener {
    public final CropActivity activity;

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }

    public CropBackClickListener(CropActivity activity) {
        this.activity = activity;
    }
}
