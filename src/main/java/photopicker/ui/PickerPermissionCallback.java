/*
 * When permission is granted, shows the loading indicator and loads albums on a new background
 * thread; when it is denied, closes the picker.
 */
package photopicker.ui;

import app.pdf.permission.PermissionActivity;

import com.melrorio.sdk.photopicker.PickImageActivity;

public class PickerPermissionCallback implements PermissionActivity.PermissionCallback {
    public final PickImageActivity activity;

    public PickerPermissionCallback(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            activity.showLoading(true);
            new Thread(new AlbumLoader(activity)).start();
        } else {
            activity.finish();
        }
    }
}
