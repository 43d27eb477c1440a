// Stand-in for the imaging editor's IMGUtils: the decode sample size.
package me.minetsh.imaging.core.util;

public class IMGUtils {
    /** The largest power of two not above rawSampleSize (at least 1). */
    public static int sampleSize(int rawSampleSize) {
        int sample = 1;
        while (sample * 2 <= rawSampleSize) {
            sample *= 2;
        }
        return sample;
    }
}
