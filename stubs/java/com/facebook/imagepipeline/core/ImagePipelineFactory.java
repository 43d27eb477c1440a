// Stand-in for Fresco's ImagePipelineFactory: hands out the one cache-less ImagePipeline.
package com.facebook.imagepipeline.core;

public class ImagePipelineFactory {
    private static final ImagePipelineFactory INSTANCE = new ImagePipelineFactory();
    private final ImagePipeline pipeline = new ImagePipeline();

    public static ImagePipelineFactory getInstance() {
        return INSTANCE;
    }

    public ImagePipeline getImagePipeline() {
        return pipeline;
    }
}
