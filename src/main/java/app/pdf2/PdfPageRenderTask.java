package app.pdf2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/**
 * Task for rendering the pages of a PDF
 */
public class PdfPageRenderTask implements Runnable
{

    public final RenderCallbacks.PageRenderCallback callback;
    public final String path;
    public final float scale;

    /**
     * scale multiplies each page's size in points to get bitmap pixels.
     */
    public PdfPageRenderTask(RenderCallbacks instance, String pdfPath, float scale, RenderCallbacks.PageRenderCallback callback)
    {
        this.path = pdfPath;
        this.scale = scale;
        this.callback = callback;
    }

    /**
     * Renders every page in order on the calling thread. Each bitmap goes to the callback with its
     * 0-based index, and the callback owns it from then on. An Exception stops the remaining pages
     * with no callback.
     */
    @Override
    public void run()
    {
        ParcelFileDescriptor fileDescriptor = null;
        PdfRenderer pdfRenderer = null;
        PdfRenderer.Page page = null;
        try
        {
            fileDescriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            // This is the PdfRenderer we use to render the PDF.
            pdfRenderer = new PdfRenderer(fileDescriptor);
            int pageCount = pdfRenderer.getPageCount();
            for (int i = 0; i < pageCount; i++)
            {
                page = pdfRenderer.openPage(i);
                Bitmap bitmapPage = null;
                try
                {
                    bitmapPage = Bitmap.createBitmap((int) (page.getWidth() * scale), ((int) (page.getHeight() * scale)),
                            Bitmap.Config.ARGB_8888);
                }
                catch (Throwable t)
                {
                    t.printStackTrace();
                    // Fall back to a page size whose longer side is 2048
                    int width = page.getWidth(), height = page.getHeight();
                    // Example: a 600x800 page gives 1536x2048, still multiplied by scale. A
                    // failure here is an Error that the outer catch of Exception does not take.
                    int widthTemp = 2048, heightTemp = 2048;
                    if(width > height)
                    {
                        heightTemp = heightTemp * height / width;
                    }
                    else
                    {
                        widthTemp = width * widthTemp / height;
                    }

                    bitmapPage = Bitmap.createBitmap((int) (widthTemp * scale), ((int) (heightTemp * scale)),
                            Bitmap.Config.ARGB_8888);
                }
                // Rendering may leave pixels transparent, and the white fill gives them a paper
                // background.
                bitmapPage.eraseColor(Color.WHITE);
                page.render(bitmapPage, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one open page at a time, so the page is closed before
                // the next is opened.
                page.close();
                page = null;
                this.callback.onPageRendered(bitmapPage, i);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (page != null)
            {
                page.close();
            }
            if (pdfRenderer != null)
            {
                pdfRenderer.close();
            }
            else if (fileDescriptor != null)
            {
                try
                {
                    fileDescriptor.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

    }


}
