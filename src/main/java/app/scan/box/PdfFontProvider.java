package app.scan.box;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontProvider;
import com.itextpdf.text.pdf.BaseFont;

public final class PdfFontProvider implements FontProvider {
    @Override public Font getFont(String fontname, String encoding, boolean embedded, float size, int style,
                                  BaseColor color) {
        // The requested name and encoding are ignored. Every request gets STSong-Light with
        // UniGB-UCS2-H, so Chinese text can be drawn.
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
        // Null is returned if the font can't be created.
        return null;
    }

    @Override public boolean isRegistered(String s) {
        return false;
    }
}
