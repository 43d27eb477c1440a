/*
 * Receives each rendered page bitmap and moves to the UI thread. There it wraps the bitmap in an
 * ImageEntry and appends it to the extract screen's page adapter.
 */
package app.pdf.listeners;

import android.graphics.Bitmap;

import app.pdf.adapters.PageAdapter;
import app.pdf2.RenderCallbacks;
import app.pdf.model.ImageEntry;

import com.melrorio.sdk.activity.ExtractActivity;

public class ExtractBitmapCallback implements RenderCallbacks.PageRenderCallback {

    public final ExtractActivity activity;

    public ExtractBitmapCallback(ExtractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageRendered(final Bitmap bitmap, final int page) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A render can finish after the activity is destroyed; returning here keeps the
                // adapter from being changed at that point.
                if (activity.isDestroyed()) return;
                final ImageEntry entry = new ImageEntry(bitmap, page, false);
                final PageAdapter adapter = ExtractActivity.getAdapterOf(activity);
                adapter.items.add(entry);
                adapter.notifyItemRangeInserted(page, 1);
            }
        });
    }

}
