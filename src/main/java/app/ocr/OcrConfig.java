/*
 * Process-wide OCR settings: the cached access token, the client id and secret read once from
 * AppLibrary when the class loads, and the result callback interface.
 */
package app.ocr;

import com.solletor.scanner.AppLibrary;

public class OcrConfig {
    public static String accessToken;
    public static String clientId = AppLibrary.getClientId();
    public static String clientSecret = AppLibrary.getClientSecret();

    public interface OcrCallback {
        void onSuccess(final String message);

        void onError(final String type, final String message);
    }
}
