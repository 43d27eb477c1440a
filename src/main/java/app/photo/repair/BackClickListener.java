/*
 * Click handler that sends a tap on the repair screen's back control to the activity's
 * onBackPressed, so it acts like the system back key.
 */
package app.photo.repair;

import android.view.View;

import com.solletor.scanner.photo.PhotoRepairActivity;

public class BackClickListener implements View.OnClickListener {

    public final PhotoRepairActivity activity;

    public BackClickListener(PhotoRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
