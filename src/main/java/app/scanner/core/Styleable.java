package app.scanner.core;

import pdf.document.camera.scanner.R;

/**
 * Styleable arrays read by the app's custom views, by index. The indices follow the declaration
 * order in res/values/attrs_home.xml (aapt sorts the array by attribute id, which is that order).
 */
public final class Styleable {
    /**
     * 0 bubbleArrowWidth, 1 bubbleShadow, 2 bubbleArrowHeight, 3 bubbleArrowPosition,
     * 4 bubbleBorderWidth, 5 bubbleCornerRadius, 6 bubbleColor.
     */
    public static final int[] BubbleView = R.styleable.BubbleView;

    private Styleable() {
    }
}
