// Stand-in for OpenCV's loader callback: keeps the Context and accepts the status it is told.
package org.opencv.android;

import android.content.Context;

public abstract class BaseLoaderCallback {
    public static final int SUCCESS = 0;

    protected Context mAppContext;

    public BaseLoaderCallback(Context context) {
        mAppContext = context;
    }

    /** Nothing to do once the (Java) filters are ready. */
    public void onManagerConnected(int status) {
    }
}
