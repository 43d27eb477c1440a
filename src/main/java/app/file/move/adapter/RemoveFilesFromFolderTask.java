/*
 * Hands the activity's selectedFiles and currentFolder to DocFileStore.addFilesToFolder and
 * publishes the returned files and folder. The files go to ScanSessionState's file list and the
 * folder to its lastFile. Message 2 then goes to the activity's Handler, which does the screen
 * update.
 */
package app.file.move.adapter;

import com.solletor.scanner.data.FolderAndFiles;
import com.solletor.scanner.ui.file.move.HomeFilesCAndMFolderActivity;

import app.model.DocFileStore;
import app.model.ScanSessionState;

public class RemoveFilesFromFolderTask implements Runnable {
    public final HomeFilesCAndMFolderActivity activity;

    @Override
    public void run() {
        DocFileStore docFileStore = DocFileStore.getInstance(activity);
        FolderAndFiles folderAndFiles = docFileStore.addFilesToFolder(activity.selectedFiles, activity.currentFolder);
        ScanSessionState.getInstance().setFiles(folderAndFiles.getFiles());
        ScanSessionState.getInstance().lastFile = folderAndFiles.getFolder();
        activity.getHandler().obtainMessage(2).sendToTarget();
    }

    public RemoveFilesFromFolderTask(HomeFilesCAndMFolderActivity activity) {
        this.activity = activity;
    }
}
