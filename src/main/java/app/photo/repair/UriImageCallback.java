/*
 * Handles the result of the gallery pick. It copies the picked image into the cache file fix.png,
 * which RepairClickListener later reads, shows a preview with Glide and hides selectButton, which
 * is what lets the repair button act.
 */
package app.photo.repair;

import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.solletor.scanner.photo.PhotoRepairActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class UriImageCallback implements ActivityResultCallback<Uri> {

    public final PhotoRepairActivity activity;

    public UriImageCallback(PhotoRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Uri uri) {
        // A cancelled pick gives no Uri.
        if (uri == null) {
            return;
        }
        try {
            File file = new File(activity.getCacheDir() + File.separator + "fix.png");
            // deleteOnExit removes the file only on normal VM shutdown; otherwise the next pick
            // overwrites it, since FileOutputStream truncates the file.
            file.deleteOnExit();
            // The try-with-resources block closes both streams before Glide loads the file, so the
            // preview reads a fully written file.
            try (InputStream inputStream = activity.getContentResolver().openInputStream(uri);
                 FileOutputStream fos = new FileOutputStream(file)) {
                PhotoRepairActivity.copyStream(activity, inputStream, fos);
            }
            // Both caches are skipped because every pick reuses the same path; a cached entry
            // would show the previous image.
            Glide.with(activity).load(file).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(activity.previewImage);
            activity.selectButton.setVisibility(View.GONE);
        } catch (Exception e) {
            // A failed open or copy is only logged, and selectButton stays visible, so repair
            // stays blocked.
            e.printStackTrace();
        }
    }
}
