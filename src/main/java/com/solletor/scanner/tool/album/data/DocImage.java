/*
 * Mutable record for one image in an album or document flow. It carries the source path, folder
 * data, timestamps, selection and ordering state, the paths of derived filtered and cropped files,
 * and two bitmaps held in memory. Every field is public and also has a plain getter and setter, so
 * callers may use either. Equality and hashing rest only on path and filterPath, so two instances
 * that differ in selection, index, crop path or timestamps still count as the same image.
 */
package com.solletor.scanner.tool.album.data;

import android.graphics.Bitmap;

import java.util.Objects;

public class DocImage {
    public long createTime;
    public long updateTime;
    public String id;
    public String path;

    public String mime;
    public Integer folderId;
    public String folderName;
    public long duration;

    public long dateToken;

    public boolean isSelected;
    public int index;
    /**
     * Marked transient, so Java serialization skips it and a deserialized copy has it null; the
     * bitmap lives only in memory.
     */
    public transient Bitmap tempCropImage;
    /**
     * Starts at -1 until setFilterType is called; what each value means is left to callers.
     */
    public int filterType = -1;

    /**
     * Both derived paths start as empty strings rather than null; the setters can still store
     * null, and Objects.equals and Objects.hash accept it.
     */
    public String filterPath = "";
    public String cropPath = "";

    public boolean isLoadImage;
    public boolean loadSmall;
    public boolean isDrawEdited;

    public String cameraBitmapPath;
    /**
     * Transient like tempCropImage, so after Java deserialization only cameraBitmapPath is left.
     */
    public transient Bitmap cameraBitmap;

    public Bitmap getCameraBitmap() {
        return cameraBitmap;
    }

    public void setCameraBitmap(Bitmap cameraBitmap) {
        this.cameraBitmap = cameraBitmap;
    }

    public String getCameraBitmapPath() {
        return cameraBitmapPath;
    }

    public void setCameraBitmapPath(String cameraBitmapPath) {
        this.cameraBitmapPath = cameraBitmapPath;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public boolean isDrawEdited() {
        return isDrawEdited;
    }

    public void setDrawEdited(boolean drawEdited) {
        isDrawEdited = drawEdited;
    }

    public int getFilterType() {
        return filterType;
    }

    public boolean isLoadImage() {
        return isLoadImage;
    }

    public void setLoadImage(boolean loadImage) {
        isLoadImage = loadImage;
    }

    public String getCropPath() {
        return cropPath;
    }

    public void setCropPath(String cropPath) {
        this.cropPath = cropPath;
    }

    public String getFilterPath() {
        return filterPath;
    }

    public void setFilterPath(String filterPath) {
        this.filterPath = filterPath;
    }

    public boolean isLoadSmall() {
        return loadSmall;
    }

    public void setLoadSmall(boolean loadSmall) {
        this.loadSmall = loadSmall;
    }

    public Bitmap getTempCropImage() {
        return tempCropImage;
    }

    public void setTempCropImage(Bitmap tempCropImage) {
        this.tempCropImage = tempCropImage;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public Integer getFolderId() {
        return this.folderId;
    }

    public void setFolderId(Integer folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDateToken() {
        return dateToken;
    }

    public void setDateToken(long dateToken) {
        this.dateToken = dateToken;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Lists only some fields: id, the timestamps, selection, index, cropPath and the camera
        // fields are left out.
        return "DocImage{" +
                "path='" + path + '\'' +
                ", mime='" + mime + '\'' +
                ", folderId=" + folderId +
                ", folderName='" + folderName + '\'' +
                ", duration=" + duration +
                ", dateToken=" + dateToken +
                ", tempCropImage=" + tempCropImage +
                ", filterPath='" + filterPath + '\'' +
                ", isLoadImage=" + isLoadImage +
                ", loadSmall=" + loadSmall +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        // Only an argument whose runtime class is exactly DocImage can compare equal; an argument
        // of a subclass gives false unless it is this same object.
        if (o == null || DocImage.class != o.getClass())
            return false;

        DocImage docImage = (DocImage) o;

        // Two instances match when both path and filterPath match, nulls included. An unfiltered
        // and a filtered entry for the same path are therefore different, so both can sit in one
        // set.
        return (Objects.equals(path, docImage.path) && Objects.equals(filterPath, docImage.filterPath));
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields as equals, so equal instances share a hash. Changing path or
        // filterPath while an instance is a key in a HashMap or HashSet leaves it filed under the
        // old hash, where lookups no longer find it.
        return Objects.hash(path, filterPath);
    }
}
