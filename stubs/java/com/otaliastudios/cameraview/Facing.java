// Stand-in for CameraView 1.x's Facing: which camera the view uses.
package com.otaliastudios.cameraview;

public enum Facing {
    BACK, FRONT
}
