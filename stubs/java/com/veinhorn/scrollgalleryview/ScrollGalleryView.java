// Stand-in for ScrollGalleryView (the app's modified copy): a page pager (the HackyViewPager child of its layout) over a strip of thumbnails; the app sets its adapter.
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ScrollGalleryView extends LinearLayout {

    public interface OnImageClickListener {
        void onClick(int position);
    }

    public interface OnImageLongClickListener {
        void onClick(int position);
    }

    /** Told when the shown page changes. */
    public interface ScrollGalleryViewListener {
        default void onPageSelected(int position) {
        }
    }

    /** The pages' images, in order. */
    public final List<Uri> images = new ArrayList<>();
    /** Thumbnail edge in dp; 0 hides the strip. */
    public int thumbnailSize = 100;
    public boolean zoomEnabled;
    public FragmentManager fragmentManager;
    public HackyViewPager viewPager;
    public PagerAdapter pagerAdapter;
    public OnImageClickListener onImageClickListener;
    public OnImageLongClickListener onImageLongClickListener;
    public ScrollGalleryViewListener listener;
    public final LinearLayout thumbnails;
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < thumbnails.getChildCount(); i++) {
                thumbnails.getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
            }
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }
    };

    public ScrollGalleryView(Context context) {
        this(context, null);
    }

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        thumbnails = new LinearLayout(context);
        thumbnails.setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof HackyViewPager) {
                viewPager = (HackyViewPager) getChildAt(i);
            }
        }
        HorizontalScrollView strip = new HorizontalScrollView(getContext());
        strip.addView(thumbnails);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setScrollGalleryViewListener(ScrollGalleryViewListener listener) {
        this.listener = listener;
    }

    /** Adds a page showing the image at uri, with its thumbnail. */
    public ScrollGalleryView addMedia(Uri uri) {
        images.add(uri);
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        if (thumbnailSize > 0) {
            final int position = images.size() - 1;
            int px = (int) (thumbnailSize * getResources().getDisplayMetrics().density);
            ImageView thumb = new ImageView(getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumb.setImageBitmap(thumbnail(uri, px));
            thumb.setAlpha(position == getCurrentPage() ? 1f : 0.5f);
            thumb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position, true);
                    }
                }
            });
            thumbnails.addView(thumb, new LayoutParams(px, px));
        }
        return this;
    }

    /** The index of the page shown (0 when there is no pager yet). */
    public int getCurrentPage() {
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }

    private Bitmap thumbnail(Uri uri, int edge) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= edge) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
