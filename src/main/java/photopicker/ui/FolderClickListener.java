/*
 * Opens the album popup when clicked; AlbumLoader fills the popup's rows and height after loading.
 */
package photopicker.ui;

import android.view.View;

import com.melrorio.sdk.photopicker.PickImageActivity;

public class FolderClickListener implements View.OnClickListener {
    public final PickImageActivity activity;
    public FolderClickListener(PickImageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.folderPopup.show();
    }
}
