package app.gallery;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import java.util.List;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    public List<Uri> imageUris;
    public ScrollGalleryView.OnImageClickListener clickListener;
    public boolean infinite = false;
    public String transitionName;
    public ScrollGalleryView.OnImageLongClickListener longClickListener;

    public ImagePagerAdapter(FragmentManager fm, List<Uri> images, boolean infinite, ScrollGalleryView.OnImageClickListener onImageClick, ScrollGalleryView.OnImageLongClickListener onLongClick, String transitionName) {
        super(fm);
        // The list is stored by reference, so later changes to it show up in getCount().
        this.imageUris = images;
        this.infinite = infinite;
        this.clickListener = onImageClick;
        this.transitionName = transitionName;
        this.longClickListener = onLongClick;
    }

    @Override
    public int getCount() {
        // The page count equals the list size, and an empty list gives no pages.
        return imageUris.size();
    }

    // -2: every page is treated as changed and recreated
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    /** The page at position: a PhotoFragment showing that image; the first one carries the transition name. */
    @Override
    public Fragment getItem(int position) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        fragment.imageUri = imageUris.get(position);
        fragment.itemClickListener = clickListener;
        fragment.itemLongClickListener = longClickListener;
        fragment.transitionName = position == 0 ? transitionName : null;
        return fragment;
    }

}
