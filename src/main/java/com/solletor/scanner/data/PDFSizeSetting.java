/*
 * Pairs a page size key with the text shown for it; both are fixed at construction.
 */
package com.solletor.scanner.data;

public class PDFSizeSetting {
    public String size, sizeDisplayName;

    public PDFSizeSetting(String pdfSize, String displayName) {
        size = pdfSize;
        sizeDisplayName = displayName;
    }

    public String getSize() {
        return size;
    }

    public String getSizeDisplayName() {
        return sizeDisplayName;
    }
}
