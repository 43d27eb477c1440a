/*
 * Holds an input stream and a fixed 24576-byte buffer.
 */
package app.ocr.network;

import java.io.InputStream;

public class StreamBuffer {
    public byte[] buffer = new byte[24576];
    public InputStream stream;
}
