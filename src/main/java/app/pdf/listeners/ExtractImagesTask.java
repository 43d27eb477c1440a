package app.pdf.listeners;

import android.app.ProgressDialog;
import android.graphics.Bitmap;

import com.google.android.gms.internal.ads.zzpg;
import com.melrorio.sdk.activity.ExtractActivity;
import com.melrorio.sdk.activity.SuccessActivity;

import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

/**
 * Saves each bitmap into a folder named after the app label and the PDF's base name, then switches
 * to the UI thread to open the success screen with the saved paths.
 */
public class ExtractImagesTask implements Runnable {
    public final ExtractActivity activity;
    public final ArrayList<Bitmap> bitmaps;

    public ExtractImagesTask(ExtractActivity activity, ArrayList<Bitmap> bitmaps) {
        this.activity = activity;
        this.bitmaps = bitmaps;
    }

    @Override
    public void run() {
        // Spaces become underscores across the whole folder path, e.g. "My App/report 1" gives
        // "My_App/report_1".
        String dirName = (ExtractActivity.getAppLabel(activity) + "/" + FilenameUtils.getBaseName(activity.getFilePath())).replace(" ", "_");
        ArrayList<String> paths = new ArrayList<>();
        for (Bitmap bitmap : bitmaps) {
            String imagePath = zzpg.saveToPictures(activity, dirName, bitmap, null);
            // A null or empty path means that bitmap was not saved. It is skipped, so the list can
            // hold fewer paths than bitmaps, or none.
            if (imagePath == null || imagePath.isEmpty()) {
                continue;
            }
            paths.add(imagePath);
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ExtractActivity act = activity;
                ProgressDialog dialog = act.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    act.progressDialog.dismiss();
                }
                act.progressDialog = null;
                activity.finish();

                // pendingFiles is shared static state. Clearing it first keeps paths from an earlier
                // run off the success screen.
                SuccessActivity.pendingFiles.clear();
                SuccessActivity.pendingFiles.addAll(paths);
                SuccessActivity.launch(activity);
            }
        });
    }
}
