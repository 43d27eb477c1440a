/*
 * Fragment page that shows one of the session's selected images in a crop view. The first
 * onCreateView inflates the layout and reads the index argument. If the index lies inside
 * ScanSessionState's selectedImages, it hands that DocImage to LoadCroppedImageTask on the shared
 * executor, which fills bitmap and sets up cropView on the UI thread. Later calls return the
 * cached rootView, so the load runs at most once per fragment instance.
 */
package app.crop.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.model.ScanSessionState;
import app.model.TaskExecutor;

import com.solletor.scanner.tool.album.data.DocImage;

import me.pqpo.smartcropperlib.view.CropImageView;

import pdf.document.camera.scanner.R;

public class ImageCropFragment extends Fragment {

    public View rootView;

    public CropImageView cropView;

    public Bitmap bitmap;

    /**
     * LoadCroppedImageTask reads this when it applies the loaded bitmap, so a listener assigned
     * after that point is not picked up by the load.
     */
    public CropImageView.CropTouchListener cropTouchListener;

    public int index, filterType = 1;

    public boolean imageRequested = false;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached rootView keeps the inflated view and its loaded bitmap when the view
        // is requested again, instead of inflating and loading anew.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_image_crop, container, false);
            cropView = rootView.findViewById(R.id.crop_image);

            cropView.setOnTouchListener(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Returning false leaves the event unconsumed, so CropImageView's own
                            // touch handling still runs.
                            return false;
                        }
                    });

            // A missing index gives -1, which fails the range check below, so no image loads;
            // filter_type is read but its value is not kept.
            index = requireArguments().getInt("index", -1);
            requireArguments().getInt("filter_type", -1);

            if (index >= 0 && (index < ScanSessionState.getInstance().selectedImages.size())) {
                DocImage image = ScanSessionState.getInstance().selectedImages.get(index);
                // Set before the task is submitted, so it is true as soon as a load has been
                // started, even before the bitmap arrives.
                imageRequested = true;
                TaskExecutor.Holder.INSTANCE.execute(new LoadCroppedImageTask(this, image));
            }

        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.e("ImageCropFragment", "hidden:" + hidden);
    }
}
