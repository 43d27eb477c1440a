package app.pdf2;

/**
 * Holds the result callback of MergePdfTask.
 */
public class MergeTaskHolder {
    public static final MergeTaskHolder INSTANCE = new MergeTaskHolder();

    public interface MergeCallback {
        /** path of the merged PDF, or null when it could not be made. */
        void onResult(String path);
    }
}
