/*
 * Finishes a PDF inversion on the UI thread: it hides progress, then shows an error toast when the
 * returned path is empty or null, or passes the path to the activity's result screen.
 */
package app.pdf.listeners;

import android.text.TextUtils;
import android.widget.Toast;

import com.melrorio.sdk.activity.PDFToolsActivity;

import java.util.Arrays;

public class InvertErrorRunnable implements Runnable {
    public final InvertListener.InvertHandler parent;
    public final String message;

    public InvertErrorRunnable(InvertListener.InvertHandler parent, String message) {
        this.parent = parent;
        // message holds the output path, not error text.
        this.message = message;
    }

    @Override
    public void run() {
        PDFToolsActivity.hideProgress(this.parent.invertListener.activity);
        if (TextUtils.isEmpty(this.message)) {
            Toast.makeText(this.parent.invertListener.activity, "PDF invert error.", Toast.LENGTH_SHORT).show();
        } else {
            PDFToolsActivity.setResultFiles(this.parent.invertListener.activity, Arrays.asList(new String[]{this.message}));
        }
    }
}
