package app.photo.repair;

import android.view.View;

import b.a.e.d_2;

import com.solletor.scanner.photo.PhotoRepairActivity;

public class GalleryClickListener implements View.OnClickListener {

    public final PhotoRepairActivity activity;

    public final d_2 imageLauncher;

    public GalleryClickListener(PhotoRepairActivity activity, d_2 launcher) {
        this.activity = activity;
        imageLauncher = launcher;
    }

    @Override
    public void onClick(View v) {
        // Asks the supplied launcher for content of any image MIME type.
        imageLauncher.a("image/*", null);
    }
}
