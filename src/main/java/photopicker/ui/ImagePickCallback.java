/*
 * Handles a tap that picks an image. It refuses once the maximum is reached; otherwise it either
 * returns that single image at once or adds it to the selection and refreshes.
 */
package photopicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.pdftools.ResourceIds;

import com.melrorio.sdk.photopicker.PickImageActivity;

import java.io.File;
import java.text.MessageFormat;

public class ImagePickCallback implements PickerAdapter.OnImageSelectListener {
    public final PickImageActivity activity;

    public ImagePickCallback(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override 
    public void onImageSelected(ImageItem image) {
        int selectedCount = activity.selectedAdapter.items.size();
        Integer maxCount = PickImageActivity.getMaxImageCount(activity);
        // Blocks only when the count equals the maximum exactly, and a null maximum means no
        // limit; the toast fills limit_image with that maximum.
        if (maxCount != null
                && selectedCount == maxCount.intValue()) {
            String msg = MessageFormat.format(activity.getResources().getString(ResourceIds.limit_image), PickImageActivity.getMaxImageCount(activity));
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            return;
        }

        boolean pickOne = false;
        Intent intent = activity.getIntent();
        if (intent != null) {
            // The single-pick flag is reread from the launching intent on every tap and is false
            // when there is no intent or extra.
            pickOne = intent.getBooleanExtra("KEY_PICK_ONE", false);
        }
        activity.pickOne = pickOne;
        
        if (activity.pickOne) {
            Intent data = new Intent();
            // Returns one file Uri under "URI_IMAGES_RESULT" and closes the picker with RESULT_OK.
            data.putExtra("URI_IMAGES_RESULT", Uri.fromFile(new File(image.path)));
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            activity.selectedImages.add(image);
            activity.updateSelectedImages();
        }
    }
}
