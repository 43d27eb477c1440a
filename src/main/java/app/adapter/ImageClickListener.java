/*
 * Opens the single-image detail screen when a page row in ImagePagesAdapter is tapped. The
 * adapter's host must be a FileDetailActivity: the listener casts to it, lets it prepare, stores
 * its file as the session's current folder, and starts FileSingleImageDetailActivity for result
 * with request code 2 and the tapped position.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.file.FileDetailActivity;
import com.solletor.scanner.ui.file.FileSingleImageDetailActivity;

import app.model.ScanSessionState;

public class ImageClickListener implements View.OnClickListener {
    public final ImagePagesAdapter holder;
    public final DocImage image;
    /**
     * The page's adapter position at bind time, sent as the "position" extra.
     */
    public final int position;

    public ImageClickListener(ImagePagesAdapter imagePagesAdapter, DocImage docImage, int i) {
        this.holder = imagePagesAdapter;
        this.image = docImage;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The host is read at tap time, so a tap does nothing while the adapter has no host set.
        ImagePagesAdapter.ImageDetailHost imageDetailHost = this.holder.host;
        if (imageDetailHost != null) {
            this.image.getFilterPath();
            int i = this.position;
            FileDetailActivity activity = (FileDetailActivity) imageDetailHost;
            Intent intent = new Intent();
            intent.setClass(activity, FileSingleImageDetailActivity.class);
            intent.putExtra("position", i);
            // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
            // FileSingleImageDetailActivity in the task instead of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.prepareImageDetail();
            ScanSessionState.getInstance().currentFolder = activity.currentFile;
            // Request code 2 is shared with ImageLongClickListener, so the detail screen gets
            // results from both paths under the same code.
            activity.startActivityForResult(intent, 2);
        }
    }
}
