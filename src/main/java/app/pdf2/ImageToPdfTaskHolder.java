package app.pdf2;

/**
 * Holds the result callback of ImageToPdfTask.
 */
public class ImageToPdfTaskHolder {
    public static final ImageToPdfTaskHolder INSTANCE = new ImageToPdfTaskHolder();

    public interface ImageToPdfCallback {
        /** path of the new PDF, or null when it could not be made. */
        void onResult(String path);
    }
}
