// Stand-in for PdfiumAndroid's PdfDocument: an open document, here a PDFBox PDDocument with its renderer.
package com.shockwave.pdfium;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

public class PdfDocument {
    /** The loaded document; null once closed. */
    PDDocument document;
    PDFRenderer renderer;

    PdfDocument(PDDocument document) {
        this.document = document;
        this.renderer = new PDFRenderer(document);
    }
}
