/*
 * Pairs a bitmap with an orientation value and a selection flag, all public and set by the single
 * constructor.
 */
package app.pdf.model;

import android.graphics.Bitmap;

public class ImageEntry {
    public Bitmap bitmap;

    public int orientation;
    public boolean selected;

    public ImageEntry(Bitmap bitmap, int orientation, boolean selected) {
        this.bitmap = bitmap;
        this.orientation = orientation;
        this.selected = selected;
    }
}
