/*
 * Pairs one folder entry with the document entries listed under it; both fields are set through
 * plain setters and stay null until filled.
 */
package com.solletor.scanner.data;

import com.solletor.scanner.bean.DocFile;

import java.util.List;

public class FolderAndFiles {
    public DocFile folder;
    public List<DocFile> files;

    public List<DocFile> getFiles() {
        return files;
    }

    public DocFile getFolder() {
        return folder;
    }

    public void setFiles(List<DocFile> files) {
        this.files = files;
    }

    public void setFolder(DocFile folder) {
        this.folder = folder;
    }
}
