/*
 * Switches the grid to the album tapped in the popup. It closes the popup, shows the album name
 * and rebuilds the grid's items from all loaded images.
 */
package photopicker.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melrorio.sdk.photopicker.PickImageActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class FolderItemClickListener implements AdapterView.OnItemClickListener {
    public final PickImageActivity activity;

    public FolderItemClickListener(PickImageActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       
        activity.currentAlbum = activity.folderItems.get(position);
        activity.folderPopup.dismiss();
        if (activity.currentAlbum != null) activity.albumNameView.setText(activity.currentAlbum.name);

        try {
            Iterator<ImageItem> iter = activity.allImages.iterator();
            ArrayList<ImageItem> images = new ArrayList<>();
            while (iter.hasNext()) {
                ImageItem item = iter.next();
                // Keeps an image when its bucket id or bucket name matches the album; the "ALL"
                // album keeps every image. So choosing "Camera" keeps images named "Camera" even
                // when their bucket id differs.
                if (item.bucketId.equals(activity.currentAlbum.bucketId) || item.bucketName.equals(activity.currentAlbum.name) || "ALL".equals(activity.currentAlbum.bucketId))
                    images.add(item);
            }
            activity.imageAdapter.items = images;
            activity.imageAdapter.notifyDataSetChanged();
        } catch (Exception e)  {
            e.printStackTrace();
        }
    }
}
