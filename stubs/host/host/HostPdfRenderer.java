// Stand-in for the native part of android.graphics.pdf.PdfRenderer, which the host lacks: the document
// is opened, measured and drawn by the PdfiumCore stand-in (PDFBox). A page is drawn over destClip
// (the whole bitmap when null); a transform is not applied (the app passes none).
package host;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;

@Implements(PdfRenderer.class)
public class HostPdfRenderer {
    @RealObject
    private PdfRenderer renderer;
    private final PdfiumCore core = new PdfiumCore(RuntimeEnvironment.getApplication());
    private PdfDocument document;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        document = core.newDocument(input);
    }

    @Implementation
    protected int getPageCount() {
        return core.getPageCount(document);
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        core.openPage(document, index);
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, renderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
        core.closeDocument(document);
    }

    @Implements(PdfRenderer.Page.class)
    public static class Page {
        private HostPdfRenderer owner;
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            this.owner = Shadow.extract(renderer);
            this.index = index;
        }

        @Implementation
        protected int getIndex() {
            return index;
        }

        @Implementation
        protected int getWidth() {
            return owner.core.getPageWidthPoint(owner.document, index);
        }

        @Implementation
        protected int getHeight() {
            return owner.core.getPageHeightPoint(owner.document, index);
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            Rect clip = destClip != null ? destClip : new Rect(0, 0, destination.getWidth(), destination.getHeight());
            owner.core.renderPageBitmap(owner.document, destination, index, clip.left, clip.top, clip.width(), clip.height());
        }

        @Implementation
        protected void close() {
        }
    }
}
