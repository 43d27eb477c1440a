/*
 * Finishes the picker once enough images are chosen, returning them as file URIs in a result
 * intent.
 */
package photopicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.pdftools.ResourceIds;

import com.melrorio.sdk.photopicker.PickImageActivity;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;

public class DoneClickListener implements View.OnClickListener {
    public final PickImageActivity activity;

    public DoneClickListener(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The count comes from the selected-images adapter. Below the minimum, a toast fills the
        // min_photo string with that minimum and the picker stays open.
        if (activity.selectedAdapter.items.size() < PickImageActivity.getMinImageCount(activity)) {
            Toast.makeText(activity, MessageFormat.format(activity.getResources().getString(ResourceIds.min_photo),PickImageActivity.getMinImageCount(activity)), Toast.LENGTH_SHORT).show();
        } else {
            ArrayList<Uri> urls = new ArrayList<>(activity.selectedImages.size());
            for (ImageItem image : activity.selectedImages) {
                urls.add(Uri.fromFile(new File(image.path)));
            }
            Intent data = new Intent();
            data.putParcelableArrayListExtra("URI_IMAGES_RESULT", urls);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
