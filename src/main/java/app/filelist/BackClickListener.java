/*
 * Click handler that makes a view act like the system back key by calling the activity's
 * onBackPressed.
 */
package app.filelist;

import android.view.View;

import com.solletor.scanner.officeviewer.FileListActivity;

public class BackClickListener implements View.OnClickListener {

    public final FileListActivity activity;

    public BackClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
