/*
 * Orders albums for the folder list, but compare rates every pair as equal, so the stable
 * Collections.sort leaves albums in their loading order.
 */
package photopicker.ui;

import com.melrorio.sdk.photopicker.PickImageActivity;

import java.util.Comparator;

public class AlbumComparator implements Comparator<AlbumItem> {
    public final PickImageActivity activity;
    public AlbumComparator(PickImageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public int compare(AlbumItem album1, AlbumItem album2) {
        return 0;
    }
}
