/*
 * Permission callback for the file list screen: a granted result sets up the activity's listeners
 * through FileListActivity.setUpListeners, and a refused one leaves the screen through
 * onBackPressed.
 */
package app.filelist;

import com.solletor.scanner.officeviewer.FileListActivity;

import app.pdf.permission.PermissionActivity;

public class ExitConfirmListener implements PermissionActivity.PermissionCallback {

    public final FileListActivity activity;

    public ExitConfirmListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            FileListActivity.setUpListeners(activity);
        } else {
            activity.onBackPressed();
        }
    }
}
