/*
 * Fragment page that loads an image file into a crop view and returns the cropped result. The
 * first onCreateView inflates the layout, reads the image_path argument and starts LoadBitmapTask
 * on the shared executor, which fills bitmap and sets up cropView. Later calls return the cached
 * rootView. getCroppedBitmap reads the crop view's current selection, so it relies on onCreateView
 * having run.
 */
package app.crop.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.model.TaskExecutor;

import me.pqpo.smartcropperlib.view.CropImageView;

import pdf.document.camera.scanner.R;

public class SingleImageCropFragment extends Fragment {

    public View rootView;

    public CropImageView cropView;

    public Bitmap bitmap;

    public String imagePath;

    /**
     * LoadBitmapTask reads this when it applies the decoded bitmap, so it must be assigned before
     * that load completes to take effect.
     */
    public CropImageView.CropTouchListener cropTouchListener;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_image_crop, container, false);
            cropView = rootView.findViewById(R.id.crop_image);

            cropView.setOnTouchListener(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Returning false leaves the event unconsumed, so CropImageView still
                            // handles the touch itself.
                            return false;
                        }
                    });

            imagePath = requireArguments().getString("image_path", "");
            // filter_type is read here but its value is not stored.
            requireArguments().getInt("filter_type", -1);

            String filePath = imagePath;

            TaskExecutor.Holder.INSTANCE.execute(new LoadBitmapTask(this, filePath));
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Throws NullPointerException if called before onCreateView has set cropView.
     */
    public Bitmap getCroppedBitmap() {
        return cropView.crop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.e("ImageCropFragment", "hidden:" + hidden);
    }
}
