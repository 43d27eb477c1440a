/*
 * ShareListener implementation that carries the SuccessActivity ShareClickListener passes to
 * zzpg.shareFile.
 */
package app.pdf.listeners;

import app.pdf.adapters.SuccessFileAdapter;
import com.melrorio.sdk.activity.SuccessActivity;

public class SuccessShareListener implements SuccessFileAdapter.ShareListener {
    public final SuccessActivity activity;

    public SuccessShareListener(SuccessActivity activity) {
        this.activity = activity;
    }
}
