// Stand-in for the imaging editor's IMGText: the text and colour of one text sticker.
package h.a.a.h;

public class d_2 {
    public final String text;
    public final int color;

    public d_2(String text, int color) {
        this.text = text;
        this.color = color;
    }
}
