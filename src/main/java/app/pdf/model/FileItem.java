/*
 * Turns a stored byte count into readable text: formatFileSize parses the text field as a number
 * and passes it to formatSize, which picks the largest unit that stays below 1024.
 */
package app.pdf.model;

import java.math.BigDecimal;

/**
 * Holds a file's path, size in bytes (as text), last-modified time and name; filePath starts empty
 * rather than null.
 */
public class FileItem {
    public String sizeText;
    public long modifiedTime;
    public String name;
    public String filePath = "";
    public String formatFileSize() {
        if (sizeText == null)
            return "";
        // Text that is not a number throws NumberFormatException here, while a null field returns
        // an empty string above.
        double length = Double.parseDouble(sizeText);
        return formatSize(length);
    }

    /**
     * Each unit is 1024 of the one below, with two decimals rounded half up, so 1536 gives "1.50
     * kb"; under 1024 the raw double prints, as in "512.0 bytes".
     */
    public static String formatSize(double size) {
        StringBuilder sb = new StringBuilder();
        double kb = size / 1024.0;
        double mb = kb / 1024.0;
        double gb = mb / 1024.0;
        if (size < 1024) {
            sb.append(size).append(" bytes");
        } else if (kb < 1024.0) {
            sb.append(new BigDecimal(kb).setScale(2,BigDecimal.ROUND_HALF_UP).toString())
                    .append(" kb");
        } else if (mb < 1024.0) {
            sb.append(new BigDecimal(mb).setScale(2,BigDecimal.ROUND_HALF_UP).toString())
                    .append(" mb");
        } else {
            sb.append(new BigDecimal(gb).setScale(2,BigDecimal.ROUND_HALF_UP).toString())
                    .append(" gb");
        }
        return sb.toString();
    }
}
