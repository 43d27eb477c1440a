/*
 * Writes the cropped image over the shared OCR image path as JPEG, then returns RESULT_OK and
 * closes the crop screen.
 */
package app.ui.ocr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.solletor.scanner.ui.ocr.AICloudActivity;
import com.solletor.scanner.ui.ocr.CropActivity;

import java.io.File;
import java.io.FileOutputStream;

public class CropSaveClickListener implements View.OnClickListener {
    public final CropActivity activity;

    @Override
    public void onClick(View view) {
        try {
            // try to save the cropped bitmap image to the original location
            File file = new File(AICloudActivity.imagePath);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            Bitmap cropped = activity.cropView.getCroppedBitmap();
            // Quality 100 is the highest JPEG setting, but the compression is still lossy.
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            // The result is set and the screen finishes only after the file is closed; any
            // exception skips both, leaves the crop screen open and reports nothing to the caller.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CropSaveClickListener(CropActivity activity) {
        this.activity = activity;
    }
}
