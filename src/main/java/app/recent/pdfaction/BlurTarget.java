package app.recent.pdfaction;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.solletor.scanner.pdfviewer.activity.PDFActivity;
import com.google.android.gms.internal.ads.zzpg;

import d.b.a.s.g.g_2;

import pdf.document.camera.scanner.R;

/**
 * Loads a bitmap and shows a blurred copy of it in the iv_blur view.
 */
public class BlurTarget extends g_2<Bitmap> {
    public final PDFActivity.PdfRenderTask owner;

    public BlurTarget(PDFActivity.PdfRenderTask owner) {
        this.owner = owner;
    }

    // Shows a blurred copy of the loaded bitmap in the background view
    @Override
    public void f(Object resource, d.b.a.s.f.c_2 transition) {
        // The cast is needed because f receives the loaded resource as Object.
        Bitmap bitmap = (Bitmap) resource;
        PDFActivity activity = this.owner.activity;
        final ImageView imageView = activity.findViewById(R.id.iv_blur);

        g.b.a.b_2.b_3 builder = g.b.a.b_2.a(activity);
        g.b.a.d.a_2 options = builder.c;
        options.c = 50;
        options.d = 1;
        final g.b.a.b_2.a_2 request = new g.b.a.b_2.a_2(builder.b, bitmap, options, false, null);

        // The output size is set to the source bitmap's own width and height before either path
        // runs.
        request.c.a = request.b.getWidth();
        request.c.b = request.b.getHeight();

        // When request.d is set, the work runs on the g.b.a.d.c_2.f executor with the view passed
        // along; otherwise the drawable is built and set on this thread.
        if (request.d) {
            g.b.a.d.c_2 task = new g.b.a.d.c_2(imageView.getContext(), request.b, request.c, new g.b.a.a_2(request, imageView));
            g.b.a.d.c_2.f.execute(new g.b.a.d.b_2(task));
            return;
        }
        imageView.setImageDrawable(new BitmapDrawable(request.a.getResources(),
                zzpg.U(imageView.getContext(), request.b, request.c)));
    }
}
