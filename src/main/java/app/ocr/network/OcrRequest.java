/*
 * Mutable holder for one POST request: URL, headers, payload and timeouts. A preset error makes
 * OcrRequestTask report failure without connecting. Both timeouts start at 10000 milliseconds.
 */
package app.ocr.network;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class OcrRequest {
    public int connectTimeout;
    public Exception error;
    public Map<String, String> headers;
    public int readTimeout;
    public String text;
    public RequestPayload payload;
    public URL url;

    public OcrRequest(String text, RequestPayload payload) {
        this.text = text;
        this.payload = payload;
        this.headers = new HashMap<>();
        this.error = null;
        this.connectTimeout = 10000;
        this.readTimeout = 10000;
    }
}
