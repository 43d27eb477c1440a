// Stand-in for PdfiumAndroid's PdfiumCore (native pdfium): opens, measures and renders pages with PDFBox.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.rendering.ImageType;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PdfiumCore {
    /** Pages are measured in pixels at the screen's density, as pdfium does. */
    private final int currentDpi;

    public PdfiumCore(Context ctx) {
        currentDpi = ctx.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return newDocument(fd, null);
    }

    /** Reads the whole document behind fd; a missing or wrong password gives PdfPasswordException. */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(fd.getFileDescriptor());
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        return newDocument(bytes.toByteArray(), password);
    }

    public PdfDocument newDocument(byte[] data) throws IOException {
        return newDocument(data, null);
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        try {
            PDDocument document = PDDocument.load(data, password == null ? "" : password);
            return new PdfDocument(document);
        } catch (InvalidPasswordException e) {
            throw new PdfPasswordException(e.getMessage());
        }
    }

    public int getPageCount(PdfDocument doc) {
        return doc.document.getNumberOfPages();
    }

    /** PDFBox keeps every page reachable, so opening only checks the index. */
    public long openPage(PdfDocument doc, int pageIndex) {
        page(doc, pageIndex);
        return pageIndex;
    }

    public int getPageWidth(PdfDocument doc, int index) {
        return Math.round(pageSize(doc, index)[0] * currentDpi / 72f);
    }

    public int getPageHeight(PdfDocument doc, int index) {
        return Math.round(pageSize(doc, index)[1] * currentDpi / 72f);
    }

    public int getPageWidthPoint(PdfDocument doc, int index) {
        return Math.round(pageSize(doc, index)[0]);
    }

    public int getPageHeightPoint(PdfDocument doc, int index) {
        return Math.round(pageSize(doc, index)[1]);
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY, int drawSizeX, int drawSizeY) {
        renderPageBitmap(doc, bitmap, pageIndex, startX, startY, drawSizeX, drawSizeY, false);
    }

    /**
     * Draws the page scaled to drawSizeX x drawSizeY with its top left at (startX, startY) of bitmap,
     * over a white page.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY, int drawSizeX, int drawSizeY, boolean renderAnnot) {
        if (drawSizeX <= 0 || drawSizeY <= 0) return;
        float[] size = pageSize(doc, pageIndex);
        try {
            BufferedImage image = doc.renderer.renderImage(pageIndex, drawSizeX / size[0], ImageType.RGB);
            int w = image.getWidth(), h = image.getHeight();
            int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
            Bitmap page = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
            if (w != drawSizeX || h != drawSizeY) {
                page = Bitmap.createScaledBitmap(page, drawSizeX, drawSizeY, true);
            }
            new Canvas(bitmap).drawBitmap(page, startX, startY, null);
            page.recycle();
        } catch (IOException e) {
            throw new IllegalStateException("Page " + pageIndex + " cannot be rendered", e);
        }
    }

    public void closeDocument(PdfDocument doc) {
        if (doc.document != null) {
            try {
                doc.document.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            doc.document = null;
        }
    }

    private static PDPage page(PdfDocument doc, int index) {
        if (index < 0 || index >= doc.document.getNumberOfPages()) {
            throw new IndexOutOfBoundsException("Page " + index + " of " + doc.document.getNumberOfPages());
        }
        return doc.document.getPage(index);
    }

    /** Width and height in points, turned by the page's /Rotate. */
    private static float[] pageSize(PdfDocument doc, int index) {
        PDPage page = page(doc, index);
        PDRectangle box = page.getCropBox();
        boolean turned = page.getRotation() % 180 != 0;
        return turned ? new float[]{box.getHeight(), box.getWidth()} : new float[]{box.getWidth(), box.getHeight()};
    }
}
