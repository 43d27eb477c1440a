package app.recent.pdfaction;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.solletor.scanner.pdfviewer.activity.PDFActivity;
import com.google.android.gms.internal.ads.zzpg;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import pdf.document.camera.scanner.R;

/**
 * Loads a bitmap and shows a blurred copy of it in the iv_blur view.
 */
public class BlurTarget extends SimpleTarget<Bitmap> {
    public final PDFActivity.PdfRenderTask owner;

    public BlurTarget(PDFActivity.PdfRenderTask owner) {
        this.owner = owner;
    }

    // Shows a blurred copy of the loaded bitmap in the background view
    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
        PDFActivity activity = this.owner.activity;
        final ImageView imageView = activity.findViewById(R.id.iv_blur);

        // Blur radius 50 at full size (sampling 1), built and set on this thread.
        imageView.setImageDrawable(new BitmapDrawable(activity.getResources(),
                zzpg.blur(imageView.getContext(), bitmap, 50, 1)));
    }
}
