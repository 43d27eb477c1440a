// Stand-in for Fresco's ImagePipeline: it holds no caches, so clearing them does nothing.
package com.facebook.imagepipeline.core;

public class ImagePipeline {
    public void clearMemoryCaches() {
    }

    public void clearCaches() {
    }
}
