/*
 * Applies the preset at one index of FilterPresets.filters on a worker thread, either to the
 * activity's current page or to all its pages. It records the preset's code on each filtered
 * CropBitmap and posts the results to the owner's handler.
 */
package com.solletor.scanner.ui.imagefilter;

import android.graphics.Bitmap;

import b.z.AppUtils;

import com.solletor.scanner.data.CropBitmap;

import app.image.view.FilterPresets;

import java.util.ArrayList;
import java.util.List;

public class FilterTask implements Runnable {

    public final BatchDetailOnlyFilterActivity owner;
    /**
     * The index into FilterPresets.filters; its type selects the filter and its code is what gets
     * stored.
     */
    public final int position;

    @Override
    public void run() {

        Object msgObj = null;

        if (!owner.applyAll) {
            // The page is fixed when the work starts, so its result goes to it after a swipe.
            int page = owner.currentPosition;
            msgObj = AppUtils.applyFilter(FilterPresets.filters.get(position).type,
                    owner.cropBitmaps.get(page).getBitmap());

            owner.cropBitmaps.get(page).setFilterType(FilterPresets.filters.get(position).code);
            owner.getHandler().obtainMessage(2, page, 0, msgObj).sendToTarget();

        } else {

            // NOTE: 超过10个图像对象导致应用程序加载 ui 显示模式
            if (owner.cropBitmaps.size() > 10) {
                owner.getHandler().obtainMessage(1000).sendToTarget();
            }

            msgObj = new ArrayList();

            for (CropBitmap cropBitmap : owner.cropBitmaps) {

                Bitmap bitmap = AppUtils.applyFilter(FilterPresets.filters.get(position).type, cropBitmap.getBitmap());
                cropBitmap.setFilterType(FilterPresets.filters.get(position).code);
                ((List<Bitmap>) msgObj).add(bitmap);
            }

            // 1001 is posted before 5, so the dialog closes before the new previews are drawn.
            owner.getHandler().obtainMessage(1001).sendToTarget();
            owner.getHandler().obtainMessage(5, msgObj).sendToTarget();
        }
    }

    public FilterTask(BatchDetailOnlyFilterActivity batchFilterActivity, int position) {
        this.owner = batchFilterActivity;
        this.position = position;
    }
}
