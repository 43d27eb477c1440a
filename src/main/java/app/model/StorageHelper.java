/*
 * Builds and creates the app's storage paths and writes or copies image files. externalPath is
 * fixed once at class load. Each ensure method recomputes cachePath and basePath and creates one
 * subdirectory under basePath. basePath is externalPath when external storage is mounted and the
 * cache directory otherwise. The copy helpers return false on failure, while the JPEG writers
 * rethrow IOException unchecked through sneakyThrow.
 */
package app.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import app.text.format.StringFormatUtils;
import com.solletor.scanner.app.ScanApp;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageHelper {
    public static String basePath; // basePath 值可能是 externalPath，也可以是 cachePath
    public static String externalPath; // generally the sdcard
    public static String cachePath; // generally the internal storage

    /**
     * The subpaths begin with the separator and are appended directly to basePath; a basePath of
     * /b gives /b/local/scanner/image_filter.
     */
    public static String imageFilterDir = File.separator + "local" + File.separator + "scanner" + File.separator + "image_filter";
    public static String cameraDir = File.separator + "local" + File.separator + "camera";
    public static String foldersDir = File.separator + "local" + File.separator + "folders";
    /**
     * pdfDir lies inside foldersDir, so ensureFoldersDir alone does not create it.
     */
    public static String pdfDir = File.separator + "local" + File.separator + "folders" + File.separator + "pdf";

    static {
        // Runs once at class load and needs ScanApp.instance already set. getExternalFilesDir
        // returns null when shared storage is unavailable, hence the fallback to internal files.
        File extStorage = ScanApp.instance.getExternalFilesDir(null);
        if (extStorage == null) {
            extStorage = ScanApp.instance.getFilesDir();
        }
        StorageHelper.externalPath = extStorage.getAbsolutePath(); // SD 卡路径
    }

    /**
     * Each call returns the same copied.png path in the Downloads files directory, or in internal
     * files, after deleting any earlier file there, so only one such file exists at a time.
     */
    public static File createCopiedFile() {
        File baseDir = ScanApp.instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (baseDir == null) {
            baseDir = ScanApp.instance.getFilesDir();
        }
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        final String filepath = baseDir.getAbsolutePath() + File.separator + "copied.png";
        final File file = new File(filepath);
        if (file.exists()) {
            file.delete();
        }
        // A createNewFile failure is only printed, and the File is returned whether or not it was
        // created.
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 将图片以 jpg 格式保存到 images 目录，返回文件路径
     */
    public static String saveBitmapAsJpg(Context context, String name, Bitmap bitmap) {
        try {
            if (bitmap == null) {
                return null;
            }
            // Also sets the static cachePath as a side effect.
            cachePath = context.getCacheDir().getPath();
            // The images go into a directory named .nomedia under local/images, which mkdirs
            // creates along with any missing parents.
            String folderPath = StringFormatUtils.appendTwoStringsToString(new StringBuilder(),
                    Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? externalPath : StorageHelper.cachePath, "/local/images/.nomedia");
            File folder = new File(folderPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            StringBuilder stringBuilder = StringFormatUtils.newBuilderOfString(folderPath);
            stringBuilder.append(File.separator);
            stringBuilder.append(name);
            stringBuilder.append(".jpg");
            File mediaFile = new File(stringBuilder.toString());
            // An existing file of this name is not an error: the stream opened next truncates and
            // rewrites it.
            if (mediaFile.createNewFile()) {
                mediaFile.getAbsolutePath();
            }
            FileOutputStream outputStream = new FileOutputStream(mediaFile);
            try {
                // 第二个参数为图片质量，取值 0~100，这里 100 代表不压缩
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            return mediaFile.getAbsolutePath();
        } catch (IOException e) {
            // A null bitmap returns null before any disk access; an IOException escapes unchecked,
            // so callers get no compile-time warning.
            throw sneakyThrow(e);
        }
    }

    /**
     * Copies inputStream into copiedFile, replacing its contents. The input is closed even when
     * opening the output throws. Returns true on success and false after printing an IOException.
     */
    public static boolean copyStream(File copiedFile, InputStream inputStream) {
        try {
            try {
                final OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(copiedFile));
                try {
                    final byte[] buffer = new byte[8192]; // input stream 流入时的读取缓存
                    int c;
                    while ((c = inputStream.read(buffer, 0, buffer.length)) != -1) {
                        outputStream.write(buffer, 0, c);
                    }
                } finally {
                    outputStream.close();
                }
            } finally {
                inputStream.close();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false, copying nothing, when input is missing, isn't a regular file or isn't
     * readable. Any exception during the copy also gives false and is dropped without a trace. The
     * destination's directory must already exist, because nothing here creates it.
     */
    public static boolean copyFile(String input, File copiedFile) {
        try {
            File input_file = new File(input);
            if (!input_file.exists())
                return false;
            if (!input_file.isFile())
                return false;
            if (!input_file.canRead())
                return false;
            FileInputStream fin = new FileInputStream(input);
            try {
                // Append is false, so existing destination content is replaced. A write that fails
                // partway leaves a partial file, and false is returned.
                FileOutputStream fot = new FileOutputStream(copiedFile.getAbsolutePath(), false);
                try {
                    byte[] arr = new byte[1024];
                    int length = 0;
                    while (-1 != (length = fin.read(arr))) {
                        fot.write(arr, 0, length);
                    }
                } finally {
                    fot.close();
                }
            } finally {
                fin.close();
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 保证图片采集目录存在
     */
    public static boolean ensureCameraDir(final Context context) {
        // Overwrites the shared basePath on every call, so getPdfDir follows the storage state
        // seen by the last ensure call.
        cachePath = context.getCacheDir().getPath();
        basePath = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? externalPath : cachePath;
        File dir = new File(basePath + cameraDir);
        if (dir.exists()) {
            return true;
        }
        // mkdirs also creates missing parents, so local and camera are both made when only
        // basePath exists.
        return dir.mkdirs();
    }

    /**
     * 保证滤镜图片目录存在
     */
    public static boolean ensureFilterDir(final Context context) {
        cachePath = context.getCacheDir().getPath();
        basePath = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? externalPath : cachePath;
        // imageFilterDir is three levels deep, local/scanner/image_filter, all created together by
        // mkdirs.
        File dir = new File(basePath + imageFilterDir);
        dir.getAbsolutePath();
        boolean exists = dir.exists();
        if (exists) {
            return true;
        }
        return dir.mkdirs();
    }

    /**
     * 保证某一个 Folder 目录存在
     */
    public static boolean ensureFolder(final Context context, final String fileName) {
        cachePath = context.getCacheDir().getPath();
        basePath = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? externalPath : cachePath;
        // A fileName containing separators yields nested directories, and mkdirs creates them all.
        File dir = new File(basePath + foldersDir + File.separator + fileName);
        if (dir.exists()) {
            return true;
        }
        return dir.mkdirs();
    }

    /**
     * 保证 Folders 目录存在
     */
    public static boolean ensureFoldersDir(final Context context) {
        cachePath = context.getCacheDir().getPath();
        basePath = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? externalPath : cachePath;
        // Creates local/folders only; the pdf subdirectory inside it is left to callers.
        File dir = new File(basePath + foldersDir);
        if (dir.exists()) {
            return true;
        }
        return dir.mkdirs();
    }

    /**
     * basePath is set only by the ensure methods; before any of them has run, externalPath is
     * used.
     */
    public static String getPdfDir() {
        // With basePath /b this returns /b/local/folders/pdf; the directory is not created here.
        return (basePath != null ? basePath : externalPath) + pdfDir;
    }

    /**
     * 保存图片到已存在的文件中
     *
     * @param destImageFile 目标图片路径
     */
    public static String overwriteJpeg(Context context, String destImageFile, Bitmap bitmap) {
        // A null bitmap returns null and a missing target returns an empty string. Only an
        // existing file is truncated and rewritten as JPEG, and its absolute path is returned.
        try {
            if (bitmap == null) {
                return null;
            }
            File mediaFile = new File(destImageFile);
            if (!mediaFile.exists()) {
                return "";
            }
            FileOutputStream outputStream = new FileOutputStream(mediaFile, false);
            try {
                // 第二个参数为图片质量，取值 0~100，这里 100 代表不压缩
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            return mediaFile.getAbsolutePath();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常而将其原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception is thrown
        // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(e), so
        // the compiler treats the method as ending there.
        throw (T) thrown;
    }

}
