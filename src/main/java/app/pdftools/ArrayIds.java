package app.pdftools;

import pdf.document.camera.scanner.R;

/**
 * The string arrays of the PDF tools, under the names the code reads them by.
 */
public final class ArrayIds {
    /** Watermark styles; WatermarkDialog matches the items by their exact text. */
    public static final int fontStyles = R.array.fontStyles;

    private ArrayIds() {
    }
}
