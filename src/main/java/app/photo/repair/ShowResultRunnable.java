/*
 * Posted to the UI thread by RepairClickListener once the service returns an image; shows the
 * decoded bitmap and swaps the start controls for the save and share controls.
 */
package app.photo.repair;

import android.graphics.Bitmap;
import android.view.View;

import com.solletor.scanner.photo.PhotoRepairActivity;

public class ShowResultRunnable implements Runnable {

    public final PhotoRepairActivity activity;

    public final Bitmap bitmap;

    public ShowResultRunnable(PhotoRepairActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.previewImage.setImageBitmap(bitmap);
        // INVISIBLE keeps the start view's layout space, unlike GONE.
        activity.startView.setVisibility(View.INVISIBLE);
        activity.saveShareView.setVisibility(View.VISIBLE);
    }
}
