/*
 * Holds one entry of a document list, either a file (type 2) or a folder (type 1). A file carries
 * its DocImage pages and a folder carries child DocFile entries. Identity rests on id alone:
 * equals and hashCode compare only id, so two entries with the same id match in sets and maps
 * whatever their other fields hold. compareTo orders entries by type so that folders come before
 * files.
 */
package com.solletor.scanner.bean;

import android.text.TextUtils;

import com.solletor.scanner.tool.album.data.DocImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DocFile implements Comparable<DocFile> {
    public static final int TYPE_FILE = 2;
    public static final int TYPE_FOLDER = 1;
    public long createTime;
    public String fileName;
    /**
     * Starts as an empty list. setFolderFiles refills this same list rather than replacing it, so
     * references to it held elsewhere see the new children.
     */
    public List<DocFile> folderFiles = new ArrayList();
    public String folderId;
    public String folderName;
    public String id;
    public boolean inNew;
    /**
     * Unlike folderFiles, setImages replaces the list object, so the list passed in becomes shared
     * with the caller.
     */
    public List<DocImage> images = new ArrayList();
    public boolean isSelected;
    /**
     * Defaults to true for each new object, and it is transient, so serializers that honor the
     * modifier skip it.
     */
    public transient boolean needLoadImage = true;
    public int type;
    public long updateTime;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<DocImage> getImages() {
        return this.images;
    }

    public void setImages(List<DocImage> images) {
        this.images = images;
    }

    public boolean isRootFile() {
        // An entry counts as root, that is, not inside any folder, when folderId is null or empty;
        // both null and "" give true.
        return TextUtils.isEmpty(this.folderId);
    }

    public String getFolderId() {
        return this.folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public List<DocFile> getFolderFiles() {
        return this.folderFiles;
    }

    public void setFolderFiles(List<DocFile> folderFiles) {
        // Copies into the existing list. Passing getFolderFiles() itself clears the list first and
        // then adds nothing.
        this.folderFiles.clear();
        this.folderFiles.addAll(folderFiles);
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isInNew() {
        return this.inNew;
    }

    public void setInNew(boolean inNew) {
        this.inNew = inNew;
    }

    public String getFolderName() {
        return this.folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public boolean isNeedLoadImage() {
        return this.needLoadImage;
    }

    public void setNeedLoadImage(boolean needLoadImage) {
        this.needLoadImage = needLoadImage;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DocFile{id='");
        sb.append(this.id);
        sb.append('\'');
        sb.append(", images=");
        sb.append(this.images);
        sb.append(", inNew=");
        sb.append(this.inNew);
        sb.append(", folderId='");
        sb.append(this.folderId);
        sb.append('\'');
        sb.append(", folderName='");
        sb.append(this.folderName);
        sb.append('\'');
        sb.append(", createTime='");
        sb.append(this.createTime);
        sb.append('\'');
        sb.append(", updateTime='");
        sb.append(this.updateTime);
        sb.append('\'');
        sb.append(", fileName='");
        sb.append(this.fileName);
        sb.append('\'');
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", isSelected=");
        sb.append(this.isSelected);
        sb.append('}');
        return sb.toString();
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes only id to stay consistent with equals, so all entries with a null id hash alike
        // and are equal to each other.
        return Objects.hash(this.id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // This requires an exact class match, so an instance of a subclass is never equal to a
        // DocFile.
        if (o == null || DocFile.class != o.getClass()) {
            return false;
        }
        return Objects.equals(this.id, ((DocFile) o).id);
    }

    @Override
    public int compareTo(DocFile o) {
        // Subtracts the types: a folder (1) compared with a file (2) gives -1, so folders sort
        // first. The small constants keep the difference from overflowing.
        return getType() - o.getType();
    }
}
