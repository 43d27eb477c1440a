package app.model;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Tap to focus: on a tap, focuses and meters the camera on the touched area (mapped to the
 * camera's -1000..1000 space) and shows a short-lived square marker in the frame.
 */
public class FocusTouchHandler {
    private static final int AREA_SIZE = 200;
    private static final int MARKER_DP = 64;
    private View marker;

    public boolean focusOnTouch(MotionEvent event, Camera camera, int viewWidth, int viewHeight, FrameLayout frame) {
        if (event == null || event.getActionMasked() != MotionEvent.ACTION_UP || viewWidth <= 0 || viewHeight <= 0) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        showMarker(frame, x, y);
        if (camera == null) {
            return false;
        }
        try {
            Rect area = toCameraArea(x, y, viewWidth, viewHeight);
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Area> areas = new ArrayList<>();
            areas.add(new Camera.Area(area, 1000));
            if (parameters.getMaxNumFocusAreas() > 0) {
                parameters.setFocusAreas(areas);
            }
            if (parameters.getMaxNumMeteringAreas() > 0) {
                parameters.setMeteringAreas(areas);
            }
            List<String> modes = parameters.getSupportedFocusModes();
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.cancelAutoFocus();
            camera.setParameters(parameters);
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera cam) {
                }
            });
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean handleTouch(MotionEvent event, Camera camera, int viewWidth, int viewHeight, FrameLayout frame) {
        return focusOnTouch(event, camera, viewWidth, viewHeight, frame);
    }

    public boolean handleFocus(MotionEvent event, Camera camera, int viewWidth, int viewHeight, FrameLayout frame) {
        return focusOnTouch(event, camera, viewWidth, viewHeight, frame);
    }

    static Rect toCameraArea(float x, float y, int viewWidth, int viewHeight) {
        int centerX = (int) (x / viewWidth * 2000 - 1000);
        int centerY = (int) (y / viewHeight * 2000 - 1000);
        int left = clamp(centerX - AREA_SIZE / 2);
        int top = clamp(centerY - AREA_SIZE / 2);
        return new Rect(left, top, clamp(left + AREA_SIZE), clamp(top + AREA_SIZE));
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    private void showMarker(FrameLayout frame, float x, float y) {
        if (frame == null) {
            return;
        }
        final int size = (int) (MARKER_DP * frame.getResources().getDisplayMetrics().density);
        if (marker == null || marker.getParent() != frame) {
            marker = new View(frame.getContext());
            GradientDrawable square = new GradientDrawable();
            square.setStroke(Math.max(1, size / 32), 0xFFFFFFFF);
            marker.setBackground(square);
            frame.addView(marker, new FrameLayout.LayoutParams(size, size));
        }
        marker.setX(x - size / 2f);
        marker.setY(y - size / 2f);
        marker.setVisibility(View.VISIBLE);
        final View shown = marker;
        shown.removeCallbacks(hideMarker);
        shown.postDelayed(hideMarker, 800);
    }

    private final Runnable hideMarker = new Runnable() {
        @Override
        public void run() {
            if (marker != null) {
                marker.setVisibility(View.GONE);
            }
        }
    };
}
