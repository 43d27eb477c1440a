/*
 * Applies one filter preset to the detail screen's source bitmap, records the result with its
 * preset code, then posts message 2 so handleMessage2 refreshes the preview.
 */
package com.solletor.scanner.ui.imagefilter;

import app.image.view.FilterPresets;
import app.util.BitmapUtils;

public class ApplyFilterTask implements Runnable {
        public final SingleDetailFilterActivity detailActivity;
        public final int filterIndex;

        @Override
        public void run() {
                // Starts from sourceBitmap, not the last result, so successive picks never stack;
                // filterIndex is a position in FilterPresets.filters.
                detailActivity.workingBitmap = BitmapUtils.applyFilter(FilterPresets.filters.get(this.filterIndex).type, detailActivity.sourceBitmap);
                detailActivity.cropBitmap.setBitmap(detailActivity.workingBitmap);
                detailActivity.cropBitmap.setFilterType(FilterPresets.filters.get(this.filterIndex).code);
                detailActivity.getHandler().obtainMessage(2).sendToTarget();
        }

        public ApplyFilterTask(SingleDetailFilterActivity activity, int filterIdx) {
                this.detailActivity = activity;
                this.filterIndex = filterIdx;
        }
}
