package app.scan;

/**
 * Told whether a file operation that went through the media scanner succeeded.
 */
public interface ScanCallback {
    void onResult(boolean result);
}
