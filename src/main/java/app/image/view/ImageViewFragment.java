package app.image.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solletor.scanner.view.TouchImageView;

import app.model.TaskExecutor;

import androidx.fragment.app.Fragment;

import org.opencv.R;

/**
 * Shows one image file in a zoomable view. The layout and the image load happen only once per
 * fragment instance.
 */
public class ImageViewFragment extends Fragment {

    // region Properties

    // region Views
    public TouchImageView imageView;
    // endregion

    // region Bitmap
    public Bitmap bitmap;
    // endregion

    // region Parameters

    public float scale = 0f;

    public String imagePath;

    public Handler handler;

    public View rootView;

    // endregion

    // endregion

    // region Class Overrides

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // if root view is empty, create a new one
        if (rootView == null) {
            // Only the first call inflates the layout and starts the load. Later calls return the
            // cached view, so the file is decoded at most once per instance.
            rootView = inflater.inflate(pdf.document.camera.scanner.R.layout.fragment_image, container, false);

            // find the image view
            imageView = rootView.findViewById(R.id.image);
            // get the image path from the arguments
            imagePath = getArguments().getString("bitmap");
            // create main ui handler
            handler = new Handler(Looper.getMainLooper());
            // load the bitmap in the background
            if (!TextUtils.isEmpty(imagePath)) {
                // The decode runs off the main thread. Every view change is passed back through
                // runOnUiThread.
                final int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels,
                        getResources().getDisplayMetrics().heightPixels);
                TaskExecutor.Holder.INSTANCE.execute(new Runnable() {
                    @Override
                    public void run() {
                        // get image source
                        String path = imagePath;
                        BitmapFactory.Options scaleOpts = new BitmapFactory.Options();
                        // First read only the image dimensions.
                        scaleOpts.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, scaleOpts);
                        int longSide = Math.max(scaleOpts.outWidth, scaleOpts.outHeight);
                        int sampleSize = 1;
                        while (longSide / (sampleSize * 2) >= maxSide) {
                            sampleSize *= 2;
                        }
                        scaleOpts.inSampleSize = sampleSize;
                        // False decodes the full pixels, not only the image dimensions.
                        scaleOpts.inJustDecodeBounds = false;
                        // assign bitmap
                        bitmap = BitmapFactory.decodeFile(path, scaleOpts);
                        // send bitmap to main ui
                        if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null bitmap means the file could not be decoded, and the view
                                // is then left empty.
                                if (bitmap != null) {
                                    // set initial scale type
                                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    // assign bitmap to the image view
                                    imageView.setImageBitmap(bitmap);
                                    // switch to matrix scaling after 300ms
                                    handler.postDelayed(new Runnable() {
                                        // The image is first laid out fitted with FIT_CENTER.
                                        // MATRIX is set only after 300 ms, so the fitted placement
                                        // is in effect before matrix scaling takes over.
                                        @Override
                                        public void run() {
                                            imageView.setScaleType(ImageView.ScaleType.MATRIX);
                                        }
                                    }, 300);
                                }
                            }
                        });
                    }
                });
            }

            // This listener overrides nothing, so it adds no click behaviour of its own.
            imageView.setClickListener(new TouchImageView.ClickListener() {
            });
        }

        // On repeat calls this is the same view, already holding the loaded image.
        return rootView;
    }

    // endregion

}
