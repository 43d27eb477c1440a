/*
 * Click handler that empties the file list activity's search field, so any text watcher on that
 * field then sees empty text.
 */
package app.filelist;

import android.view.View;

import com.solletor.scanner.officeviewer.FileListActivity;

public class ClearSearchListener implements View.OnClickListener {

    public final FileListActivity activity;

    public ClearSearchListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
    }
}
