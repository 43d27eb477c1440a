package app.pdf.listener;

import com.solletor.scanner.ui.pdf.ImagesPdfPreviewActivity;

public class ImagesProgressListener implements d.f.a.a.j.h_2 {

    public final ImagesPdfPreviewActivity activity;

    public ImagesProgressListener(ImagesPdfPreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * The body is empty, so calls to a have no effect.
     */
    @Override
    public void a(int start, float ratio) {
    }
}
