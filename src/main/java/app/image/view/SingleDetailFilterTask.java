/*
 * Applies every preset filter to the activity's working bitmap and posts the resulting list to the
 * activity's handler as message 1.
 */
package app.image.view;

import android.graphics.Bitmap;
import android.os.Handler;

import b.z.AppUtils;

import com.solletor.scanner.ui.imagefilter.SingleDetailFilterActivity;

import java.util.ArrayList;
import java.util.List;

public class SingleDetailFilterTask implements Runnable {
    public final SingleDetailFilterActivity activity;

    public SingleDetailFilterTask(SingleDetailFilterActivity singleDetailFilterActivity) {
        this.activity = singleDetailFilterActivity;
    }

    @Override
    public void run() {
        List<Bitmap> generateFilterPreviews;
        Handler handler = this.activity.getHandler();
        // Read once, so every preset filters the same bitmap.
        Bitmap bitmap = this.activity.workingBitmap;
        ArrayList arrayList = new ArrayList();
        // Produces one output per preset in preset order, so index i matches FilterPresets.filters
        // index i as FilterAdapter expects. An empty preset list posts an empty list.
        for (FilterItem filterItem : FilterPresets.filters) {
            Bitmap applyFilter = AppUtils.applyFilter(filterItem.type, bitmap);
            arrayList.add(applyFilter);
        }
        generateFilterPreviews = arrayList;
        handler.obtainMessage(1, generateFilterPreviews).sendToTarget();
    }
}
