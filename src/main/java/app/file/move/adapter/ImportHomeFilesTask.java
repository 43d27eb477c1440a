/*
 * Duplicates the activity's selected documents onto the home level and saves the result. Each copy
 * gets a new id and timestamps built from one clock reading plus its index, and its folder id is
 * cleared. The copies are appended to the stored list, which is written back under "doc_files" and
 * mirrored into ScanSessionState before message 1 goes to the activity's Handler.
 */
package app.file.move.adapter;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.ui.file.move.HomeFilesCAndMHomeActivity;
import com.google.gson.Gson;

import app.model.DocFileStore;
import app.model.ScanSessionState;

import java.util.List;

public class ImportHomeFilesTask implements Runnable {
    public final HomeFilesCAndMHomeActivity activity;

    @Override
    public void run() {
        ScanSessionState scanSessionState = ScanSessionState.getInstance();
        DocFileStore docFileStore = DocFileStore.getInstance(activity);
        List<DocFile> chooseFiles = docFileStore.duplicate(activity.selectedFiles);
        // Copies (own objects and image files) get fresh ids and timestamps and land on the home level
        long currentTimeMillis = System.currentTimeMillis();
        for (int i = 0; i < chooseFiles.size(); i++) {
            DocFile file = chooseFiles.get(i);
            // The index offset keeps ids distinct, so the copies get T, T+1, T+2 and so on.
            long time = i + currentTimeMillis;
            file.setId(docFileStore.idPrefix + time);
            file.setCreateTime(time);
            file.setUpdateTime(time);
            file.setFolderId(null);
        }
        List<DocFile> files = docFileStore.loadFiles();
        files.addAll(chooseFiles);
        docFileStore.putString("doc_files", new Gson().toJson(files));
        // The session list is refilled in place rather than replaced, so anything holding a
        // reference to it sees the new contents.
        scanSessionState.files.clear();
        scanSessionState.files.addAll(files);

        activity.getHandler().obtainMessage(1).sendToTarget();
    }

    public ImportHomeFilesTask(HomeFilesCAndMHomeActivity activity) {
        this.activity = activity;
    }
}
