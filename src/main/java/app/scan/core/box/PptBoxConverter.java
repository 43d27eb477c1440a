package app.scan.core.box;

import android.content.Context;

import com.lowagie.text.Font;
import com.lowagie.text.PageSize;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFShape;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTable;
import org.apache.poi.xslf.usermodel.XSLFTableCell;
import org.apache.poi.xslf.usermodel.XSLFTableRow;
import org.apache.poi.xslf.usermodel.XSLFTextShape;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** A presentation (.pptx) to PDF: one page per slide with its title, text and tables. */
public final class PptBoxConverter {

    /** Writes &lt;app documents&gt;/PDF/&lt;baseName&gt;.pdf and returns its path. */
    public static String convert(Context context, String srcPath, String baseName) throws IOException {
        try (InputStream in = new FileInputStream(srcPath); XMLSlideShow show = new XMLSlideShow(in);
             BoxPdf pdf = new BoxPdf(context, baseName, PageSize.A4.rotate())) {
            int number = 0;
            for (XSLFSlide slide : show.getSlides()) {
                pdf.newPage();
                String title = slide.getTitle();
                pdf.text(title != null ? title : "Slide " + (number + 1), 18, Font.BOLD);
                number++;
                for (XSLFShape shape : slide.getShapes()) {
                    if (shape instanceof XSLFTextShape) {
                        String text = ((XSLFTextShape) shape).getText();
                        if (text != null && !text.trim().isEmpty() && !text.equals(title)) {
                            pdf.text(text, 12, Font.NORMAL);
                        }
                    } else if (shape instanceof XSLFTable) {
                        List<List<String>> rows = new ArrayList<>();
                        for (XSLFTableRow row : ((XSLFTable) shape).getRows()) {
                            List<String> cells = new ArrayList<>();
                            for (XSLFTableCell cell : row.getCells()) {
                                cells.add(cell.getText());
                            }
                            rows.add(cells);
                        }
                        pdf.table(rows);
                    }
                }
            }
            return pdf.file.getAbsolutePath();
        } catch (RuntimeException e) {
            throw new IOException("Can't convert " + srcPath, e);
        }
    }
}
