/*
 * Applies one filter preset, chosen by its index in FilterPresets.filters, to either the current
 * page or every page of the session, and hands the resulting bitmaps to the activity's handler. It
 * reads the activity's applyAll and currentPosition fields and records the preset's code as each
 * CropBitmap's filter type.
 */
package com.solletor.scanner.ui.imagefilter;

import android.graphics.Bitmap;

import b.z.AppUtils;

import com.solletor.scanner.data.CropBitmap;

import app.image.view.FilterPresets;
import app.model.ScanSessionState;

import java.util.ArrayList;

public class FilterApplyTask implements Runnable {
    public final BatchDocImagesFilterActivity activity;
    /**
     * Index into FilterPresets.filters, as given by FilterAdapter or by the startup mapping in
     * handleMessage2.
     */
    public final int filterIndex;

    public FilterApplyTask(BatchDocImagesFilterActivity batchDocImagesFilterActivity, int i) {
        this.activity = batchDocImagesFilterActivity;
        this.filterIndex = i;
    }

    @Override
    public void run() {
        if (!this.activity.applyAll) {
            // The page is fixed when the work starts, so its result goes to it after a swipe.
            int page = this.activity.currentPosition;
            // applyFilter takes the preset's type, while the CropBitmap records the preset's code.
            Bitmap bitmapApplyFilter = AppUtils.applyFilter(FilterPresets.filters.get(this.filterIndex).type, ScanSessionState.getInstance().cropBitmaps.get(page).getBitmap());
            ScanSessionState.getInstance().cropBitmaps.get(page).setFilterType(FilterPresets.filters.get(this.filterIndex).code);
            this.activity.getHandler().obtainMessage(2, page, 0, bitmapApplyFilter).sendToTarget();
        } else {
            // show the loading dialog only when many pages are filtered at once
            if (ScanSessionState.getInstance().cropBitmaps.size() > 5) {
                // With 6 pages the dialog appears; with 5 it does not.
                this.activity.getHandler().obtainMessage(1000).sendToTarget();
            }
            ArrayList arrayList = new ArrayList();
            for (CropBitmap cropBitmap : ScanSessionState.getInstance().cropBitmaps) {
                // Each page is filtered from its stored crop bitmap, which this task never
                // replaces, so repeated taps do not stack filters.
                Bitmap bitmapApplyFilter2 = AppUtils.applyFilter(FilterPresets.filters.get(this.filterIndex).type, cropBitmap.getBitmap());
                cropBitmap.setFilterType(FilterPresets.filters.get(this.filterIndex).code);
                arrayList.add(bitmapApplyFilter2);
            }
            this.activity.currentBitmap.setFilterType(FilterPresets.filters.get(this.filterIndex).code);
            // Results go out as message 4 in session order. 1001 is sent every time, whether or
            // not 1000 was.
            this.activity.getHandler().obtainMessage(4, arrayList).sendToTarget();
            this.activity.getHandler().obtainMessage(1001).sendToTarget();
        }
    }
}
