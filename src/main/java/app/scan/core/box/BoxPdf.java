package app.scan.core.box;

import android.content.Context;
import android.os.Environment;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * One PDF that the Box tools write with OpenPDF, as &lt;app documents&gt;/PDF/&lt;name&gt;.pdf:
 * paragraphs of text, tables, images and the pages of other PDFs, in the order they are added.
 * Text that Latin-1 fonts can't show (e.g. Chinese) is set in STSong-Light.
 */
public final class BoxPdf implements Closeable {
    public final File file;
    public final Document document;
    public final PdfWriter writer;
    public boolean empty = true;

    public BoxPdf(Context context, String baseName, Rectangle pageSize) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir = new File(dir, "PDF");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Can't create " + dir);
        }
        file = new File(dir, baseName + ".pdf");
        document = new Document(pageSize == null ? PageSize.A4 : pageSize, 36, 36, 36, 36);
        writer = PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
    }

    /** Helvetica for text the Windows Latin-1 code page holds, else the Chinese STSong-Light. */
    public static Font font(String text, float size, int style) {
        if (text == null || Charset.forName("windows-1252").newEncoder().canEncode(text)) {
            return new Font(Font.HELVETICA, size, style);
        }
        try {
            return new Font(BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED), size, style);
        } catch (IOException | RuntimeException e) {
            return new Font(Font.HELVETICA, size, style);
        }
    }

    /** A paragraph; an empty text gives an empty line. */
    public void text(String text, float size, int style) {
        String t = text == null ? "" : text.replace("\r", "");
        document.add(new Paragraph(t.isEmpty() ? " " : t, font(t, size, style)));
        empty = false;
    }

    /** A table of the rows' cells, as wide as the page; short rows are padded with empty cells. */
    public void table(List<List<String>> rows) {
        int columns = 0;
        for (List<String> row : rows) {
            columns = Math.max(columns, row.size());
        }
        if (columns == 0) {
            return;
        }
        PdfPTable table = new PdfPTable(columns);
        table.setWidthPercentage(100);
        table.setSpacingBefore(6);
        table.setSpacingAfter(6);
        for (List<String> row : rows) {
            for (int i = 0; i < columns; i++) {
                String cell = i < row.size() && row.get(i) != null ? row.get(i) : "";
                table.addCell(new PdfPCell(new Phrase(cell, font(cell, 9, Font.NORMAL))));
            }
        }
        document.add(table);
        empty = false;
    }

    /** An image (PNG, JPEG, GIF, BMP ...), scaled down to fit the page. */
    public void image(byte[] data) throws IOException {
        Image image = Image.getInstance(data);
        fit(image);
        document.add(image);
        empty = false;
    }

    /** Each page of another PDF, one per page here, scaled to fit. */
    public void pdfPages(byte[] data) throws IOException {
        PdfReader reader = new PdfReader(data);
        try {
            for (int i = 1; i <= reader.getNumberOfPages(); i++) {
                newPage();
                Image page = Image.getInstance(writer.getImportedPage(reader, i));
                fit(page);
                document.add(page);
                empty = false;
            }
        } finally {
            reader.close();
        }
    }

    public void newPage() {
        if (!empty) {
            document.newPage();
        }
    }

    public void fit(Image image) {
        float width = document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin();
        float height = document.getPageSize().getHeight() - document.topMargin() - document.bottomMargin();
        if (image.getScaledWidth() > width || image.getScaledHeight() > height) {
            image.scaleToFit(width, height);
        }
        image.setAlignment(Element.ALIGN_CENTER);
    }

    /** Finishes the file; a document with nothing in it gets one empty page. */
    @Override
    public void close() {
        if (empty) {
            text("", 11, Font.NORMAL);
        }
        document.close();
    }
}
