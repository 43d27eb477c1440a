/*
 * Its result buffer is sent by OcrRequestTask as the UTF-8 request body.
 */
package app.ocr.network;

public class RequestPayload {
    public static StreamBuffer shared = new StreamBuffer();
    public int attempts = 0;
    public StringBuffer result = new StringBuffer();
}
