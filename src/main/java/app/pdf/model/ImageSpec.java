/*
 * Groups an image's width, height, rotation, sample size and crop flag into one value that
 * compares by content.
 */
package app.pdf.model;

public class ImageSpec {

    public int width;
    public int height;
    public int rotation;
    public int sampleSize;
    public boolean cropped;

    public ImageSpec(int width, int height, int rotation, int sampleSize, boolean cropped) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.sampleSize = sampleSize;
        this.cropped = cropped;
    }

    /**
     * Two specs are equal only when all five fields match; null or any other type is never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ImageSpec)) return false;
        ImageSpec o = (ImageSpec) obj;
        return this.width == o.width
                && this.height == o.height
                && this.rotation == o.rotation
                && this.sampleSize == o.sampleSize
                && this.cropped == o.cropped;
    }
}
