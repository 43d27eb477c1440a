package app.scan.core.box;

import android.content.Context;

import com.lowagie.text.Font;
import com.lowagie.text.PageSize;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A spreadsheet (.xls or .xlsx) to PDF: each sheet's name, then its cells as a table. */
public final class ExcelBoxConverter {

    /** Writes &lt;app documents&gt;/PDF/&lt;baseName&gt;.pdf and returns its path. */
    public static String convert(Context context, String srcPath, String baseName) throws IOException {
        try (Workbook workbook = WorkbookFactory.create(new File(srcPath), null, true);
             BoxPdf pdf = new BoxPdf(context, baseName, PageSize.A4.rotate())) {
            DataFormatter formatter = new DataFormatter();
            FormulaEvaluator evaluator = workbook.getCreationHelper().createFormulaEvaluator();
            for (int s = 0; s < workbook.getNumberOfSheets(); s++) {
                Sheet sheet = workbook.getSheetAt(s);
                pdf.newPage();
                pdf.text(sheet.getSheetName(), 14, Font.BOLD);
                List<List<String>> rows = new ArrayList<>();
                int lastRow = -1;
                for (Row row : sheet) {
                    // Empty rows between filled ones stay, as empty rows.
                    while (++lastRow < row.getRowNum()) {
                        rows.add(new ArrayList<>());
                    }
                    List<String> cells = new ArrayList<>();
                    for (int c = 0; c < Math.max(0, row.getLastCellNum()); c++) {
                        Cell cell = row.getCell(c);
                        cells.add(cell == null ? "" : formatter.formatCellValue(cell, evaluator));
                    }
                    rows.add(cells);
                }
                pdf.table(rows);
            }
            return pdf.file.getAbsolutePath();
        } catch (RuntimeException e) {
            throw new IOException("Can't convert " + srcPath, e);
        }
    }
}
