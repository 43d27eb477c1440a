package app.pdf2;

/**
 * Holds the result callback of InvertPdfTask.
 */
public class InvertPdfHelper {
    public static final InvertPdfHelper INSTANCE = new InvertPdfHelper();

    public interface InvertCallback {
        /** path of the inverted PDF, or null when it could not be made. */
        void onComplete(String path);
    }
}
