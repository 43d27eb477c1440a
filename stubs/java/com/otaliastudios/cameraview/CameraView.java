// Stand-in for CameraView 1.x (otaliastudios): no device camera; a capture delivers the bytes of the image file named by the system property "scanner.camera.picture" to the listeners.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    /** The setting that names the picture file every capture delivers. */
    public static final String PICTURE_PROPERTY = "scanner.camera.picture";

    private final List<CameraListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private Facing facing = Facing.BACK;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void setPlaySounds(boolean playSounds) {
    }

    public boolean mapGesture(Gesture gesture, GestureAction action) {
        return true;
    }

    public Facing getFacing() {
        return facing;
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void destroy() {
        started = false;
        listeners.clear();
    }

    public boolean isStarted() {
        return started;
    }

    /** Takes a picture: the listeners get the picture file's bytes on the main thread. */
    public void capturePicture() {
        deliver();
    }

    /** Takes a snapshot of the preview: here the same picture as capturePicture. */
    public void captureSnapshot() {
        deliver();
    }

    /** The bytes of the picture file the setting names, or null when it names none. */
    public static byte[] picture() {
        String path = System.getProperty(PICTURE_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    private void deliver() {
        final byte[] jpeg = picture();
        if (jpeg == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : new ArrayList<>(listeners)) {
                    listener.onPictureTaken(jpeg);
                }
            }
        });
    }
}
