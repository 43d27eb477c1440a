/*
 * Copies the activity's folderList onto the home level without changing the folder. The copies get
 * new ids and timestamps and a null folder id, and they are appended to the stored list. That list
 * is written under "doc_files" and copied into the session list, and the activity's Handler
 * receives message 1.
 */
package app.file.move.adapter;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.ui.file.move.FolderFilesCAndMHomeActivity;
import com.google.gson.Gson;

import app.model.DocFileStore;
import app.model.ScanSessionState;

import java.util.List;

public class MoveFilesToHomeTask implements Runnable {
    public final FolderFilesCAndMHomeActivity activity;

    @Override
    public void run() {
        ScanSessionState scanSessionState = ScanSessionState.getInstance();
        DocFileStore docFileStore = DocFileStore.getInstance(activity);
        List<DocFile> chooseFiles = docFileStore.duplicate(activity.folderList);
        // Copies get fresh ids and timestamps and land on the home level
        long currentTimeMillis = System.currentTimeMillis();
        for (int i = 0; i < chooseFiles.size(); i++) {
            DocFile file = chooseFiles.get(i);
            long time = i + currentTimeMillis;
            // With three copies made at time T, the ids and times use T, T+1 and T+2.
            file.setId(docFileStore.idPrefix + time);
            file.setCreateTime(time);
            file.setUpdateTime(time);
            file.setFolderId(null);
        }
        List<DocFile> files = docFileStore.loadFiles();
        files.addAll(chooseFiles);
        docFileStore.putString("doc_files", new Gson().toJson(files));
        // The shared session list is cleared and refilled in place, so existing references see the
        // update.
        scanSessionState.files.clear();
        scanSessionState.files.addAll(files);

        activity.getHandler().obtainMessage(1).sendToTarget();
    }

    public MoveFilesToHomeTask(FolderFilesCAndMHomeActivity activity) {
        this.activity = activity;
    }
}
