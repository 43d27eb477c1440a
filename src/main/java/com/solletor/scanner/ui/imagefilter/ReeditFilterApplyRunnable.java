/*
 * Applies one filter preset to the owner's unfiltered bitmap on the executor thread, stores the
 * result and the preset's code in the owner's fields, then posts message 2 so handleMessage2 shows
 * it.
 */
package com.solletor.scanner.ui.imagefilter;

import b.z.AppUtils;

import app.image.view.FilterPresets;

public class ReeditFilterApplyRunnable implements Runnable {
    public final int filterIndex;

    public final SingleReeidtFilterActivity owner;

    public ReeditFilterApplyRunnable(SingleReeidtFilterActivity owner, int filterIndex) {
        this.owner = owner;
        this.filterIndex = filterIndex;
    }

    @Override
    public void run() {
        // The filter always starts from originalBitmap, so choosing several presets in turn never
        // stacks their effects; filterIndex must be a valid position in FilterPresets.filters.
        this.owner.filteredBitmap = AppUtils.applyFilter(FilterPresets.filters.get(this.filterIndex).type, this.owner.originalBitmap);
        this.owner.cropBitmap.setBitmap(this.owner.filteredBitmap);
        this.owner.cropBitmap.setFilterType(FilterPresets.filters.get(this.filterIndex).code);
        this.owner.getHandler().obtainMessage(2).sendToTarget();
    }
}
