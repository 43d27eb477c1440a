package app.gallery;

import android.net.Uri;

import b.o.d.e0;
import b.o.d.m0;

import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import java.util.List;

public class ImagePagerAdapter extends m0 {
    public List<Uri> imageUris;
    public ScrollGalleryView.f_2 clickListener;
    public boolean infinite = false;
    public String transitionName;
    public ScrollGalleryView.g_2 longClickListener;

    public ImagePagerAdapter(e0 fm, List<Uri> images, boolean infinite, ScrollGalleryView.f_2 onImageClick, ScrollGalleryView.g_2 onLongClick, String transitionName) {
        super(fm);
        // The list is stored by reference, so later changes to it show up in c().
        this.imageUris = images;
        this.infinite = infinite;
        this.clickListener = onImageClick;
        this.transitionName = transitionName;
        this.longClickListener = onLongClick;
    }

    @Override
    public int c() {
        // The page count equals the list size, and an empty list gives no pages.
        return imageUris.size();
    }

    // -2: every page is treated as changed and recreated
    @Override
    public int d(Object object) {
        return -2;
    }

}
