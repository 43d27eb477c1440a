package app.pdf2;

import android.app.Activity;
import android.net.Uri;

import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import app.pdf.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Copies srcPdf to "&lt;outDir&gt;/&lt;fileName&gt;.pdf" with one page added at the end for each
 * image, sized like the document's last page, the image centred and scaled down to fit. The
 * callback gets the path, or null on failure, on this worker thread.
 */
public class AppendImagesTask implements Runnable {
    public final String outDir;
    public final String fileName;
    public final String srcPdf;
    /** Uris (or paths) of the images, in page order. */
    public final List images;
    public final Activity activity;
    public final AppendTaskHolder.AppendCallback callback;

    public AppendImagesTask(AppendTaskHolder holder, String outDir, String fileName, String srcPdf, List images,
                            Activity activity, AppendTaskHolder.AppendCallback callback) {
        this.outDir = outDir;
        this.fileName = fileName;
        this.srcPdf = srcPdf;
        this.images = images;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        File output = new File(outDir, fileName + ".pdf");
        String result = null;
        try {
            if (new File(srcPdf).getCanonicalPath().equals(output.getCanonicalPath())) {
                throw new IllegalArgumentException("The output would overwrite its source");
            }
            PdfReader reader = new PdfReader(srcPdf);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(output);
                PdfStamper stamper = new PdfStamper(reader, out);
                Rectangle pageSize = reader.getPageSizeWithRotation(reader.getNumberOfPages());
                for (Object item : images) {
                    String source = item instanceof Uri ? item.toString() : String.valueOf(item);
                    Image image = ImageToPdfTask.loadImage(activity, source);
                    int page = reader.getNumberOfPages() + 1;
                    stamper.insertPage(page, new Rectangle(pageSize.getWidth(), pageSize.getHeight()));
                    ImageToPdfTask.placeImage(image, new Rectangle(pageSize.getWidth(), pageSize.getHeight()));
                    PdfContentByte canvas = stamper.getOverContent(page);
                    canvas.addImage(image);
                }
                stamper.close();
            } finally {
                reader.close();
                if (out != null) out.close();
            }
            result = output.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            output.delete();
        }
        FileUtils.scanFile(activity, output.getAbsolutePath(), null);
        if (callback != null) callback.onResult(result);
    }
}
