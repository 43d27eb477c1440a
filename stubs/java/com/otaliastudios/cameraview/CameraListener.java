// Stand-in for CameraView 1.x's CameraListener: receives the pictures the stand-in CameraView delivers.
package com.otaliastudios.cameraview;

public abstract class CameraListener {
    public void onPictureTaken(byte[] jpeg) {
    }
}
