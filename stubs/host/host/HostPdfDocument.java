// Stand-in for the native part of android.graphics.pdf.PdfDocument, which the host lacks: each page
// is drawn on a bitmap of the page size, and writeTo puts the pages into a PDF with OpenPDF.
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@Implements(PdfDocument.class)
public class HostPdfDocument {
    private final List<Bitmap> pages = new ArrayList<>();
    private Bitmap current;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        current = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        current.eraseColor(Color.WHITE);
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(current)), ClassParameter.from(PdfDocument.PageInfo.class, info));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        pages.add(current);
    }

    @Implementation
    protected void writeTo(OutputStream out) throws Exception {
        Document pdf = new Document();
        PdfWriter.getInstance(pdf, out).setCloseStream(false);
        for (Bitmap page : pages) {
            pdf.setPageSize(new Rectangle(page.getWidth(), page.getHeight()));
            if (pdf.isOpen()) {
                pdf.newPage();
            } else {
                pdf.open();
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            page.compress(Bitmap.CompressFormat.PNG, 100, png);
            Image image = Image.getInstance(png.toByteArray());
            image.setAbsolutePosition(0, 0);
            image.scaleAbsolute(page.getWidth(), page.getHeight());
            pdf.add(image);
        }
        pdf.close();
    }

    @Implementation
    protected void close() {
        pages.forEach(Bitmap::recycle);
        pages.clear();
    }
}
