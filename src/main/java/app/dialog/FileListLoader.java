package app.dialog;

import app.model.DocFileStore;

/**
 * Fills the owner's siblingFolderNames from the store's folder names, on whichever thread runs it.
 */
public class FileListLoader implements Runnable{
    public final AddFolderDialog owner;
    public FileListLoader(AddFolderDialog owner) {
        this.owner = owner;
    }
    @Override public void run() {
        // 使用 DocFileStore 获取当前已有文件夹名列表
        owner.siblingFolderNames = DocFileStore.getInstance(owner.activity).getFolderNames();
    }
}
