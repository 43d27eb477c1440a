/*
 * Shares a result file when its share button is tapped, passing the file, the activity from the
 * adapter's share listener and a MIME type to zzpg.shareFile.
 */
package app.pdf.adapters;

import android.view.View;

import com.google.android.gms.internal.ads.zzpg;

import app.pdf.listeners.SuccessShareListener;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

public class ShareClickListener implements View.OnClickListener {
    public final SuccessFileAdapter.SuccessViewHolder holder;

    public final String fileName;

    public ShareClickListener(SuccessFileAdapter.SuccessViewHolder holder, String fileName) {
        this.holder = holder;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View v) {
        SuccessFileAdapter.ShareListener listener = holder.adapter.shareListener;
        if (listener != null) {
            String extension = FilenameUtils.getExtension(fileName);
            // Only "pdf" gets application/pdf; every other extension, for example "scan.jpg", is
            // labelled image/png.
            String type = "pdf".equals(extension) ? "application/pdf" : "image/png";
            zzpg.shareFile(new File(fileName), ((SuccessShareListener) listener).activity, type);
        }
    }
}
