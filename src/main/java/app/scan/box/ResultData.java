/*
 * Tagged result holding either text or bytes: getData returns bytes only for PDF or PICTURE, else
 * null, and getText returns text only for STRING, else an empty string.
 */
package app.scan.box;

public class ResultData {

    public enum ContentType {
        STRING,
        PDF,
        PICTURE,
    }

    public ContentType type;
    public byte[] data;
    public String text;

    public byte[] getData() {
        if (type != ContentType.PDF && type != ContentType.PICTURE) {
            return null;
        }
        return data;
    }

    public String getText() {
        if (type == ContentType.STRING) {
            return text;
        }
        return "";
    }

}
