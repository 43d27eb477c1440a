/*
 * Immutable holder that carries an OCR callback to OkCallback as its RequestState.
 */
package app.ocr;

public final class OcrRequestState implements RequestState {
    public final OcrConfig.OcrCallback callback;

    public OcrRequestState(final OcrConfig.OcrCallback callback){
        this.callback = callback;
    }
}
