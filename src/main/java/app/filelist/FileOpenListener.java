/*
 * Open listener that only holds the file list activity, which OpenFileClickListener uses to start
 * screens.
 */
package app.filelist;

import com.solletor.scanner.officeviewer.FileListActivity;

public class FileOpenListener implements FileListAdapter.OpenListener {

    public final FileListActivity activity;

    public FileOpenListener(FileListActivity activity) {
        this.activity = activity;
    }

}
