package app.pdf.listener;

import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.solletor.scanner.ui.pdf.ImagesPdfPreviewActivity;

public class ImagesProgressListener implements OnPageScrollListener {

    public final ImagesPdfPreviewActivity activity;

    public ImagesProgressListener(ImagesPdfPreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * The body is empty, so scroll reports have no effect.
     */
    @Override
    public void onPageScrolled(int start, float ratio) {
    }
}
