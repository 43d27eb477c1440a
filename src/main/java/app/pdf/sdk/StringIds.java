package app.pdf.sdk;

import pdf.document.camera.scanner.R;

/**
 * Strings of the add-image screen, under the names the code reads them by.
 */
public final class StringIds {
    public static final int add_image = R.string.add_image;
    public static final int please_select_image = R.string.please_select_image;
    public static final int please_select_pdf_file = R.string.please_select_pdf_file;
    public static final int save = R.string.save;

    private StringIds() {
    }
}
