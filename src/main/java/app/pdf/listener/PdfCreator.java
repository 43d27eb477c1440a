/*
 * Builds a PDF from image files on a background executor, one image per page, optionally burning a
 * tiled text watermark into each image first. createPdf deletes any existing output and submits a
 * PdfWriterTask. The task posts progress, success or failure back to the UI thread through small
 * Runnables that call the shared listener field. That listener must be set before createPdf,
 * because the posted tasks call it without a null check.
 */
package app.pdf.listener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import app.model.TaskExecutor;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PdfCreator {
    public PdfConversionListener listener;

    /**
     * filesize names an OpenPDF page size such as "A4"; watermark is the text to tile, or null or
     * empty for none.
     */
    public void createPdf(Activity activity, List<String> paths, String outputPath, String filesize, String watermark) {
        File file1 = new File(outputPath);
        // A stale file at outputPath is removed up front; the log only records a successful
        // delete.
        if (file1.exists() && file1.delete()) {
            Log.e("check_delete", "delete_success");
        }
        // The paths are copied into a new list, so later changes to the caller's list do not
        // affect the running task.
        TaskExecutor.Holder.INSTANCE.execute(
                new PdfWriterTask(this, filesize, outputPath, new ArrayList(paths), activity, watermark));
    }

    public void createPdfSimple(Activity activity, List<String> paths, String outputPath, String filesize) {
        createPdf(activity, paths, outputPath, filesize, null);
    }

    /**
     * Returns a new bitmap the size of originalBitmap: white background, the original drawn over
     * it, then the text repeated in rows rotated -35 degrees in translucent black. i and i2 set
     * the tiling extent. Returns null if memory runs out.
     */
    public static Bitmap createWatermarkBitmap(Context context, String str, int i, int i2, Bitmap originalBitmap) {
        int i3;
        String content = str;
        Bitmap icon = null;
        // Unit 2 is scaled pixels (15sp text) and unit 1 is density pixels (25dp gap), so both
        // grow with screen density.
        float textSize = TypedValue.applyDimension(2, 15.0f, context.getResources().getDisplayMetrics());
        float applyDimension = TypedValue.applyDimension(1, 25.0f, context.getResources().getDisplayMetrics());
        // Square of the longer side; for a 300x400 image i3 = 160000 and sqrt becomes 565.
        if (i > i2) {
            i3 = i * i;
        } else {
            i3 = i2 * i2;
        }
        // Diagonal of the square built on the longer side, so the rotated text covers the whole page
        int sqrt = (int) Math.sqrt(((double) i3) * 2.0);
        Paint paint = new Paint(1);
        Rect rect = new Rect();
        paint.setTextSize(textSize);
        paint.getTextBounds(content, 0, content.length(), rect);
        int width = rect.width();
        int height = rect.height();
        try {
            int i4 = height;
            int i5 = width;
            icon = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap bitmap = icon;
            // The white fill comes first, so transparent pixels of the original come out white in
            // the JPEG.
            new Canvas(bitmap).drawColor(-1);
            Canvas canvas = new Canvas(icon);
            // Black with alpha 51 of 255, about 20% opacity, so the page underneath stays
            // readable.
            paint.setColor(-16777216);
            paint.setAlpha(51);
            paint.setDither(true);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(originalBitmap, new Matrix(), new Paint());
            float f = applyDimension;
            int i6 = i5;
            int i7 = i4;
            Canvas canvas2 = canvas;
            // Before rotating, the origin is pushed left and down by (sqrt - longer side) plus the
            // gap; with side 400 and sqrt 565 that is 165 plus the gap each way.
            if (i > i2) {
                canvas2.translate(((float) (i - sqrt)) - f, ((float) (sqrt - i)) + f);
            } else {
                canvas2.translate(((float) (i2 - sqrt)) - f, ((float) (sqrt - i2)) + f);
            }
            canvas2.rotate(-35.0f);
            // Tile the text in rows, every other row shifted by half the text width
            int i9 = 0;
            // Both x and y run from 0 to sqrt inclusive, stepping by text width plus gap across
            // and by text height plus gap down.
            while (i9 <= sqrt) {
                int i11 = 0;
                int i12 = 0;
                while (i11 <= sqrt) {
                    if (i12 % 2 == 0) {
                        canvas2.drawText(content, (float) i9, (float) i11, paint);
                    } else {
                        canvas2.drawText(content, (float) (i9 + (i6 / 2)), (float) i11, paint);
                    }
                    i11 = (int) (((float) i11) + f + ((float) i7));
                    i12++;
                }
                i9 = (int) (((float) (i9 + i6)) + f);
            }
            canvas2.save();
            return icon;
        } catch (OutOfMemoryError unused) {
            if (icon != null && !icon.isRecycled()) {
                icon.recycle();
            }
            return null;
        }
    }

    /**
     * Runnable holding one conversion job; it runs on the TaskExecutor and reports back through
     * the enclosing creator's listener.
     */
    class PdfWriterTask implements Runnable {
        final PdfCreator creator;
        final ArrayList imagePaths;
        final String outputPath;
        final Activity activity;
        /**
         * Read and incremented only by PageProgressTask on the UI thread, so reported indexes
         * start at 0.
         */
        public int pageIndex;
        final String pageSize;
        final String watermark;


        public PdfWriterTask(PdfCreator creator, String pageSize, String outputPath, ArrayList entries, Activity activity, String content) {
            this.creator = creator;
            this.pageSize = pageSize;
            this.outputPath = outputPath;
            this.imagePaths = entries;
            this.activity = activity;
            this.watermark = content;
            this.pageIndex = 0;
        }

        public void run() {
            Document document = null;
            FileOutputStream outputStream = null;
            try {
                Rectangle rectangle = PageSize.A4;
                // An empty or null pageSize falls back to A4; otherwise OpenPDF looks the size up by
                // name.
                if (!TextUtils.isEmpty(this.pageSize)) {
                    rectangle = PageSize.getRectangle(this.pageSize);
                    rectangle.toString();
                }
                document = new Document(rectangle);
                outputStream = new FileOutputStream(this.outputPath);
                // The writer must be bound before document.open(), so that page content is written
                // to outputStream.
                PdfWriter.getInstance(document, outputStream);
                document.open();
                for (int i = 0; i < this.imagePaths.size(); i++) {
                    // Progress is posted before each page, so for three images the listener sees
                    // 0, 1 and 2, possibly after later pages are already written.
                    this.activity.runOnUiThread(new PageProgressTask(this));
                    document.newPage();
                    Image image = null;
                    if (!TextUtils.isEmpty(this.watermark)) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        Bitmap bitmap = BitmapFactory.decodeFile((String) this.imagePaths.get(i), options);
                        Bitmap createWatermarkBitmap = PdfCreator.createWatermarkBitmap(this.activity,
                                this.watermark, bitmap.getWidth(), bitmap.getHeight(), bitmap);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        if (createWatermarkBitmap != null) {
                            // The bitmap is compressed as JPEG at quality 100; when the watermark
                            // bitmap is null nothing is written and the stream stays empty.
                            createWatermarkBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        }
                        image = Image.getInstance(byteArrayOutputStream.toByteArray());
                    } else {
                        image = Image.getInstance((String) this.imagePaths.get(i));
                    }
                    // Only images at least as wide or as tall as the page are shrunk, keeping
                    // their aspect ratio; smaller images keep their size.
                    if (image.getWidth() >= document.getPageSize().getWidth() || image.getHeight() >= document.getPageSize().getHeight()) {
                        image.scaleToFit(document.getPageSize().getWidth(), document.getPageSize().getHeight());
                    }
                    // Centers the image: an image scaled to 500x700 on A4 (595x842 points) is
                    // placed at (47.5, 71).
                    image.setAbsolutePosition((document.getPageSize().getWidth() - image.getScaledWidth()) / 2.0f, (document.getPageSize().getHeight() - image.getScaledHeight()) / 2.0f);
                    document.add(image);
                }
                document.close();
                this.activity.runOnUiThread(new PdfSuccessTask(this));
            } catch (Exception e) {
                e.printStackTrace();
                closeQuietly(document, outputStream);
                new File(this.outputPath).delete();
                this.activity.runOnUiThread(new PdfErrorTask(this));
            }
        }

        /**
         * Each close has its own try, so an exception from the document does not skip closing the
         * stream.
         */
        private void closeQuietly(Document document, FileOutputStream outputStream) {
            try {
                if (document != null && document.isOpen()) {
                    document.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception ignored) {
            }
        }

        class PageProgressTask implements Runnable {
            final PdfWriterTask writerTask;

            public PageProgressTask(PdfWriterTask writerTask) {
                this.writerTask = writerTask;
            }

            public void run() {
                // Post-increment: the current value is reported, then advanced for the next page.
                writerTask.creator.listener.onPageDone(writerTask.pageIndex++);
            }
        }

        class PdfSuccessTask implements Runnable {
            final PdfWriterTask writerTask;

            public PdfSuccessTask(PdfWriterTask writerTask) {
                this.writerTask = writerTask;
            }

            public void run() {
                writerTask.creator.listener.onSuccess(writerTask.imagePaths, writerTask.outputPath);
            }
        }

        class PdfErrorTask implements Runnable {
            final PdfWriterTask writerTask;

            public PdfErrorTask(PdfWriterTask writerTask) {
                this.writerTask = writerTask;
            }

            public void run() {
                writerTask.creator.listener.onFailure("error");
            }
        }
    }
}
