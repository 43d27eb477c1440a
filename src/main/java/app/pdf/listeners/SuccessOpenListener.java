/*
 * Marker implementation of OpenListener that carries the SuccessActivity OpenClickListener needs
 * to open files.
 */
package app.pdf.listeners;

import app.pdf.adapters.SuccessFileAdapter;
import com.melrorio.sdk.activity.SuccessActivity;

public class SuccessOpenListener implements SuccessFileAdapter.OpenListener {
    public final SuccessActivity activity;

    public SuccessOpenListener(SuccessActivity activity) {
        this.activity = activity;
    }
}
