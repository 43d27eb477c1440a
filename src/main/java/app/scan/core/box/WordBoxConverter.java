package app.scan.core.box;

import android.content.Context;

import com.lowagie.text.Font;

import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** A Word document (.docx) to PDF: its paragraphs and tables in document order. */
public final class WordBoxConverter {

    /** Writes &lt;app documents&gt;/PDF/&lt;baseName&gt;.pdf and returns its path. */
    public static String convert(Context context, String srcPath, String baseName) throws IOException {
        try (InputStream in = new FileInputStream(srcPath); XWPFDocument doc = new XWPFDocument(in);
             BoxPdf pdf = new BoxPdf(context, baseName, null)) {
            for (IBodyElement element : doc.getBodyElements()) {
                if (element instanceof XWPFParagraph) {
                    XWPFParagraph paragraph = (XWPFParagraph) element;
                    String style = paragraph.getStyle();
                    boolean heading = style != null && (style.startsWith("Heading") || style.equals("Title"));
                    pdf.text(paragraph.getText(), heading ? 15 : 11, heading ? Font.BOLD : Font.NORMAL);
                } else if (element instanceof XWPFTable) {
                    List<List<String>> rows = new ArrayList<>();
                    for (XWPFTableRow row : ((XWPFTable) element).getRows()) {
                        List<String> cells = new ArrayList<>();
                        for (XWPFTableCell cell : row.getTableCells()) {
                            cells.add(cell.getText());
                        }
                        rows.add(cells);
                    }
                    pdf.table(rows);
                }
            }
            return pdf.file.getAbsolutePath();
        } catch (RuntimeException e) {
            // POI reports a damaged or foreign file with unchecked exceptions.
            throw new IOException("Can't convert " + srcPath, e);
        }
    }
}
