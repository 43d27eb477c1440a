/*
 * On a long press of a page row, opens SelectFileImagesActivity for result from the host
 * FileDetailActivity, passing the pressed position as "default_select" and sliding the new screen
 * in from the bottom.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.file.FileDetailActivity;
import com.solletor.scanner.ui.file.SelectFileImagesActivity;

import app.model.ActivityNavigator;

import pdf.document.camera.scanner.R;

public class ImageLongClickListener implements View.OnLongClickListener {
    public final ImagePagesAdapter holder;
    public final DocImage image;
    public final int position;

    public ImageLongClickListener(ImagePagesAdapter imagePagesAdapter, DocImage docImage, int i) {
        this.holder = imagePagesAdapter;
        this.image = docImage;
        this.position = i;
    }

    @Override
    public boolean onLongClick(View view) {
        ImagePagesAdapter.ImageDetailHost imageDetailHost = this.holder.host;
        // The press is reported as handled even with no host, so a long press never falls through
        // to the row's click listener.
        if (imageDetailHost == null) {
            return true;
        }
        this.image.getFilterPath();
        int i = this.position;
        Activity activity = (FileDetailActivity) imageDetailHost;
        Intent intent = new Intent();
        intent.putExtra("default_select", i);
        // The navigator starts the activity with this intent and request code 2, the same code
        // ImageClickListener uses.
        ActivityNavigator.getInstance().startActivityWithIntentForResult(activity, SelectFileImagesActivity.class, intent, 2);
        activity.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
        // Returning true consumes the long press, so the single-image screen is not also opened by
        // the click listener.
        return true;
    }
}
