/*
 * Copies the documents selected in the activity into its current folder and saves the result.
 * DocFileStore duplicates the selection, and each copy gets a new id, new timestamps and the
 * folder's id. The stored list is then reloaded, the copies are attached to the matching folder
 * record, and the whole list is written back as JSON under "doc_files" and published to
 * ScanSessionState. Message 1 on the activity's Handler signals that the work is done.
 */
package app.file.move.adapter;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.data.FolderAndFiles;
import com.solletor.scanner.ui.file.move.HomeFilesCAndMFolderActivity;
import com.google.gson.Gson;

import app.model.DocFileStore;
import app.model.ScanSessionState;

import java.util.List;

public class AddFilesToFolderTask implements Runnable {
    public final HomeFilesCAndMFolderActivity activity;

    @Override
    public void run() {
        DocFileStore docFileStore = DocFileStore.getInstance(activity);
        List<DocFile> selectedFiles = docFileStore.duplicate(activity.selectedFiles);
        DocFile folder = activity.currentFolder;
        DocFile targetFolder = null;
        // Copies get fresh ids and timestamps and belong to the folder
        long currentTimeMillis = System.currentTimeMillis();
        for (int i = 0; i < selectedFiles.size(); i++) {
            DocFile file = selectedFiles.get(i);
            // Adding the loop index keeps ids and times distinct within one run: three copies made
            // at time T get T, T+1 and T+2.
            long time = i + currentTimeMillis;
            file.setId(docFileStore.idPrefix + time);
            file.setCreateTime(time);
            file.setUpdateTime(time);
            file.setFolderId(folder.getFolderId());
        }
        List<DocFile> files = docFileStore.loadFiles();
        for (DocFile file : files) {
            // Only the first stored entry whose folder id equals the current folder's is used.
            if (folder.getFolderId().equals(file.getFolderId())) {
                targetFolder = file;
                break;
            }
        }
        // If no entry matches, the copies are attached nowhere, but the list is still saved and
        // lastFile becomes null.
        if (targetFolder != null) {
            targetFolder.getFolderFiles().addAll(selectedFiles);
        }
        docFileStore.putString("doc_files", new Gson().toJson(files));
        FolderAndFiles folderAndFiles = new FolderAndFiles();
        folderAndFiles.setFiles(files);
        folderAndFiles.setFolder(targetFolder);
        ScanSessionState.getInstance().setFiles(folderAndFiles.getFiles());
        ScanSessionState.getInstance().lastFile = folderAndFiles.getFolder();
        activity.getHandler().obtainMessage(1).sendToTarget();
    }

    public AddFilesToFolderTask(HomeFilesCAndMFolderActivity activity) {
        this.activity = activity;
    }
}
