// Stand-in for the imaging editor's IMGPath: one doodle or mosaic stroke, in image pixels.
package h.a.a.h;

import android.graphics.Path;

public class c_2 {
    public final Path path;
    public final int color;
    /** Stroke width in image pixels. */
    public final float width;
    public final b_2 mode;

    public c_2(Path path, int color, float width, b_2 mode) {
        this.path = path;
        this.color = color;
        this.width = width;
        this.mode = mode;
    }
}
