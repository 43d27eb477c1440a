/*
 * Runs off the main thread. It scans MediaStore's external images and groups them into the
 * activity's album list, keeping an "ALL" album that collects every image. Each row becomes an
 * ImageItem that goes once into allImages and into its bucket's album. When no album matches, a
 * new one is created. At the end it selects the first album and posts to the UI thread to hide
 * loading and to fill and size the folder popup.
 */
package photopicker.ui;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.TypedValue;

import androidx.appcompat.widget.ListPopupWindow;

import com.melrorio.sdk.photopicker.PickImageActivity;

import java.util.Collections;

public class AlbumLoader implements Runnable {
    public final PickImageActivity activity;

    public AlbumLoader(PickImageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {

        // The "ALL" album is seeded only into an empty list, so a rerun does not add a second one,
        // and get(0) below always has an element.
        if (activity.albums.isEmpty()) {
            AlbumItem album = new AlbumItem();
            album.name = "All Images";
            album.bucketId = "ALL";
            activity.albums.add(album);
        }

        ContentResolver cr = activity.getApplication().getContentResolver();
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_ADDED}, null, null, null);  

        if (cursor != null) try {
            if (cursor.moveToFirst()) do {
                long imageId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                String bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
                String bucketName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                long size = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                // Skips rows whose size is zero or less; continue still reaches moveToNext in the
                // do-while condition.
                if (size < 1) continue;
                ImageItem image = new ImageItem(imageId, path == null ? "" : path, bucketId == null ? "" : bucketId, bucketName == null ? "" : bucketName, false, dateAdded);
                // Skips images already known by path, so a rerun adds no duplicates.
                if (activity.allImages.contains(image))
                    continue;

                activity.allImages.add(image);

                AlbumItem album = null;
                for (AlbumItem temp : activity.albums) {
                    // An image joins the first album that matches either its bucket id or its
                    // bucket name.
                    if (temp.bucketId.equals(image.bucketId) || temp.name.equals(image.bucketName)) {
                        album = temp;
                        break;
                    }
                }

                // ArrayList.add returns true, so a new album is made only when no match was found;
                // its cover is the first image seen from that bucket.
                if (album == null || !album.images.add(image)) {
                    album = new AlbumItem();
                    album.bucketId = image.bucketId;
                    album.name = image.bucketName;
                    album.coverPath = image.path;
                    album.images.add(image);
                    activity.albums.add(album);
                }

                AlbumItem allAlbum = null;
                for (AlbumItem temp : activity.albums) {
                    if ("ALL".equals(temp.bucketId)) {
                        allAlbum = temp;
                        break;
                    }
                }

                if (allAlbum != null) {
                    // The "ALL" cover is overwritten for each image, so it ends as the last image
                    // in cursor order.
                    allAlbum.coverPath = image.path;
                    allAlbum.images.add(image);
                }
            } while (cursor.moveToNext());
        } finally {
            // The cursor is closed even when a column lookup throws.
            cursor.close();
        }

        // This is the "ALL" album whenever this run seeded it.
        activity.currentAlbum = activity.albums.get(0);
        // Views may only be touched on the main thread, so the list and popup updates are posted
        // there.
        activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                activity.showLoading(false);
                PickImageActivity.onImagesLoaded(activity);

                
                if (!activity.albums.isEmpty()) {
                    activity.folderItems.clear();
                    Collections.sort(activity.albums, new AlbumComparator(activity));
                    activity.folderItems.addAll(activity.albums);
                    activity.folderAdapter.notifyDataSetChanged();
                    int itemCount = activity.folderAdapter.getCount();
                    if (itemCount >= 5)
                        itemCount = 5;
                    // popup height: up to five rows of 60dp
                    ListPopupWindow popup = activity.folderPopup;
                    // At density 2.0 a row is 120 pixels, so three albums give 360 pixels and
                    // eight albums are capped at five rows, or 600 pixels.
                    int height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0F, Resources.getSystem().getDisplayMetrics()) * itemCount);
                    // Rejects negative heights other than the MATCH_PARENT (-1) and WRAP_CONTENT
                    // (-2) constants.
                    if (height < 0 && -2 != height && -1 != height) {
                        throw new IllegalArgumentException("Invalid height. Must be a positive value, MATCH_PARENT, or WRAP_CONTENT.");
                    }
                    popup.setHeight(height);
                }

                if (activity.currentAlbum != null) 
                    activity.albumNameView.setText(activity.currentAlbum.name);
            }
        });
    }
}
