package app.pdf2;

import android.app.Activity;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import app.pdf.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Joins the PDFs at paths, in order, into "&lt;outDir&gt;/&lt;fileName&gt;.pdf". A non-empty
 * password encrypts the result (AES 128; the password opens it and also unlocks it). The callback
 * gets the path, or null on failure, on this worker thread.
 */
public class MergePdfTask implements Runnable {
    public final String outDir;
    public final String fileName;
    public final String password;
    public final List paths;
    public final Activity activity;
    public final MergeTaskHolder.MergeCallback callback;

    public MergePdfTask(MergeTaskHolder holder, String outDir, String fileName, String password, List paths,
                        Activity activity, MergeTaskHolder.MergeCallback callback) {
        this.outDir = outDir;
        this.fileName = fileName;
        this.password = password;
        this.paths = paths;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        File output = new File(outDir, fileName + ".pdf");
        String result = null;
        Document document = new Document();
        try {
            if (paths == null || paths.isEmpty()) throw new IllegalArgumentException("No files");
            PdfCopy copy = new PdfCopy(document, new FileOutputStream(output));
            if (password != null && !password.isEmpty()) {
                byte[] secret = password.getBytes(StandardCharsets.UTF_8);
                copy.setEncryption(secret, secret, PdfWriter.ALLOW_PRINTING | PdfWriter.ALLOW_COPY, PdfWriter.ENCRYPTION_AES_128);
            }
            document.open();
            for (Object path : paths) {
                PdfReader reader = new PdfReader(String.valueOf(path));
                try {
                    for (int page = 1; page <= reader.getNumberOfPages(); page++) {
                        copy.addPage(copy.getImportedPage(reader, page));
                    }
                    copy.freeReader(reader);
                } finally {
                    reader.close();
                }
            }
            document.close();
            result = output.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            if (document.isOpen()) {
                try {
                    document.close();
                } catch (RuntimeException ignored) {
                    // the file is deleted below anyway
                }
            }
            output.delete();
        }
        FileUtils.scanFile(activity, output.getAbsolutePath(), null);
        if (callback != null) callback.onResult(result);
    }
}
