package app.pdf2;

import android.graphics.Bitmap;
import android.graphics.Color;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.solletor.scanner.app.ScanApp;
import android.os.ParcelFileDescriptor;

import java.io.File;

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
        try
        {
            // Pages are drawn by PdfiumCore, the PDF library the app's viewer uses too.
            PdfiumCore pdfRenderer = new PdfiumCore(ScanApp.instance);
            PdfDocument document = pdfRenderer.newDocument(
                    ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY));
            int pageCount = pdfRenderer.getPageCount(document);
            for (int i = 0; i < pageCount; i++)
            {
                pdfRenderer.openPage(document, i);
                // Page sizes are in points (1/72 inch).
                int pageWidth = pdfRenderer.getPageWidthPoint(document, i), pageHeight = pdfRenderer.getPageHeightPoint(document, i);
                Bitmap bitmapPage = null;
                try
                {
                    bitmapPage = Bitmap.createBitmap((int) (pageWidth * scale), ((int) (pageHeight * scale)),
                            Bitmap.Config.ARGB_8888);
                }
                catch (Throwable t)
                {
                    t.printStackTrace();
                    // Fall back to a page size whose longer side is 2048
                    int width = pageWidth, height = pageHeight;
                    // Example: a 600x800 page gives 1536x2048, still multiplied by scale. A
                    // failure here is an Error that the outer catch of Exception does not take.
                    int widthTemp = 2048, heightTemp = 2048;
                    if(width > height)
                    {
                        heightTemp = (int) (heightTemp * height / width);
                    }
                    else
                    {
                        widthTemp = (int) (width * widthTemp / height);
                    }

                    bitmapPage = Bitmap.createBitmap((int) (widthTemp * scale), ((int) (heightTemp * scale)),
                            Bitmap.Config.ARGB_8888);
                }
                // Rendering may leave pixels transparent, and the white fill gives them a paper
                // background.
                bitmapPage.eraseColor(Color.WHITE);
                pdfRenderer.renderPageBitmap(document, bitmapPage, i, 0, 0, bitmapPage.getWidth(), bitmapPage.getHeight());
                this.callback.onPageRendered(bitmapPage, i);
            }
            pdfRenderer.closeDocument(document);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


}
