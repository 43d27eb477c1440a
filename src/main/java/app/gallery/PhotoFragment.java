/*
 * Builds one zoomable page of the gallery: it inflates a layout, finds the PhotoView, wires click
 * and long-click callbacks that report this page's "position" argument, and has Glide load
 * imageUri into the view. The pager's locked flag is written to the saved state and read back when
 * the view is rebuilt. The public fields are plain fields, not arguments, so they must be set
 * before onCreateView runs, as the adapter's getItem does right after construction.
 */
package app.gallery;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.veinhorn.scrollgalleryview.HackyViewPager;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import pdf.document.camera.scanner.R;

public class PhotoFragment extends Fragment {
    public PhotoView photoView;
    public Uri imageUri;
    public ScrollGalleryView.OnImageClickListener itemClickListener;
    public String transitionName;
    public HackyViewPager pager;
    public ScrollGalleryView.OnImageLongClickListener itemLongClickListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_fragment, container, false);
        photoView = (PhotoView) view.findViewById(ViewId.photoView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // transitionName is null on every page but the first; the call needs API 21 or higher,
            // hence the version check.
            photoView.setTransitionName(transitionName);
        }
        if (itemClickListener != null) {
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read from the arguments at click time; requireArguments
                    // throws if the fragment was created without them.
                    itemClickListener.onClick(requireArguments().getInt("position"));
                }
            });
        }
        if (itemLongClickListener != null) {
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemLongClickListener.onClick(requireArguments().getInt("position"));
                    // Returning true consumes the long press, so the view does not also deliver a
                    // normal click for it.
                    return true;
                }
            });

        }
        // Searched in the whole activity, not in this page's layout, so the result can be null;
        // the checks here and in onSaveInstanceState depend on that.
        pager = (HackyViewPager) requireActivity().findViewById(ViewId.viewPager);
        if (savedInstanceState != null && pager != null) {
            // Falls back to unlocked when the key is absent.
            boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
            pager.setLocked(isLocked);
        }
        // A fragment rebuilt without going through getItem has imageUri null and shows no image.
        if (imageUri != null) {
            // PhotoLoadCallback returns false for both outcomes, so Glide's normal display or
            // error handling still runs.
            Glide.with(requireActivity()).load(imageUri).listener(new PhotoLoadCallback(this)).into(photoView);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // pager stays null until the view is built, so nothing is saved before then. The key must
        // match the one read in onCreateView.
        boolean hasViewPager = pager != null;
        if (hasViewPager) {
            outState.putBoolean("isLocked", pager.isLocked());
        }
    }

}
