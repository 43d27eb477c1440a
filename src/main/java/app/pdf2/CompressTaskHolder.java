package app.pdf2;

/**
 * Holds the result callback of CompressPdfTask.
 */
public class CompressTaskHolder {
    public static final CompressTaskHolder instance = new CompressTaskHolder();

    public interface CompressCallback {
        /** path of the compressed PDF, or null when it could not be made. */
        void onResult(String path);
    }
}
