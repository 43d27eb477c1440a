/*
 * Runnable that POSTs a request's payload to its URL and hands the full response body to the
 * listener, which it casts to OcrResponseHandler. It reports onError("OCR", "Network error.") when
 * the request already holds an error, when the payload is null, or when connecting or writing
 * throws. readResponse reports its own read failures, so run does not report them a second time.
 * The response is read only after the body has been written and the output stream closed.
 */
package app.ocr.network;

import app.ocr.OcrResponseHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import java.net.HttpURLConnection;

public class OcrRequestTask implements Runnable {
    public OcrTaskRef listener;
    public Thread worker;
    public OcrRequest request;

    @Override
    public void run() {
        // A preset error stops the task before any connection is made.
        if (request.error != null) {
            final Exception e = request.error;
            if (((OcrResponseHandler) listener).callback != null) {
                ((OcrResponseHandler) listener).callback.onError("OCR", "Network error.");
            }
            e.printStackTrace();
            return;
        }
        try {
            // Throwing null raises a NullPointerException, which the outer catch turns into the
            // network-error callback.
            if (request.payload == null) throw null;
            // The request body is the payload text encoded as UTF-8
            byte[] bytes = new byte[0];
            try {
                // The body is the text in payload.result. If UTF-8 were unavailable, the request
                // would be sent with an empty body.
                bytes = String.valueOf(request.payload.result).getBytes("UTF-8");
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
            // HTTPS for the cloud service; plain HTTP for a local one.
            final HttpURLConnection conn = (HttpURLConnection) request.url.openConnection();
            // Headers are copied onto the connection before it connects, because properties cannot
            // be set after that.
            for (final Map.Entry<String, String> entry : request.headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(request.connectTimeout);
            conn.setReadTimeout(request.readTimeout);
            conn.setDoOutput(true);
            try {
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
                readResponse(conn);
            } finally {
                // The connection is released in the finally block, after readResponse returns or
                // the write throws.
                conn.disconnect();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            if (((OcrResponseHandler) listener).callback != null) {
                ((OcrResponseHandler) listener).callback.onError("OCR", "Network error.");
            }
            ex.printStackTrace();
        }
    }

    public OcrRequestTask(OcrRequest request) {
        this.request = request;
    }


    /**
     * Reads the body in 512-character chunks using the platform default charset. It calls
     * onSuccess once, with the whole text, at end of stream. An IOException sends the error
     * callback instead, so a response produces exactly one of the two.
     */
    public void readResponse(HttpURLConnection conn) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuffer stringBuffer = new StringBuffer();
            char[] cArr = new char[512];
            while (true) {
                int read = reader.read(cArr);
                if (read != -1) {
                    stringBuffer.append(new String(cArr, 0, read));
                } else {
                    ((OcrResponseHandler) listener).onSuccess(stringBuffer.toString());
                    reader.close();
                    return;
                }
            }
        } catch (IOException e) {
            if (((OcrResponseHandler) listener).callback != null) {
                ((OcrResponseHandler) listener).callback.onError("OCR", "Network error.");
            }
            e.printStackTrace();
        }
    }
}
