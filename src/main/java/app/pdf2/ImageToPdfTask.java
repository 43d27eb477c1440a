package app.pdf2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import app.pdf.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Makes "&lt;outDir&gt;/&lt;name&gt;.pdf" from images, one A4 page each, the image centred and
 * scaled down to fit. A non-empty password encrypts it (AES 128; the password opens it and also
 * unlocks it). The callback gets the path, or null on failure, on this worker thread.
 */
public class ImageToPdfTask implements Runnable {
    public final ArrayList<String> imagePaths;
    public final String name;
    public final String password;
    public final String outDir;
    public final Activity activity;
    public final ImageToPdfTaskHolder.ImageToPdfCallback callback;

    public ImageToPdfTask(ImageToPdfTaskHolder holder, ArrayList<String> imagePaths, String name, String password,
                          String outDir, Activity activity, ImageToPdfTaskHolder.ImageToPdfCallback callback) {
        this.imagePaths = imagePaths;
        this.name = name;
        this.password = password;
        this.outDir = outDir;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        File output = new File(outDir, name + ".pdf");
        String result = null;
        Document document = new Document(PageSize.A4, 0, 0, 0, 0);
        try {
            if (imagePaths == null || imagePaths.isEmpty()) throw new IllegalArgumentException("No images");
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(output));
            if (password != null && !password.isEmpty()) {
                byte[] secret = password.getBytes(StandardCharsets.UTF_8);
                writer.setEncryption(secret, secret, PdfWriter.ALLOW_PRINTING | PdfWriter.ALLOW_COPY, PdfWriter.ENCRYPTION_AES_128);
            }
            document.open();
            for (String path : imagePaths) {
                document.newPage();
                Image image = loadImage(activity, path);
                placeImage(image, document.getPageSize());
                document.add(image);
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

    /** Scales image down to fit page when it is larger, and centres it on page. */
    static void placeImage(Image image, Rectangle page) {
        if (image.getWidth() > page.getWidth() || image.getHeight() > page.getHeight()) {
            image.scaleToFit(page.getWidth(), page.getHeight());
        }
        image.setAbsolutePosition((page.getWidth() - image.getScaledWidth()) / 2f,
                (page.getHeight() - image.getScaledHeight()) / 2f);
    }

    /**
     * The image at pathOrUri (a file path, or a file: or content: Uri). Formats OpenPDF cannot read
     * itself (WebP, HEIF ...) are decoded by Android and passed on as JPEG.
     */
    static Image loadImage(Context context, String pathOrUri) throws Exception {
        Uri uri = Uri.parse(pathOrUri);
        byte[] bytes;
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            bytes = readAll(new java.io.FileInputStream(uri.getScheme() == null ? pathOrUri : uri.getPath()));
        } else {
            bytes = readAll(context.getContentResolver().openInputStream(uri));
        }
        try {
            return Image.getInstance(bytes);
        } catch (Exception e) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) throw e;
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
            bitmap.recycle();
            return Image.getInstance(jpeg.toByteArray());
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        if (in == null) throw new java.io.FileNotFoundException();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
