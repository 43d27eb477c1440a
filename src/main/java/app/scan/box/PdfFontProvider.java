/*
 * OpenPDF font provider that ignores the requested name, encoding and embedding flag and always
 * builds the STSong-Light CJK font with the UniGB-UCS2-H encoding at the requested size, style and
 * color. If font creation throws, the stack trace is printed and null is returned; isRegistered
 * reports false for every name.
 */
package app.scan.box;

import com.lowagie.text.Font;
import com.lowagie.text.FontProvider;
import com.lowagie.text.pdf.BaseFont;

// OpenPDF's FontProvider interface takes a java.awt.Color (it is in the JVM the build runs on).
import java.awt.Color;

public final class PdfFontProvider implements FontProvider {
    @Override public Font getFont(String fontname, String encoding, boolean embedded, float size, int style,
                                  Color color) {
        try {
            String font = "STSong-Light";
            String enc = "UniGB-UCS2-H";
            BaseFont bfChinese = BaseFont.createFont(font, enc, true);
            Font fontChinese = new Font(bfChinese, size, style, color);
            fontChinese.setColor(color);
            return fontChinese;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override public boolean isRegistered(String s) {
        return false;
    }
}
