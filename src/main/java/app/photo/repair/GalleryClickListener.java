/*
 * Opens the system content picker for any image type when tapped; the picked Uri goes to whatever
 * callback the launcher was registered with.
 */
package app.photo.repair;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.solletor.scanner.photo.PhotoRepairActivity;

public class GalleryClickListener implements View.OnClickListener {

    public final PhotoRepairActivity activity;

    public final ActivityResultLauncher<String> imageLauncher;

    public GalleryClickListener(PhotoRepairActivity activity, ActivityResultLauncher<String> launcher) {
        this.activity = activity;
        imageLauncher = launcher;
    }

    @Override
    public void onClick(View v) {
        imageLauncher.launch("image/*");
    }
}
