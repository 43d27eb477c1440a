/*
 * Shows one page image decoded from the file path passed in the "path" argument. The view is
 * inflated once and kept in rootView, so later onCreateView calls return it without decoding
 * again. Decoding is handed to TaskExecutor in two passes: bounds first, then a downsampled
 * RGB_565 decode. The result is posted back to the main thread for display and for the callback.
 */
package app.image.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import b.z.AppUtils;

import app.model.TaskExecutor;

import org.opencv.R;

public class ImageFilterFragment extends Fragment {
    public ImageView imageView;
    public String path;
    /**
     * Written by the decode runnable and read in the main-thread runnable posted after it.
     */
    public Bitmap originalBitmap;
    /**
     * Set only when a callback received the bitmap; it stays null if no callback was attached at
     * that moment.
     */
    public Bitmap previewBitmap;
    public FilterCallback callback;
    public View rootView;

    public interface FilterCallback {
        /** The page's decoded bitmap, on the main thread. */
        void onLoaded(Bitmap bitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(pdf.document.camera.scanner.R.layout.fragment_image_filter, container, false);
            imageView = rootView.findViewById(R.id.image);

            // Requires arguments containing "path"; getArguments() returning null would throw
            // here.
            path = getArguments().getString("path");

            // Load original bitmap (downsampled)
            TaskExecutor.Holder.INSTANCE.execute(new Runnable() {
                @Override
                public void run() {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass fills in only the image dimensions, without allocating
                    // pixels, so the sample size can be chosen from them.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = AppUtils.sampleSizeFor(options);
                    // RGB_565 stores two bytes per pixel instead of ARGB_8888's four, halving
                    // memory but dropping alpha.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inDither = true;
                    originalBitmap = BitmapFactory.decodeFile(path, options);

                    // A failed decode returns null, and then nothing is shown or reported.
                    if (originalBitmap != null) {
                        // When the fragment is detached the bitmap is decoded but never displayed.
                        if (getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(originalBitmap);
                                // callback must be set before decoding finishes; one assigned
                                // later never receives this bitmap.
                                if (callback != null) {
                                    callback.onLoaded(originalBitmap);
                                    previewBitmap = originalBitmap;
                                }
                            }
                        });
                    }
                }
            });
        }
        return rootView;
    }

    
}
