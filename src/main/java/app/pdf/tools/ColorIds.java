package app.pdf.tools;

import pdf.document.camera.scanner.R;

/**
 * The tile colours of the PDF tools hubs, under the names the code reads them by.
 */
public final class ColorIds {
    public static final int colorTool5 = R.color.colorTool5;
    public static final int colorTool6 = R.color.colorTool6;
    public static final int colorTool7 = R.color.colorTool7;
    public static final int colorTool8 = R.color.colorTool8;
    public static final int colorTool9 = R.color.colorTool9;
    public static final int colorTool10 = R.color.colorTool10;
    public static final int colorTool11 = R.color.colorTool11;
    public static final int colorTool12 = R.color.colorTool12;
    public static final int colorTool13 = R.color.colorTool13;
    public static final int colorTool14 = R.color.colorTool14;

    private ColorIds() {
    }
}
