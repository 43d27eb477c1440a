/*
 * Shows one cropped page from ScanSessionState, picked by the "bitmap_position" argument. The view
 * is inflated once and kept, so recreated views reuse it. Each time a bitmap is shown it starts
 * fitted to the view, and a runnable on the main looper switches the scale type to MATRIX 300 ms
 * later. setBitmap lets the host replace the image with the same fit-then-MATRIX sequence.
 */
package app.image.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.model.ScanSessionState;

import org.opencv.R;

public class ImageFragment extends Fragment {
    public ImageView imageView;
    public View rootView;
    /**
     * Survives view recreation; a bitmap given through setBitmap before the view exists is used
     * instead of the session's one.
     */
    public Bitmap bitmap;
    public Handler handler;
    public int position;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            View inflate = inflater.inflate(pdf.document.camera.scanner.R.layout.fragment_image, container, false);
            rootView = inflate;
            imageView = inflate.findViewById(R.id.image);
            // The position must be a valid index into cropBitmaps, or the get below throws.
            position = getArguments().getInt("bitmap_position");
            // When the session has no crop bitmaps, nothing is shown and even a bitmap set earlier
            // is not applied.
            if (ScanSessionState.getInstance().cropBitmaps != null && ScanSessionState.getInstance().cropBitmaps.size() > 0) {
                if (bitmap == null) {
                    bitmap = ScanSessionState.getInstance().cropBitmaps.get(position).getBitmap();
                }
                // onCreate already creates the handler, so this only covers a missing one.
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                Bitmap bitmap = this.bitmap;
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // The MATRIX switch runs 300 ms later on the main looper.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setScaleType(ImageView.ScaleType.MATRIX);
                        }
                    }, 300);
                }
            }

        }
        return rootView;
    }

    public void setBitmap(Bitmap bitmap2) {
        bitmap = bitmap2;
        // Before the view exists only the field is stored, and onCreateView shows it later.
        if (bitmap2 != null && imageView != null) {
            imageView.setImageBitmap(bitmap2);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // imageView is set only in onCreateView, which runs after onCreate creates the
            // handler, so handler is non-null here.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                }
            }, 300);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
    }
}
