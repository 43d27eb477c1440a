// Stand-in for Google Mobile Ads' MediaContent: the media of a native ad (none is ever served).
package com.google.android.gms.ads;

public interface MediaContent {
    float getAspectRatio();
}
