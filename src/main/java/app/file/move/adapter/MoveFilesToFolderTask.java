/*
 * Takes the activity's folderList out of targetFolder and places those same objects on the home
 * level. It loads the stored list and finds the folder record whose type is 1 and whose id
 * matches, then removes the chosen entries from that folder's file list. Each entry gets a null
 * folder id and the current time, and is appended to the top level. The list is saved as JSON, the
 * session gets the files and the folder, and message 2 is sent.
 */
package app.file.move.adapter;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.data.FolderAndFiles;
import com.solletor.scanner.ui.file.move.FolderFilesCAndMHomeActivity;
import com.google.gson.Gson;

import app.model.DocFileStore;
import app.model.ScanSessionState;

import java.util.List;

public class MoveFilesToFolderTask implements Runnable {
    public final FolderFilesCAndMHomeActivity activity;

    @Override
    public void run() {
        DocFileStore docFileStore = DocFileStore.getInstance(activity);
        List<DocFile> chooseFiles = activity.folderList;
        DocFile folder = activity.targetFolder;
        String folderId = folder.getFolderId();
        long currentTimeMillis = System.currentTimeMillis();
        List<DocFile> files = docFileStore.loadFiles();
        DocFile parentFolder = null;
        for (DocFile docFile : files) {
            // The type check comes first, so document entries are skipped before their folder id
            // is compared.
            if (docFile.getType() == 1 && docFile.getFolderId().equals(folderId)) {
                parentFolder = docFile;
                break;
            }
        }
        if (parentFolder != null) {
            // removeAll matches entries with DocFile.equals, so only entries that compare equal
            // are removed from the folder.
            parentFolder.getFolderFiles().removeAll(chooseFiles);
        }
        // No copies are made here: the chosen objects keep their ids and all get the same
        // timestamp.
        for (DocFile file : chooseFiles) {
            file.setFolderId(null);
            file.setCreateTime(currentTimeMillis);
            file.setUpdateTime(currentTimeMillis);
            files.add(file);
        }
        FolderAndFiles folderAndFiles = new FolderAndFiles();
        folderAndFiles.setFolder(parentFolder);
        folderAndFiles.setFiles(files);
        docFileStore.putString("doc_files", new Gson().toJson(files));
        ScanSessionState.getInstance().setFiles(folderAndFiles.getFiles());
        ScanSessionState.getInstance().selectedFolder = folderAndFiles.getFolder();
        activity.getHandler().obtainMessage(2).sendToTarget();
    }

    public MoveFilesToFolderTask(FolderFilesCAndMHomeActivity activity) {
        this.activity = activity;
    }
}
