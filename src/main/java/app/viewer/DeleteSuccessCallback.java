/*
 * Runs when the user confirms deletion in a dialog. It starts a FileDeleteTask for the viewer's
 * current file on a new thread, shows a success toast and finishes the viewer activity.
 */
package app.viewer;

import android.widget.Toast;

import app.pdftools.ResourceIds;
import app.dialog.base.DialogParams;
import app.model2.FileItem;

import com.melrorio.sdk.reader.PDFViewerActivity;

import java.util.HashMap;

public class DeleteSuccessCallback implements DialogParams.ResultListener {

    public DeleteSuccessCallback(final PrefsActivity parent, PrefsActivity.ViewerRef callback) {
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public void onResult(HashMap<String, Object> args) {
        // With no callback the result is ignored and nothing is deleted.
        if (callback != null) {
            // The ViewerRef must be a PDFViewerActivity.DeleteCallback; any other kind throws
            // ClassCastException.
            final PDFViewerActivity.DeleteCallback ref = (PDFViewerActivity.DeleteCallback) callback;
            final FileItem task = ref.activity.fileModel;

            if (task != null) {
                new Thread(new FileDeleteTask(ref.activity, task)).start();
            }

            // The toast and finish run at once, without waiting for the background delete to
            // complete.
            Toast.makeText(ref.activity, ref.activity.getResources().getString(ResourceIds.delete_successfully), Toast.LENGTH_SHORT).show();

            ref.activity.finish();
        }
    }

    public final PrefsActivity parent;
    public final PrefsActivity.ViewerRef callback;
}
