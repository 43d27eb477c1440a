/*
 * Empty marker type; OcrRequestTask casts it to OcrResponseHandler.
 */
package app.ocr.network;

public interface OcrTaskRef {
}
