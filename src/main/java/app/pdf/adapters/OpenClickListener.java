/*
 * Opens a result file when its row is tapped. PDFs go to the app's own viewer through
 * SuccessActivity; other files are handed to another app by an ACTION_VIEW intent with a
 * FileProvider content URI. Nothing happens when the adapter has no open listener.
 */
package app.pdf.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.pdf.listeners.SuccessOpenListener;
import com.melrorio.sdk.activity.SuccessActivity;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

public class OpenClickListener implements View.OnClickListener {
    public final SuccessFileAdapter.SuccessViewHolder holder;

    public final String fileName;

    public OpenClickListener(SuccessFileAdapter.SuccessViewHolder holder, String fileName) {
        this.holder = holder;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View v) {
        SuccessFileAdapter.OpenListener listener = holder.adapter.openListener;
        if (listener != null) {
            String extension = FilenameUtils.getExtension(fileName);
            // The match is exact and case-sensitive, so "a.PDF" takes the intent branch.
            if ("pdf".equals(extension)) {
                SuccessActivity.openPdfViewer(((SuccessOpenListener) listener).activity, fileName);
            } else {
                File file = new File(fileName);
                Context context = ((SuccessOpenListener) listener).activity;
                try {
                    // The authority is the package name plus ".fileprovider", which must match the
                    // provider the app declares.
                    String provider = context.getPackageName() + ".fileprovider";
                    Uri uri = FileProvider.getUriForFile(context, provider, file);
                    // The MIME type comes from the content resolver, so the file provider decides
                    // it.
                    String type = context.getContentResolver().getType(uri);
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setDataAndType(uri, type);
                    // Lets the receiving app read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context, "Error, Can't open this file.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
