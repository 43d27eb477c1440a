/*
 * Click handler that opens the photo repair screen from Home with the launch flag false; the
 * enhance listener passes true.
 */
package app.ui.home;

import android.view.View;

import com.solletor.scanner.photo.PhotoRepairActivity;
import com.solletor.scanner.ui.main.HomeActivity;

public class PhotoRepairPlainClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    @Override
    public void onClick(View view) {
        PhotoRepairActivity.launch(activity, false);
    }

    public PhotoRepairPlainClickListener(HomeActivity activity) {
        this.activity = activity;
    }
}
