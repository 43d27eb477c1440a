// Stand-in for CameraView 1.x's Gesture: touch gestures that can be mapped to actions.
package com.otaliastudios.cameraview;

public enum Gesture {
    PINCH, TAP, LONG_TAP, SCROLL_HORIZONTAL, SCROLL_VERTICAL
}
