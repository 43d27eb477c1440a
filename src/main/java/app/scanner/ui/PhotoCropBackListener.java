/*
 * Click handler that forwards a tap to the crop activity's onBackPressed, so the view behaves like
 * the system Back key.
 */
package app.scanner.ui;

import android.view.View;

import com.solletor.scanner.translate.activity.PhotoCropActivity;

public class PhotoCropBackListener implements View.OnClickListener {
    public final PhotoCropActivity activity;

    public PhotoCropBackListener(final PhotoCropActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onClick(final View view) {
        activity.onBackPressed();
    }
}
