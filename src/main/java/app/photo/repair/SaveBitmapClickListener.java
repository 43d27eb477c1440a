/*
 * Saves the repaired image held in activity.selectedPath by decoding it to a Bitmap and passing it
 * to zzpg.saveToPictures with a "<app name>/Fix" folder name.
 */
package app.photo.repair;

import android.graphics.Bitmap;
import android.view.View;

import b.z.AppUtils;

import com.solletor.scanner.photo.PhotoRepairActivity;
import com.google.android.gms.internal.ads.zzpg;

public class SaveBitmapClickListener implements View.OnClickListener {

    public final PhotoRepairActivity activity;

    public SaveBitmapClickListener(PhotoRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String path = activity.selectedPath;
        // Null until a repair has returned an image, so taps before that do nothing.
        if (path == null) {
            return;
        }
        Bitmap bitmap = AppUtils.decodeBase64Bitmap(path);
        String saveDir = PhotoRepairActivity.getAppName(activity) + "/Fix";
        zzpg.saveToPictures(activity, saveDir, bitmap, null);
    }
}
