package app.pdf2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfNumber;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfStream;

import app.pdf.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a smaller copy of srcPath to "&lt;outDir&gt;/&lt;fileName&gt;.pdf": every JPEG image in it
 * is encoded again at quality (1-100), and kept only where that makes it smaller; the file is then
 * written with full compression and without unused objects. The callback gets the path, or null on
 * failure, on this worker thread.
 */
public class CompressPdfTask implements Runnable {
    public final String outDir;
    public final String fileName;
    public final String srcPath;
    public final int quality;
    public final Activity activity;
    public final CompressTaskHolder.CompressCallback callback;

    public CompressPdfTask(CompressTaskHolder holder, String outDir, String fileName, String srcPath, int quality,
                           Activity activity, CompressTaskHolder.CompressCallback callback) {
        this.outDir = outDir;
        this.fileName = fileName;
        this.srcPath = srcPath;
        this.quality = Math.max(1, Math.min(100, quality));
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        File output = new File(outDir, fileName + ".pdf");
        String result = null;
        try {
            PdfReader reader = new PdfReader(srcPath);
            try {
                for (int i = 0; i < reader.getXrefSize(); i++) {
                    PdfObject object = reader.getPdfObject(i);
                    if (object instanceof PRStream) {
                        recompress((PRStream) object);
                    }
                }
                reader.removeUnusedObjects();
                PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(output));
                stamper.setFullCompression();
                stamper.close();
            } finally {
                reader.close();
            }
            result = output.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            output.delete();
        }
        FileUtils.scanFile(activity, output.getAbsolutePath(), null);
        if (callback != null) callback.onResult(result);
    }

    /** Encodes a plain JPEG image stream again at quality, if that makes it smaller. */
    private void recompress(PRStream stream) throws java.io.IOException {
        if (!PdfName.IMAGE.equals(stream.getAsName(PdfName.SUBTYPE))
                || !PdfName.DCTDECODE.equals(stream.getAsName(PdfName.FILTER))
                || stream.get(PdfName.SMASK) != null || stream.get(PdfName.MASK) != null) {
            return;
        }
        byte[] original = PdfReader.getStreamBytesRaw(stream);
        Bitmap bitmap = BitmapFactory.decodeByteArray(original, 0, original.length);
        if (bitmap == null) return;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        bitmap.recycle();
        if (jpeg.size() >= original.length) return;
        stream.clear();
        stream.setData(jpeg.toByteArray(), false, PdfStream.NO_COMPRESSION);
        stream.put(PdfName.TYPE, PdfName.XOBJECT);
        stream.put(PdfName.SUBTYPE, PdfName.IMAGE);
        stream.put(PdfName.FILTER, PdfName.DCTDECODE);
        stream.put(PdfName.WIDTH, new PdfNumber(width));
        stream.put(PdfName.HEIGHT, new PdfNumber(height));
        stream.put(PdfName.BITSPERCOMPONENT, new PdfNumber(8));
        stream.put(PdfName.COLORSPACE, PdfName.DEVICERGB);
    }
}
