package app.pdf2;

import android.app.Activity;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfGState;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import app.pdf.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes "&lt;outDir&gt;/&lt;fileName&gt;.pdf", a copy of inPath with the colours of every page
 * inverted: a white rectangle over the whole page in the Difference blend mode turns white into
 * black, black into white and every colour into its complement, and text stays text. The callback
 * gets the path, or null on failure, on this worker thread.
 */
public class InvertPdfTask implements Runnable {
    public final String outDir;
    public final String inPath;
    public final String fileName;
    public final Activity activity;
    public final InvertPdfHelper.InvertCallback callback;

    public InvertPdfTask(InvertPdfHelper helper, String outDir, String inPath, String fileName, Activity activity,
                         InvertPdfHelper.InvertCallback callback) {
        this.outDir = outDir;
        this.inPath = inPath;
        this.fileName = fileName;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        File output = new File(outDir, fileName + ".pdf");
        String result = null;
        try {
            PdfReader reader = new PdfReader(inPath);
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(output);
                PdfStamper stamper = new PdfStamper(reader, stream);
                PdfGState difference = new PdfGState();
                difference.setBlendMode(PdfGState.BM_DIFFERENCE);
                for (int page = 1; page <= reader.getNumberOfPages(); page++) {
                    // The under content gets a white page first, so a page without a background
                    // (transparent, shown as white) turns black too.
                    Rectangle box = reader.getCropBox(page);
                    PdfContentByte under = stamper.getUnderContent(page);
                    under.saveState();
                    under.setRGBColorFill(255, 255, 255);
                    under.rectangle(box.getLeft(), box.getBottom(), box.getWidth(), box.getHeight());
                    under.fill();
                    under.restoreState();
                    PdfContentByte over = stamper.getOverContent(page);
                    over.saveState();
                    over.setGState(difference);
                    over.setRGBColorFill(255, 255, 255);
                    over.rectangle(box.getLeft(), box.getBottom(), box.getWidth(), box.getHeight());
                    over.fill();
                    over.restoreState();
                }
                stamper.close();
            } finally {
                if (stream != null) stream.close();
                reader.close();
            }
            result = output.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            output.delete();
        }
        FileUtils.scanFile(activity, output.getAbsolutePath(), null);
        if (callback != null) callback.onComplete(result);
    }
}
