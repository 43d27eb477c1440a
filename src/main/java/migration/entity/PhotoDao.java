/*
 * Holds one image entry as public fields with accessors, plus flags for selection, a native-ad
 * slot and showing the note editor. isNativeAds has two setters and two getters that all touch the
 * same field, so either naming style gives the same result.
 */
package migration.entity;

public class PhotoDao {

    public String path;
    public String jpgname;
    public long lastModifiedDate;
    public long length;
    /**
     * isCheck is read by isCheck() and written by setCheck. There is no getIsCheck.
     */
    public boolean isCheck;
    /**
     * isNativeAds and note are set in their declarations. A new object therefore starts not
     * flagged as an ad and with a non-null note, while path and jpgname start null.
     */
    public boolean isNativeAds = false;
    public String note = "";
    /**
     * This flag starts false, and only setIsshowNoteRelativelayout or a direct field write changes
     * it.
     */
    public boolean isshowNoteRelativelayout;//是否显示编辑备注

    public boolean getIsshowNoteRelativelayout() {
        return isshowNoteRelativelayout;
    }

    public String getJpgname() {
        return jpgname;
    }

    public long getLastModifiedDate() {
        return lastModifiedDate;
    }

    public long getLength() {
        return length;
    }

    public String getNote() {
        return note;
    }

    public String getPath() {
        return path;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setIsNativeAds(boolean isNativeAds) {
        this.isNativeAds = isNativeAds;
    }

    public boolean getIsNativeAds() {
        return isNativeAds;
    }

    public void setIsshowNoteRelativelayout(boolean isshowNoteRelativelayout) {
        this.isshowNoteRelativelayout = isshowNoteRelativelayout;
    }

    public void setJpgname(String jpgname) {
        this.jpgname = jpgname;
    }

    public void setLastModifiedDate(long lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setNativeAds(boolean nativeAds) {
        isNativeAds = nativeAds;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isNativeAds() {
        return isNativeAds;
    }

}
