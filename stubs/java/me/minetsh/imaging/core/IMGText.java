// Stand-in for the imaging editor's IMGText: the text and colour of one text sticker.
package me.minetsh.imaging.core;

public class IMGText {
    public final String text;
    public final int color;

    public IMGText(String text, int color) {
        this.text = text;
        this.color = color;
    }
}
