/*
 * Runnable posted to the main thread that calls onError("http", "Error.") on the callback inside
 * an OkCallback's state, when both the state and the callback are present; that state must be an
 * OcrRequestState.
 */
package app.ocr;

public class ErrorNotifier implements Runnable {
    public final OkCallback responseHandler;
    public void run(){
        RequestState state = this.responseHandler.state;
        if (state != null) {
            OcrRequestState state2 = (OcrRequestState) state;
            OcrConfig.OcrCallback cb2 = state2.callback;
            if (cb2 != null) {
                cb2.onError("http", "Error.");
            }
        }
    }

    public ErrorNotifier(OkCallback callback){
        this.responseHandler = callback;
    }
}
