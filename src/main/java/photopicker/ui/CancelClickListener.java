/*
 * Closes the picker when the view is clicked, without setting a result here.
 */
package photopicker.ui;

import android.view.View;

import com.melrorio.sdk.photopicker.PickImageActivity;

public class CancelClickListener implements View.OnClickListener {
    public final PickImageActivity activity;

    public CancelClickListener(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
