package app.gallery;

import android.net.Uri;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Image load callback; both outcomes are ignored.
 */
public class PhotoLoadCallback implements RequestListener<Uri, GlideDrawable> {
    /**
     * The fragment argument is not kept.
     */
    public PhotoLoadCallback(PhotoFragment photoFragment) {}

    /** false: Glide goes on to show its error drawable, if any. */
    @Override
    public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
        return false;
    }

    /** false: Glide goes on to set the image on the view. */
    @Override
    public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}
