/*
 * Stitches page bitmaps into one tall image and saves it as a PNG under the app's pictures folder.
 * It then uses runOnUiThread to close the progress dialog, finish the extract screen and open the
 * success screen with the saved path, because views and the activity must be touched from the UI
 * thread.
 */
package app.pdf.listeners;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import app.pdf2.BitmapStackDrawable;
import app.pdf2.BitmapUtil;
import com.google.android.gms.internal.ads.zzpg;
import com.melrorio.sdk.activity.ExtractLongActivity;
import com.melrorio.sdk.activity.SuccessActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExtractLongImagesTask implements Runnable {
    public final ExtractLongActivity activity;
    public final ArrayList<Bitmap> images;

    public ExtractLongImagesTask(ExtractLongActivity activity, ArrayList<Bitmap> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public void run() {
        String dirName = ExtractLongActivity.getAppLabel(activity) + "/LongImages";
        // Spaces become underscores, so a label of My App gives My_App/LongImages.
        dirName = dirName.replace(" ", "_");
        final List<String> results;
        BitmapStackDrawable stackDrawable = new BitmapStackDrawable(images);
        // The canvas size comes from the drawable's maxWidth and totalHeight, truncated to whole
        // pixels. The bounds are set to the same size so draw fills the whole bitmap.
        int width = (int) stackDrawable.maxWidth;
        int height = (int) stackDrawable.totalHeight;
        stackDrawable.setBounds(0, 0, width, height);
        // When the drawable's opacity is -1, the 16-bit RGB_565 config is used, which keeps no
        // alpha; any other value gets ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(width, height, stackDrawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Adds anti-aliasing and bitmap filtering to every draw on this canvas and clears no
        // flags.
        PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(drawFilter);
        stackDrawable.draw(canvas);
        canvas.save();

        // release the stitched page bitmaps once drawn
        if (!stackDrawable.bitmaps.isEmpty()) {
            for (Bitmap sb : stackDrawable.bitmaps) {
                // Bitmaps that are already recycled (or missing) are skipped.
                if (!BitmapUtil.isInvalid(sb)) {
                    // Once recycled, these bitmaps can't be drawn again, so this step must come
                    // after draw.
                    sb.recycle();
                }
            }
        }

        // A source file a.pdf gives a.pdf.png.
        String name = new File(activity.getFilePath()).getName() + ".png";
        String path = zzpg.saveToPictures(activity, dirName, bitmap, name);
        results = new ArrayList<>();
        // The list always holds one entry: the value saveToPictures returned.
        results.add(path);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ExtractLongActivity act = activity;
                ProgressDialog dialog = act.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    act.progressDialog.dismiss();
                }
                act.progressDialog = null;
                activity.finish();

                SuccessActivity.pendingFiles.clear();
                SuccessActivity.pendingFiles.addAll(results);
                SuccessActivity.launch(activity);
            }
        });
    }
}
