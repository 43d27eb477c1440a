package app.pdf;

/**
 * The PDF tools the hubs offer. Each code tells the tiles apart and doubles as the request code of
 * the document picker, so codes stay below 0x10000.
 */
public enum PdfTool {
    ADD_PASSWORD(101),
    REMOVE_PASSWORD(102),
    ROTATE_PAGE(103),
    ADD_WATERMARK(104),
    EXTRACT_IMAGE(105),
    PDF_TO_LONG_IMAGE(106),
    COMPRESS_PDF(107),
    MERGE_PDF(108),
    IMAGE_TO_PDF(109),
    ADD_IMAGE(110),
    INVERT_PDF(111);

    public final int code;

    PdfTool(int code) {
        this.code = code;
    }
}
