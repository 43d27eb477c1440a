package app.pdf2;

import com.lowagie.text.Font;

/**
 * Holds the parameters needed for adding a text stamp to a PDF
 */
public class TextStampParams {



        /**
         * Degrees, passed on to showTextAligned.
         */
        public float rotation;
        /**
         * Packed ARGB, as Android's Color gives it.
         */
        public int color;
        /**
         * In points.
         */
        public float fontSize;
        /**
         * One of Font.COURIER, HELVETICA, TIMES_ROMAN, SYMBOL, ZAPFDINGBATS.
         */
        public int fontFamily;
        public int style;
        public String text = null;
        /**
         * Without the .pdf extension, because TextStamper appends it.
         */
        public String fileName = null;

        /**
         *
         * @param fileName is the name of the new file where the stamped PDF will be saved
         * @param text is the text used to stamp the file
         * @param angle of text
         * @param style values can be {@link Font#BOLD} {@link Font#BOLDITALIC} {@link Font#ITALIC} {@link Font#NORMAL} {@link Font#UNDEFINED}
         */
        public TextStampParams(String fileName,String text, float angle, int textColor, float fontSize, int fontFamily, int style)
        {
            this.fileName = fileName;
            this.text = text;
            this.rotation = angle;
            this.color = textColor;
            this.fontSize = fontSize;
            this.fontFamily = fontFamily;
            this.style = style;
        }

}
