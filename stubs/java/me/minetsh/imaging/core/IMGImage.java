// Stand-in for the imaging editor's IMGImage: the edit model of one page (image, frames, rotation, doodle and mosaic strokes, text stickers), with the app's listeners.
package me.minetsh.imaging.core;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import me.minetsh.imaging.view.IMGStickerTextView;

public class IMGImage {

    /** The canvas asks for the text dialog (a tap in ADD mode). */
    public interface TextRequestListener {
        void showLoading();
    }

    /** Stroke counts after each change, for the undo button. */
    public interface StrokeListener {
        void onDoodleProgress(int count);

        void onMosaicProgress(int count);
    }

    /** The clip window: the frame the user crops to. */
    public static class ClipWindow {
        public final RectF frame = new RectF();
        public float rotate;

        /** Resets the window to frame at the given rotation. */
        public void reset(RectF frame, float rotate) {
            this.frame.set(frame);
            this.rotate = rotate;
        }
    }

    /** The page being edited. */
    public Bitmap bitmap;
    /** Doodle strokes, in image pixels, oldest first. */
    public final List<IMGPath> doodlePaths = new ArrayList<>();
    /** Mosaic strokes, in image pixels, oldest first. */
    public final List<IMGPath> mosaicPaths = new ArrayList<>();
    /** Text stickers on the page. */
    public final List<IMGStickerTextView> stickers = new ArrayList<>();
    /** The sticker last touched (foreground), or null. */
    public IMGStickerTextView foreSticker;
    /** Where the whole image lies in canvas coordinates. */
    public final RectF imageFrame = new RectF();
    /** The clip frame (the part that is kept), in canvas coordinates. */
    public final RectF clipFrame = new RectF();
    /** Clip frame saved when CLIP mode began, in image pixels. */
    public final RectF backupClipFrame = new RectF();
    /** Rotation in degrees, the target rotation, and the rotation saved when CLIP mode began. */
    public float rotate;
    public float targetRotate;
    public float backupRotate;
    /** Set when the frame must be fitted to the view again. */
    public boolean requestFit;
    /** Scratch matrix. */
    public final Matrix matrix = new Matrix();
    public final ClipWindow clipWindow = new ClipWindow();
    /** Listener for stroke counts. */
    public StrokeListener strokeListener;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        doodlePaths.clear();
        mosaicPaths.clear();
        imageFrame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        clipFrame.set(imageFrame);
        rotate = targetRotate = backupRotate = 0;
        clipWindow.reset(clipFrame, 0);
    }

    /** Canvas units per image pixel. */
    public float getScale() {
        return bitmap == null || bitmap.getWidth() == 0 ? 1f : imageFrame.width() / bitmap.getWidth();
    }

    /** Puts a sticker back onto the page (stickAll); the canvas draws it into the saved page. */
    public void putBackSticker(IMGStickerTextView sticker) {
        if (sticker != null && foreSticker == sticker) {
            foreSticker = null;
        }
    }

    /** Brings a sticker to the foreground. */
    public void bringToFront(IMGStickerTextView sticker) {
        foreSticker = sticker;
        if (sticker != null) {
            sticker.bringToFront();
        }
    }

    /** Ends a clip: the clip frame is kept and the target rotation applied. */
    public void endClip(float scrollX, float scrollY) {
        clipFrame.intersect(imageFrame);
        rotate = targetRotate;
    }

    /** Places the image to fill frame (fit-centre), moving the clip frame along. */
    public void fitTo(RectF frame) {
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        RectF old = new RectF(imageFrame);
        Matrix fit = new Matrix();
        fit.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), frame, Matrix.ScaleToFit.CENTER);
        fit.mapRect(imageFrame, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        Matrix move = new Matrix();
        move.setRectToRect(old, imageFrame, Matrix.ScaleToFit.FILL);
        move.mapRect(clipFrame);
        clipWindow.reset(clipFrame, targetRotate);
    }
}
