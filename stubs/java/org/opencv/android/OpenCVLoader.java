// Stand-in for OpenCV's Android loader: reports success without loading native code (the app's filters are Java).
package org.opencv.android;

public class OpenCVLoader {
    /** Always true: nothing native is needed by the filters in b.z.u. */
    public static boolean initDebug() {
        return true;
    }
}
