/*
 * Receives each rendered page for the long-image screen and adds it to that screen's page list on
 * the UI thread.
 */
package app.pdf.listeners;

import android.graphics.Bitmap;

import app.pdf.adapters.PageAdapter;
import app.pdf.model.ImageEntry;
import app.pdf2.RenderCallbacks;
import com.melrorio.sdk.activity.ExtractLongActivity;

public class LongImageBitmapCallback implements RenderCallbacks.PageRenderCallback {
    public final ExtractLongActivity activity;

    public LongImageBitmapCallback(ExtractLongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageRendered(Bitmap bitmap, int pageIndex) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A page that arrives after the activity is destroyed is dropped.
                if (activity.isDestroyed()) {
                    return;
                }
                ImageEntry entry = new ImageEntry(bitmap, pageIndex, false);
                PageAdapter adapter = ExtractLongActivity.getAdapterOf(activity);
                adapter.items.add(entry);
                // The entry is appended, but the insert is reported at pageIndex, so pages must
                // arrive in index order for the list and the view to agree.
                adapter.notifyItemRangeInserted(pageIndex, 1);
            }
        });
    }
}
