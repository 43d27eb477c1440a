/*
 * Click handler that opens the photo repair screen from Home with the launch flag true; the plain
 * listener passes false.
 */
package app.ui.home;

import android.view.View;

import com.solletor.scanner.photo.PhotoRepairActivity;
import com.solletor.scanner.ui.main.HomeActivity;

public class PhotoRepairEnhanceClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    @Override
    public void onClick(View view) {
        PhotoRepairActivity.launch(activity, true);
    }

    public PhotoRepairEnhanceClickListener(HomeActivity activity) {
        this.activity = activity;
    }
}
