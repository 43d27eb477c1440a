/*
 * Click handler that forwards a tap to the camera activity's onBackPressed, so the view behaves
 * like the system Back key.
 */
package app.scanner.ui;

import android.view.View;

import com.solletor.scanner.translate.activity.PhotoCamActivity;

public class PhotoCamBackListener implements View.OnClickListener {
    public final PhotoCamActivity activity;

    public PhotoCamBackListener(final PhotoCamActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onClick(final View view) {
        activity.onBackPressed();
    }
}
