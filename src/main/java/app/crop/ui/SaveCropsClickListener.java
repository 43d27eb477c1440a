/*
 * On click, collects the cropped bitmap of every page in BatchCropDetailActivity's adapter on the
 * shared executor and stores the results in ScanSessionState. Repeated clicks are throttled
 * through ActionThrottle. The work is bracketed by handler codes 1000 and 1001 and followed by
 * code 1. Each session image, by position, is paired with its page's crop and its own filter type
 * in a CropBitmap, and that crop also becomes the image's temp crop. The session's bitmaps and
 * cropBitmaps lists end up holding only this run's results.
 */
package app.crop.ui;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.view.View;

import app.model.ActionThrottle;
import app.model.ScanSessionState;
import app.model.TaskExecutor;

import com.solletor.scanner.data.CropBitmap;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.crop.BatchCropDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SaveCropsClickListener implements View.OnClickListener {

    public final BatchCropDetailActivity activity;

    public SaveCropsClickListener(BatchCropDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // need to throttle
        if (!ActionThrottle.isIntervalElapsed()) {
            // A click that comes before the throttle interval has elapsed is dropped entirely.
            return;
        }

        TaskExecutor.Holder.INSTANCE.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        // Code 1000 goes out before any cropping, while code 1001 and then code 1
                        // follow only after the session lists are filled.
                        activity.getHandler().obtainMessage(1000).sendToTarget();
                        List<Bitmap> bitmaps = ScanSessionState.getInstance().bitmaps;
                        // Clearing first means the shared list holds only the crops from this run.
                        bitmaps.clear();
                        List<DocImage> selectedImages = ScanSessionState.getInstance().images;

                        Bitmap[] bitmapList;
                        List<Bitmap> bitmapListAfterFilter;
                        bitmapList = new Bitmap[activity.detailAdapter.docs.size()];
                        bitmapListAfterFilter = new ArrayList<>(activity.detailAdapter.docs.size());
                        for (int i = 0; i < activity.detailAdapter.docs.size(); i++) {
                            // getCroppedBitmap calls cropView.crop(), so every page's crop view
                            // must already exist when this worker reaches it.
                            bitmapList[i] = activity.detailAdapter.docs.get(i).getCroppedBitmap();
                        }
                        for (Bitmap bitmap : bitmapList) {
                            bitmapListAfterFilter.add(bitmap);
                        }

                        List<CropBitmap> bitmapsToCrop = new ArrayList<>();

                        // Pairing is by position: image i takes page i's crop. The adapter's pages
                        // must match the images in order and be at least as many, or get(i) throws
                        // IndexOutOfBoundsException; with 3 images and 3 pages, three CropBitmaps
                        // are built.
                        for (int i = 0; i < selectedImages.size(); i++) {
                            CropBitmap cropBitmap = new CropBitmap();
                            cropBitmap.setBitmap(bitmapListAfterFilter.get(i));
                            bitmaps.add(bitmapListAfterFilter.get(i));
                            cropBitmap.setFilterType(selectedImages.get(i).getFilterType());

                            Log.e("check_crop", "bitmap:" + bitmapListAfterFilter.get(i));
                            bitmapsToCrop.add(cropBitmap);
                            selectedImages.get(i).setTempCropImage(bitmapListAfterFilter.get(i));
                        }

                        ScanSessionState scanSessionState = ScanSessionState.getInstance();
                        // cropBitmaps is replaced wholesale rather than appended to.
                        scanSessionState.cropBitmaps.clear();
                        scanSessionState.cropBitmaps.addAll(bitmapsToCrop);

                        activity.getHandler().obtainMessage(1001).sendToTarget();
                        Message msg = activity.getHandler().obtainMessage(1);
                        msg.sendToTarget();
                    }
                }
        );

    }
}
