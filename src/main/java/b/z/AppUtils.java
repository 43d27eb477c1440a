package b.z;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;

import androidx.core.content.FileProvider;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.tool.album.data.DocImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.model.StorageHelper;
import app.pdf.listener.PdfConversionListener;
import app.pdf.listener.PdfCreator;

/**
 * The app's own static helpers: image, file, text and language utilities, each written for the
 * callers that use it.
 */
public final class AppUtils {

    // --- camera and crop helpers (capture, sample size, rotation) ---

    /** The shutter-sound player, created once by CameraCoreActivity and reused. */
    public static android.media.MediaPlayer shutterPlayer;

    /** Longest edge, in pixels, that sampleSizeFor() lets a decoded page image keep. */
    public static int maxDecodeEdge = 2048;

    /**
     * inSampleSize (a power of two, at least 1) for a decode whose bounds-only pass filled
     * outWidth/outHeight, so that the longest edge fits maxDecodeEdge.
     */
    public static int sampleSizeFor(android.graphics.BitmapFactory.Options options) {
        int sample = 1;
        int longest = Math.max(options.outWidth, options.outHeight);
        while (longest > 0 && longest / sample > maxDecodeEdge) {
            sample *= 2;
        }
        return sample;
    }

    /** EXIF orientation of an image file in degrees (0, 90, 180 or 270); 0 when unreadable. */
    public static int exifDegrees(String path) {
        if (path == null || !new java.io.File(path).isFile()) {
            return 0;
        }
        try {
            int orientation = new android.media.ExifInterface(path).getAttributeInt(
                    android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case android.media.ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case android.media.ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case android.media.ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /** A new bitmap turned clockwise by degrees; null stays null, 0 degrees returns the source. */
    public static android.graphics.Bitmap rotateBitmap(android.graphics.Bitmap source, int degrees) {
        if (source == null || degrees % 360 == 0) {
            return source;
        }
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postRotate(degrees);
        return android.graphics.Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Turns a captured picture upright: by the sensor orientation of camera cameraId plus
     * extraDegrees (no sensor turn when the camera's info cannot be read).
     */
    public static android.graphics.Bitmap uprightCameraBitmap(int cameraId, android.graphics.Bitmap bitmap, int extraDegrees) {
        int degrees = 0;
        try {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            android.hardware.Camera.getCameraInfo(cameraId, info);
            degrees = info.orientation;
        } catch (RuntimeException e) {
            degrees = 0;
        }
        return rotateBitmap(bitmap, (degrees + extraDegrees) % 360);
    }

    /**
     * Saves a captured JPEG, decoded with sampleSizeFor()'s sample size and turned upright by uprightCameraBitmap(), as
     * "camera_<millis>.jpg" in the camera folder; returns its path, or "" when it could not be
     * written.
     */
    public static String saveCameraPicture(android.content.Context context, int cameraId, byte[] data, int extraDegrees) {
        if (data == null || !app.model.StorageHelper.ensureCameraDir(context)) {
            return "";
        }
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSizeFor(options);
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            return "";
        }
        bitmap = uprightCameraBitmap(cameraId, bitmap, extraDegrees);
        java.io.File file = new java.io.File(app.model.StorageHelper.basePath + app.model.StorageHelper.cameraDir,
                "camera_" + System.currentTimeMillis() + ".jpg");
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 95, out);
        } catch (java.io.IOException e) {
            return "";
        }
        return file.getAbsolutePath();
    }

    /** The one scratch image that a PDF page is saved to before it goes to the cloud OCR screen. */
    public static File pdfPageScratchFile(Context context) {
        File dir = new File(context.getCacheDir(), "pdf_page");
        dir.mkdirs();
        return new File(dir, "page.jpg");
    }

    /** dp to pixels, rounded. */
    public static int dpToPx(android.content.Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- file screens (ui/file, ui/pdf) ----

    /** Date text of a list row, e.g. "2024-05-01 14:03". */
    public static String formatRowDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** Screen width in px. */
    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A short vibration as feedback when a drag starts; repeat keeps it going until cancelled. */
    public static void vibrate(Activity activity, boolean repeat) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(new long[]{0, 60}, repeat ? 1 : -1);
        }
    }

    /** Sorts the document's pages in place, newest first. */
    public static void sortPagesNewestFirst(DocFile file) {
        Collections.sort(file.getImages(), new Comparator<DocImage>() {
            @Override
            public int compare(DocImage a, DocImage b) {
                return Long.compare(b.createTime, a.createTime);
            }
        });
    }

    /** Sorts the document's pages in place, oldest first. */
    public static void sortPagesOldestFirst(DocFile file) {
        Collections.sort(file.getImages(), new Comparator<DocImage>() {
            @Override
            public int compare(DocImage a, DocImage b) {
                return Long.compare(a.createTime, b.createTime);
            }
        });
    }

    /** A content: uri for a file of the app, readable by the app that receives it. */
    private static Uri fileUri(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }

    private static ArrayList<Uri> pageUris(Context context, List<DocImage> images) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (images != null) {
            for (DocImage image : images) {
                String path = image.getFilterPath();
                if (path == null || path.isEmpty()) {
                    path = image.getPath();
                }
                if (path != null && new File(path).exists()) {
                    uris.add(fileUri(context, new File(path)));
                }
            }
        }
        return uris;
    }

    private static void startChooser(Context context, Intent intent, String title) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** Shares the page images (their filtered JPEGs). */
    public static void sharePageImages(Context context, List<DocImage> images) {
        ArrayList<Uri> uris = pageUris(context, images);
        if (uris.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/jpeg");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        startChooser(context, intent, "Share");
    }

    /** Emails the given page images. */
    public static void emailPageImages(Context context, List<DocImage> images) {
        ArrayList<Uri> uris = pageUris(context, images);
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Scan");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        startChooser(context, intent, "Please select app for email");
    }

    /** Emails the document's page images. */
    public static void emailDocumentImages(Context context, DocFile file) {
        emailPageImages(context, file.getImages());
    }

    /** Emails a PDF file. */
    public static void emailPdfFile(Context context, File pdf) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_SUBJECT, pdf.getName());
        intent.putExtra(Intent.EXTRA_STREAM, fileUri(context, pdf));
        startChooser(context, intent, "Please select app for email");
    }

    /** Emails the PDF at path. */
    public static void emailPdf(Context context, String pdfPath) {
        emailPdfFile(context, new File(pdfPath));
    }

    /** Shares the PDF at path. */
    public static void sharePdf(Context context, String pdfPath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, fileUri(context, new File(pdfPath)));
        startChooser(context, intent, "Share");
    }

    /**
     * Writes &lt;pdf dir&gt;/&lt;name&gt;.pdf of the pages in the background; handler then gets
     * what=successWhat with the path as obj, or 5 on failure.
     */
    private static void writePdf(Context context, List<DocImage> images, String name, final Handler handler, final int successWhat) {
        StorageHelper.ensureFoldersDir(context);
        File dir = new File(StorageHelper.getPdfDir());
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (DocImage image : images) {
            String path = image.getFilterPath();
            paths.add(path == null || path.isEmpty() ? image.getPath() : path);
        }
        PdfCreator creator = new PdfCreator();
        creator.listener = new PdfConversionListener() {
            @Override
            public void onSuccess(ArrayList<String> entries, String output) {
                handler.obtainMessage(successWhat, output).sendToTarget();
            }

            @Override
            public void onFailure(String message) {
                handler.obtainMessage(5).sendToTarget();
            }

            @Override
            public void onPageDone(int index) {
            }
        };
        creator.createPdfSimple((Activity) context, paths, new File(dir, name + ".pdf").getAbsolutePath(), null);
    }

    /** Builds the PDF of the pages, then handler msg 4 (path) shares it; 5 on failure. */
    public static void sharePagesAsPdf(Context context, List<DocImage> images, String name, Handler handler) {
        writePdf(context, images, name, handler, 4);
    }

    /** Builds the document's PDF and emails it when it is written. */
    public static void emailDocumentPdf(final Context context, DocFile file) {
        Handler handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 6 && msg.obj != null) {
                    emailPdf(context, (String) msg.obj);
                }
            }
        };
        writePdf(context, file.getImages(), file.getFileName(), handler, 6);
    }

    // ---- home and folder lists, rename dialogs (app/adapter, app/dialog) ----

    /**
     * Sorts a document list in place by the stored sort type, folders first: 1 newest update
     * first, 2 oldest first, 3 name A-Z, 4 name Z-A.
     */
    @SuppressWarnings("unchecked")
    public static void sortDocuments(List<DocFile> files, int sortType) {
        if (files == null) {
            return;
        }
        if (sortType == 2) {
            Collections.sort(files, new app.model.DocFileDescComparator());
        } else if (sortType == 3 || sortType == 4) {
            Collections.sort(files, new app.model.DocFileNameComparator(java.text.Collator.getInstance(Locale.getDefault())));
            if (sortType == 4) {
                // Reverses the names within each type, keeping the folders first.
                Collections.sort(files, Collections.reverseOrder(new app.model.DocFileNameComparator(java.text.Collator.getInstance(Locale.getDefault()))));
                Collections.sort(files);
            }
        } else {
            Collections.sort(files, new app.model.DocFileAscComparator());
        }
    }

    /** Time-stamp suffix of a default folder name, e.g. "_20240501_140305" (no forbidden chars). */
    public static String folderNameTimeSuffix(long millis) {
        return new SimpleDateFormat("_yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date(millis));
    }

    /** Characters a file or folder name must not hold: ASCII and full-width punctuation, line breaks, tabs. */
    private static final java.util.regex.Pattern FORBIDDEN_NAME_CHARS = java.util.regex.Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uFF01@#\uFFE5%\u2026\u2026&*\uFF08\uFF09\u2014\u2014+|{}\u3010\u3011\u2018\uFF1B\uFF1A\u201D\u201C\u2019\u3002\uFF0C\u3001\uFF1F\\\\\"]|\n|\r|\t");

    /** True when the name holds a character that a file or folder name must not have. */
    public static boolean hasForbiddenChars(String name) {
        return name != null && FORBIDDEN_NAME_CHARS.matcher(name).find();
    }

    /** Hides the soft keyboard shown for the view. */
    public static void hideKeyboard(android.view.View view) {
        if (view == null) {
            return;
        }
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses the view and shows the soft keyboard for it. */
    public static void showKeyboard(Context context, android.view.View view) {
        new app.model.ShowKeyboardTask(context, view).run();
    }

    // ---- Image helpers of the crop and filter screens (pure Java, so they also run on the JVM) ----

    /**
     * Applies one document filter preset and returns a new bitmap; src is never changed, so
     * presets never stack. Null gives null. Safe to call from several threads at once.
     */
    public static android.graphics.Bitmap applyFilter(app.image.view.FilterItem.FilterType type, android.graphics.Bitmap src) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        if (type != null) {
            switch (type) {
                case AUTO:
                    imgAutoLevels(px);
                    break;
                case COLOR1:
                    // enhance: even out the lighting, stretch, sharpen, colours kept
                    imgWhitenBackground(px, w, h);
                    imgAutoLevels(px);
                    imgSharpen(px, w, h, 0.6f);
                    imgAdjust(px, 1.1f, 1.1f, 0);
                    break;
                case PHOTO:
                    imgAdjust(px, 1.08f, 1.15f, 6);
                    break;
                case COLOR2:
                    // vivid colour on a white page
                    imgWhitenBackground(px, w, h);
                    imgAdjust(px, 1.2f, 1.45f, 0);
                    break;
                case BW1:
                    imgAdaptiveThreshold(px, w, h);
                    break;
                case BW2:
                    imgOtsuThreshold(px);
                    break;
                case GRAY:
                    imgGray(px);
                    break;
                default:
                    break;
            }
        }
        android.graphics.Bitmap out = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /** Scales src down (never up) to fit maxW x maxH, keeping its aspect ratio, by box averaging. */
    public static android.graphics.Bitmap scaleDownToFit(android.graphics.Bitmap src, int maxW, int maxH) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        float r = Math.min(1f, Math.min(maxW / (float) w, maxH / (float) h));
        int nw = Math.max(1, Math.round(w * r));
        int nh = Math.max(1, Math.round(h * r));
        if (nw == w && nh == h) {
            return src;
        }
        int[] in = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        int[] out = new int[nw * nh];
        for (int y = 0; y < nh; y++) {
            int y0 = y * h / nh;
            int y1 = Math.max(y0 + 1, (y + 1) * h / nh);
            for (int x = 0; x < nw; x++) {
                int x0 = x * w / nw;
                int x1 = Math.max(x0 + 1, (x + 1) * w / nw);
                long sr = 0, sg = 0, sb = 0;
                int n = 0;
                for (int yy = y0; yy < y1; yy++) {
                    for (int xx = x0; xx < x1; xx++) {
                        int c = in[yy * w + xx];
                        sr += (c >> 16) & 0xFF;
                        sg += (c >> 8) & 0xFF;
                        sb += c & 0xFF;
                        n++;
                    }
                }
                out[y * nw + x] = 0xFF000000 | (int) (sr / n) << 16 | (int) (sg / n) << 8 | (int) (sb / n);
            }
        }
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(nw, nh, android.graphics.Bitmap.Config.ARGB_8888);
        b.setPixels(out, 0, nw, 0, 0, nw, nh);
        return b;
    }

    private static int imgLum(int c) {
        return (((c >> 16) & 0xFF) * 299 + ((c >> 8) & 0xFF) * 587 + (c & 0xFF) * 114) / 1000;
    }

    private static int imgClamp(float v) {
        return v < 0 ? 0 : (v > 255 ? 255 : (int) (v + 0.5f));
    }

    /** Stretches the levels so that 0.5 % of the pixels end up black and 0.5 % white. */
    private static void imgAutoLevels(int[] px) {
        int[] hist = new int[256];
        for (int c : px) {
            hist[imgLum(c)]++;
        }
        int cut = px.length / 200;
        int low = 0, high = 255, sum = 0;
        while (low < 255 && (sum += hist[low]) <= cut) {
            low++;
        }
        sum = 0;
        while (high > 0 && (sum += hist[high]) <= cut) {
            high--;
        }
        if (high - low < 10) {
            return;
        }
        int[] lut = new int[256];
        for (int i = 0; i < 256; i++) {
            lut[i] = imgClamp((i - low) * 255f / (high - low));
        }
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            px[i] = 0xFF000000 | lut[(c >> 16) & 0xFF] << 16 | lut[(c >> 8) & 0xFF] << 8 | lut[c & 0xFF];
        }
    }

    /** Saturation, then contrast around mid grey, then brightness. */
    private static void imgAdjust(int[] px, float contrast, float saturation, int brightness) {
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            int l = imgLum(c);
            float r = l + (((c >> 16) & 0xFF) - l) * saturation;
            float g = l + (((c >> 8) & 0xFF) - l) * saturation;
            float b = l + ((c & 0xFF) - l) * saturation;
            px[i] = 0xFF000000 | imgClamp((r - 128) * contrast + 128 + brightness) << 16
                    | imgClamp((g - 128) * contrast + 128 + brightness) << 8 | imgClamp((b - 128) * contrast + 128 + brightness);
        }
    }

    private static void imgGray(int[] px) {
        for (int i = 0; i < px.length; i++) {
            int l = imgLum(px[i]);
            px[i] = 0xFF000000 | l << 16 | l << 8 | l;
        }
    }

    /** Unsharp mask against the 3x3 mean. */
    private static void imgSharpen(int[] px, int w, int h, float amount) {
        if (w < 3 || h < 3) {
            return;
        }
        int[] src = px.clone();
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                int out = 0xFF000000;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int s = 0;
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dx = -1; dx <= 1; dx++) {
                            s += (src[i + dy * w + dx] >> shift) & 0xFF;
                        }
                    }
                    int v = (src[i] >> shift) & 0xFF;
                    out |= imgClamp(v + amount * (v - s / 9f)) << shift;
                }
                px[i] = out;
            }
        }
    }

    /**
     * Per-block statistic of the luminance on a grid of bs x bs blocks: the 90th percentile
     * (paper brightness) when percentile is true, else the mean.
     */
    private static float[] imgBlockGrid(int[] px, int w, int h, int bs, boolean percentile) {
        int gw = (w + bs - 1) / bs;
        int gh = (h + bs - 1) / bs;
        float[] grid = new float[gw * gh];
        int[] hist = new int[256];
        for (int gy = 0; gy < gh; gy++) {
            for (int gx = 0; gx < gw; gx++) {
                java.util.Arrays.fill(hist, 0);
                int n = 0;
                long sum = 0;
                for (int y = gy * bs; y < Math.min(h, gy * bs + bs); y++) {
                    for (int x = gx * bs; x < Math.min(w, gx * bs + bs); x++) {
                        int l = imgLum(px[y * w + x]);
                        hist[l]++;
                        sum += l;
                        n++;
                    }
                }
                if (percentile) {
                    int target = n * 9 / 10, acc = 0, v = 0;
                    while (v < 255 && (acc += hist[v]) < target) {
                        v++;
                    }
                    grid[gy * gw + gx] = v;
                } else {
                    grid[gy * gw + gx] = n == 0 ? 255 : sum / (float) n;
                }
            }
        }
        return grid;
    }

    /** Bilinear value of the block grid at pixel (x, y), between block centres. */
    private static float imgGridAt(float[] grid, int gw, int gh, int bs, int x, int y) {
        float fx = Math.max(0, Math.min(gw - 1, (x + 0.5f) / bs - 0.5f));
        float fy = Math.max(0, Math.min(gh - 1, (y + 0.5f) / bs - 0.5f));
        int x0 = (int) fx, y0 = (int) fy;
        int x1 = Math.min(gw - 1, x0 + 1), y1 = Math.min(gh - 1, y0 + 1);
        float ax = fx - x0, ay = fy - y0;
        float top = grid[y0 * gw + x0] * (1 - ax) + grid[y0 * gw + x1] * ax;
        float bottom = grid[y1 * gw + x0] * (1 - ax) + grid[y1 * gw + x1] * ax;
        return top * (1 - ay) + bottom * ay;
    }

    private static int imgBlockSize(int w, int h) {
        return Math.max(8, Math.min(w, h) / 16);
    }

    /** Divides out the local paper brightness, so shadows and uneven light turn into white. */
    private static void imgWhitenBackground(int[] px, int w, int h) {
        int bs = imgBlockSize(w, h);
        int gw = (w + bs - 1) / bs, gh = (h + bs - 1) / bs;
        float[] grid = imgBlockGrid(px, w, h, bs, true);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float k = Math.min(3f, 255f / Math.max(1f, imgGridAt(grid, gw, gh, bs, x, y)));
                int c = px[y * w + x];
                px[y * w + x] = 0xFF000000 | imgClamp(((c >> 16) & 0xFF) * k) << 16
                        | imgClamp(((c >> 8) & 0xFF) * k) << 8 | imgClamp((c & 0xFF) * k);
            }
        }
    }

    /** Black where a pixel is clearly darker than its neighbourhood mean, white elsewhere. */
    private static void imgAdaptiveThreshold(int[] px, int w, int h) {
        int bs = Math.max(8, Math.min(w, h) / 24);
        int gw = (w + bs - 1) / bs, gh = (h + bs - 1) / bs;
        float[] grid = imgBlockGrid(px, w, h, bs, false);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean ink = imgLum(px[y * w + x]) < imgGridAt(grid, gw, gh, bs, x, y) - 12;
                px[y * w + x] = ink ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
    }

    /** One global threshold chosen by Otsu's method. */
    private static void imgOtsuThreshold(int[] px) {
        int[] hist = new int[256];
        for (int c : px) {
            hist[imgLum(c)]++;
        }
        long total = px.length, sumAll = 0;
        for (int i = 0; i < 256; i++) {
            sumAll += (long) i * hist[i];
        }
        long wB = 0, sumB = 0;
        double best = -1;
        int threshold = 128;
        for (int t = 0; t < 256; t++) {
            wB += hist[t];
            if (wB == 0) {
                continue;
            }
            long wF = total - wB;
            if (wF == 0) {
                break;
            }
            sumB += (long) t * hist[t];
            double mB = sumB / (double) wB, mF = (sumAll - sumB) / (double) wF;
            double between = (double) wB * wF * (mB - mF) * (mB - mF);
            if (between > best) {
                best = between;
                threshold = t;
            }
        }
        for (int i = 0; i < px.length; i++) {
            px[i] = imgLum(px[i]) > threshold ? 0xFFFFFFFF : 0xFF000000;
        }
    }

    // ---- Box, PDF reader, office files, translate, OCR and photo repair ----

    /** File name of path without its folders and its last extension: "/a/report.v2.docx" gives "report.v2". */
    public static String baseName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The whole text file, read as UTF-8. */
    public static String readText(File file) throws java.io.IOException {
        return new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Writes &lt;app documents&gt;/PDF/&lt;name&gt;.pdf of the parts in order (STRING text,
     * PICTURE image bytes, the pages of a PDF) and returns the file.
     */
    public static File writeBoxPdf(Context context, List<app.scan.box.ResultData> parts, String name) throws java.io.IOException {
        try (app.scan.core.box.BoxPdf pdf = new app.scan.core.box.BoxPdf(context, name, null)) {
            for (app.scan.box.ResultData part : parts) {
                if (part.type == app.scan.box.ResultData.ContentType.STRING) {
                    for (String line : part.getText().split("\n", -1)) {
                        pdf.text(line, 11, com.lowagie.text.Font.NORMAL);
                    }
                } else if (part.type == app.scan.box.ResultData.ContentType.PICTURE && part.getData() != null) {
                    pdf.image(part.getData());
                } else if (part.type == app.scan.box.ResultData.ContentType.PDF && part.getData() != null) {
                    pdf.pdfPages(part.getData());
                }
            }
            return pdf.file;
        } catch (RuntimeException e) {
            throw new java.io.IOException("Can't write " + name + ".pdf", e);
        }
    }

    /**
     * The file path behind uri, or null when it has none the app can read: file: uris, the
     * primary-storage documents provider, and MediaStore-style "_data" columns.
     */
    public static String pathOfUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            if (android.provider.DocumentsContract.isDocumentUri(context, uri)
                    && "com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String[] split = android.provider.DocumentsContract.getDocumentId(uri).split(":", 2);
                if (split.length == 2 && "primary".equalsIgnoreCase(split[0])) {
                    return android.os.Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
        } catch (RuntimeException e) {
            return null;
        }
        return dataPathOf(context, uri);
    }

    /** The display name of uri (e.g. "report.pdf"), or "" when it has none. */
    public static String displayNameOf(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        try (android.database.Cursor cursor = context.getContentResolver().query(uri,
                new String[]{android.provider.OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // No provider or no such column: fall back to the uri's last segment.
        }
        String last = uri.getLastPathSegment();
        return last == null ? "" : new File(last).getName();
    }

    /** The "_data" path of a content uri (e.g. a gallery image), or null when there is none. */
    public static String dataPathOf(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (android.database.Cursor cursor = context.getContentResolver().query(uri,
                new String[]{android.provider.MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                String path = cursor.getString(0);
                return path == null || path.isEmpty() ? null : path;
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    /** The PDFs opened before (copies in &lt;external files&gt;/document), newest first. */
    public static List<File> openedPdfs(Context context) {
        List<File> files = new ArrayList<>();
        File dir = context.getExternalFilesDir("document");
        File[] all = dir == null ? null : dir.listFiles();
        if (all != null) {
            for (File file : all) {
                if (file.isFile() && file.getName().toLowerCase(Locale.ROOT).endsWith(".pdf")) {
                    files.add(file);
                }
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return files;
    }

    /**
     * The folder for the page images of pdf, one per version of the file (name, size and time);
     * not created here.
     */
    public static File pageImageFolder(Context context, File pdf) {
        return new File(new File(context.getCacheDir(), "pdf_pages"),
                pdf.getName() + "_" + pdf.length() + "_" + pdf.lastModified());
    }

    /** The Locale of a translation language code (the translation service's codes, e.g. "jp", "kor", "cht"). */
    public static Locale localeOfLanguageCode(String code) {
        switch (code) {
            case "zh": return Locale.SIMPLIFIED_CHINESE;
            case "cht": return Locale.TRADITIONAL_CHINESE;
            case "en": return Locale.ENGLISH;
            case "jp": return Locale.JAPANESE;
            case "kor": return Locale.KOREAN;
            case "fra": return Locale.FRENCH;
            case "spa": return new Locale("es");
            case "ara": return new Locale("ar");
            case "bul": return new Locale("bg");
            case "est": return new Locale("et");
            case "dan": return new Locale("da");
            case "fin": return new Locale("fi");
            case "rom": return new Locale("ro");
            case "slo": return new Locale("sl");
            case "swe": return new Locale("sv");
            case "vie": return new Locale("vi");
            case "wyw": return new Locale("lzh");
            default: return new Locale(code);
        }
    }

    private static android.content.SharedPreferences translationPrefs(Context context) {
        return context.getSharedPreferences("prefs_translation", Context.MODE_PRIVATE);
    }

    /** The source language code of photo translation; "" means detect it. */
    public static String sourceLanguage(Context context) {
        return translationPrefs(context).getString("source_language", "");
    }

    /** The target language code of photo translation; English until one is chosen. */
    public static String targetLanguage(Context context) {
        return translationPrefs(context).getString("target_language", "en");
    }

    public static void setSourceLanguage(Context context, String code) {
        translationPrefs(context).edit().putString("source_language", code == null ? "" : code).apply();
    }

    public static void setTargetLanguage(Context context, String code) {
        translationPrefs(context).edit().putString("target_language", code).apply();
    }

    /**
     * An access token of the image-process service: mode 2 with the colourize keys, 1 with the
     * enhance keys; "" when none could be had.
     */
    public static String imageProcessToken(int mode) {
        String id = mode == 2 ? com.solletor.scanner.AppLibrary.getColorizeClientId() : com.solletor.scanner.AppLibrary.getEnhanceClientId();
        String secret = mode == 2 ? com.solletor.scanner.AppLibrary.getColorizeClientSecret() : com.solletor.scanner.AppLibrary.getEnhanceClientSecret();
        try {
            String url = app.ocr.ServiceUrl.of("oauth", "https://aip.baidubce.com/oauth/2.0/token")
                    + "?grant_type=client_credentials&client_id=" + java.net.URLEncoder.encode(id, "UTF-8")
                    + "&client_secret=" + java.net.URLEncoder.encode(secret, "UTF-8");
            org.json.JSONObject json = new org.json.JSONObject(post(url, ""));
            return json.optString("access_token", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** POSTs the form body to url with access_token=token and returns the response text. */
    public static String postForm(String url, String token, String body) throws java.io.IOException {
        return post(url + (url.contains("?") ? "&" : "?") + "access_token=" + java.net.URLEncoder.encode(token, "UTF-8"), body);
    }

    private static String post(String url, String body) throws java.io.IOException {
        java.net.HttpURLConnection con = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        try {
            con.setRequestMethod("POST");
            con.setConnectTimeout(10000);
            con.setReadTimeout(60000);
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (java.io.OutputStream out = con.getOutputStream()) {
                out.write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            java.io.InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
            if (in == null) {
                throw new java.io.IOException("HTTP " + con.getResponseCode());
            }
            try (java.io.InputStream stream = in) {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = stream.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                return new String(bytes.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } finally {
            con.disconnect();
        }
    }

    /**
     * The image in base64 text (as the image services return it) decoded; null if its bytes aren't
     * an image. Text that isn't base64 throws IllegalArgumentException, which the repair reports.
     */
    public static android.graphics.Bitmap decodeBase64Bitmap(String base64) {
        byte[] bytes = android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
        return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
