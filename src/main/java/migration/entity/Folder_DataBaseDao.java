/*
 * Holds one folder record as eight public fields, with a getter and a setter per field that read
 * or assign it directly. parents_id, current_path_id, lastModifiDate, credteDate and isDelete have
 * the same names and types as in Document_DataBaseDao. No shared supertype links the two classes,
 * so code handling both must read each class on its own.
 */
package migration.entity;

public class Folder_DataBaseDao {
    public String folder_id;
    public String folderName;
    public String folder_path;
    public String parents_id;
    public String current_path_id;
    public long lastModifiDate;
    public long credteDate;
    /**
     * isDelete is an int that starts at 0, and setIsDelete stores any int it is given.
     */
    public int isDelete;//是否被删除

    public long getCredteDate() {
        return credteDate;
    }

    public String getCurrent_path_id() {
        return current_path_id;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFolder_id() {
        return folder_id;
    }

    public String getFolder_path() {
        return folder_path;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public long getLastModifiDate() {
        return lastModifiDate;
    }

    public String getParents_id() {
        return parents_id;
    }

    public void setCredteDate(long credteDate) {
        this.credteDate = credteDate;
    }

    public void setCurrent_path_id(String current_path_id) {
        this.current_path_id = current_path_id;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFolder_id(String folder_id) {
        this.folder_id = folder_id;
    }

    public void setFolder_path(String folder_path) {
        this.folder_path = folder_path;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setLastModifiDate(long lastModifiDate) {
        this.lastModifiDate = lastModifiDate;
    }

    public void setParents_id(String parents_id) {
        this.parents_id = parents_id;
    }
}
