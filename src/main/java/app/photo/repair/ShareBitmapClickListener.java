/*
 * Decodes the repaired image in activity.selectedPath, saves it under "<app name>/Fix" just as the
 * save listener does, then passes the path returned by zzpg.saveToPictures to zzpg.shareFile with
 * an image MIME pattern.
 */
package app.photo.repair;

import android.graphics.Bitmap;
import android.view.View;

import b.z.AppUtils;

import com.solletor.scanner.photo.PhotoRepairActivity;
import com.google.android.gms.internal.ads.zzpg;

import java.io.File;

public class ShareBitmapClickListener implements View.OnClickListener {

    public final PhotoRepairActivity activity;

    public ShareBitmapClickListener(PhotoRepairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String path = activity.selectedPath;
        // Without a repaired image there is nothing to save or share, so the tap is ignored.
        if (path == null) {
            return;
        }
        Bitmap bitmap = AppUtils.decodeBase64Bitmap(path);
        String saveDir = PhotoRepairActivity.getAppName(activity) + "/Fix";
        String imagePath = zzpg.saveToPictures(activity, saveDir, bitmap, null);
        zzpg.shareFile(new File(imagePath), activity, "image/*");
    }
}
