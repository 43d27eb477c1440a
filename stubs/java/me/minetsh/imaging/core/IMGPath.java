// Stand-in for the imaging editor's IMGPath: one doodle or mosaic stroke, in image pixels.
package me.minetsh.imaging.core;

import android.graphics.Path;

public class IMGPath {
    public final Path path;
    public final int color;
    /** Stroke width in image pixels. */
    public final float width;
    public final IMGMode mode;

    public IMGPath(Path path, int color, float width, IMGMode mode) {
        this.path = path;
        this.color = color;
        this.width = width;
        this.mode = mode;
    }
}
