// Stand-in for CameraView 1.x's GestureAction: what a mapped gesture does (nothing on this stand-in).
package com.otaliastudios.cameraview;

public enum GestureAction {
    NONE, FOCUS, FOCUS_WITH_MARKER, CAPTURE, ZOOM, EXPOSURE_CORRECTION
}
