package app.pdf2;

/**
 * Holds the result callback of AppendImagesTask.
 */
public class AppendTaskHolder {
    public static final AppendTaskHolder INSTANCE = new AppendTaskHolder();

    public interface AppendCallback {
        /** path of the new PDF, or null when it could not be made. */
        void onResult(String path);
    }
}
