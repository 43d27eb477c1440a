package app.pdf2;

import android.graphics.Bitmap;

/**
 * Holds the page callback, whose pageIndex is 0-based.
 */
public class RenderCallbacks
{

    public static final RenderCallbacks instance = new RenderCallbacks();

    public interface PageRenderCallback
    {

        void onPageRendered(Bitmap bitmap, int pageIndex);
    }
}
