/*
 * Does the filtering work for BatchDetailFilterActivity on a worker thread. It reads the
 * activity's applyAll, currentPosition and cropBitmaps, and stores the chosen filter code on each
 * affected CropBitmap so that the activity's filter highlight follows the page. It hands its
 * result to the activity's handler as message 2 with one bitmap, or message 5 with a list ordered
 * like cropBitmaps. The page it started on is passed in arg1.
 */
package com.solletor.scanner.ui.imagefilter;

import android.graphics.Bitmap;
import android.os.Handler;

import b.z.AppUtils;

import com.solletor.scanner.data.CropBitmap;

import app.image.view.FilterItem;
import app.image.view.FilterPresets;

import java.util.ArrayList;

// Applies the selected filter to the current page, or to every page when "apply all" is checked.
public class FilterApplyRunnable implements Runnable {
    /**
     * An index into FilterPresets.filters; it is the same as the position of the tapped thumbnail.
     */
    public final int position;
    public final BatchDetailFilterActivity owner;

    public FilterApplyRunnable(BatchDetailFilterActivity batchDetailFilterActivity, int i) {
        this.owner = batchDetailFilterActivity;
        this.position = i;
    }

    @Override
    public void run() {
        Handler handler;
        int i;
        Object obj;
        // The page is fixed when the work starts, so its result goes to it after a swipe.
        int page = this.owner.currentPosition;
        if (!this.owner.applyAll) {
            FilterItem.FilterType filterType = FilterPresets.filters.get(this.position).type;
            BatchDetailFilterActivity filterActivity = this.owner;
            obj = AppUtils.applyFilter(filterType, filterActivity.cropBitmaps.get(page).getBitmap());
            filterActivity.cropBitmaps.get(page).setFilterType(FilterPresets.filters.get(this.position).code);
            handler = this.owner.getHandler();
            i = 2;
        } else {
            // The dialog is shown only for batches above 10 pages; the 1001 sent afterwards is
            // harmless when it was never shown.
            if (this.owner.cropBitmaps.size() > 10) {
                this.owner.getHandler().obtainMessage(1000).sendToTarget();
            }
            ArrayList<Bitmap> arrayList = new ArrayList<>();
            obj = arrayList;
            for (CropBitmap cropBitmap : this.owner.cropBitmaps) {
                Bitmap applyFilter = AppUtils.applyFilter(FilterPresets.filters.get(this.position).type, cropBitmap.getBitmap());
                cropBitmap.setFilterType(FilterPresets.filters.get(this.position).code);
                arrayList.add(applyFilter);
            }
            this.owner.getHandler().obtainMessage(1001).sendToTarget();
            handler = this.owner.getHandler();
            i = 5;
        }
        // For message 2, arg1 names the page that gets the bitmap; the message 5 handler ignores
        // it.
        handler.obtainMessage(i, page, 0, obj).sendToTarget();
    }
}
