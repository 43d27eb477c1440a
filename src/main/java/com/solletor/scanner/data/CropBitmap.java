/*
 * Holds one page image with its file path and the filter to apply, as plain mutable fields with
 * matching accessors.
 */
package com.solletor.scanner.data;

import android.graphics.Bitmap;

public class CropBitmap {
    public Bitmap bitmap;
    /**
     * Starts at 1, the same fallback Profile.filter() returns when no filter is stored.
     */
    public int filterType = 1;
    public String path;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getFilterType() {
        return filterType;
    }

    public String getPath() {
        return path;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
