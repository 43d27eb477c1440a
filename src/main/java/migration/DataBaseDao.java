/*
 * Holds one document record as public, mutable fields with matching getters and setters; nothing
 * here reads or writes a database. The full constructor fills the id, name, path, upload and
 * delete flags, per-service ids and upload-success data. It leaves credteDate, lastModifiDate,
 * file_name, file_show_name, parents_id and file_length at their defaults, 0 or null, for setters
 * or direct field writes to fill.
 */
package migration;

public class DataBaseDao {

    /**
     * Zero after the no-argument constructor until setId or a direct write changes it.
     */
    public int id ;
    public String documentName;
    public String filepath;
    /**
     * isUpload, isDelete and isUpload_success are int flags; no range is enforced here.
     */
    public int isUpload;
    public int isDelete;
    /**
     * One id string per remote service; each stays null until it is set.
     */
    public String driveId;
    public String dropboxId;
    public String onedriveId;
    public String onenoteId;
    public String envrnoteId;
    public String boxId;
    public int isUpload_success;
    /**
     * Kept as a String, unlike the long creation and modification times below.
     */
    public String upload_success_date;
    public long credteDate;
    public long lastModifiDate;

    /**
     * These four fields are set by neither constructor.
     */
    public String file_name;
    public String file_show_name;
    public String parents_id;
    public long file_length;


    /**
     * Every field keeps its default: ints and longs 0, strings null.
     */
    public DataBaseDao( ) {
        super();
    }

    /**
     * Parameters follow field order up to upload_success_date; the six service ids are all
     * Strings, so swapped arguments still compile.
     */
    public DataBaseDao(int id , String documentName, String filepath, int isUpload,
                       int isDelete, String driveId, String dropboxId, String onedriveId,
                       String onenoteId,String envrnoteId, String boxId, int isUpload_success,
                       String upload_success_date) {
        super();
        this.id = id ;
        this.documentName = documentName;
        this.filepath = filepath;
        this.isUpload = isUpload;
        this.isDelete = isDelete;
        this.driveId = driveId;
        this.dropboxId = dropboxId;
        this.onedriveId = onedriveId;
        this.onenoteId = onenoteId;
        this.envrnoteId = envrnoteId;
        this.boxId = boxId;
        this.isUpload_success = isUpload_success;
        this.upload_success_date = upload_success_date;
    }


    /**
     * No setter validates its value, and since the fields are public, callers can bypass them.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }


    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public   int getIsUpload() {
        return isUpload;
    }

    public   void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public long getCredteDate() {
        return credteDate;
    }

    public void setCredteDate(long credteDate) {
        this.credteDate = credteDate;
    }

    public String getDriveId() {
        return driveId;
    }

    public void setDriveId(String driveId) {
        this.driveId = driveId;
    }

    public String getDropboxId() {
        return dropboxId;
    }

    public void setDropboxId(String dropboxId) {
        this.dropboxId = dropboxId;
    }

    public String getOnedriveId() {
        return onedriveId;
    }


    public String getEnvrnoteId() {
        return envrnoteId;
    }

    public void setEnvrnoteId(String envrnoteId) {
        this.envrnoteId = envrnoteId;
    }

    public void setOnedriveId(String onedriveId) {
        this.onedriveId = onedriveId;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public int getIsUpload_success() {
        return isUpload_success;
    }

    public void setIsUpload_success(int isUpload_success) {
        this.isUpload_success = isUpload_success;
    }

    public String getUpload_success_date() {
        return upload_success_date;
    }

    public void setUpload_success_date(String upload_success_date) {
        this.upload_success_date = upload_success_date;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_show_name() {
        return file_show_name;
    }

    public void setFile_show_name(String file_show_name) {
        this.file_show_name = file_show_name;
    }

    public long getFile_length() {
        return file_length;
    }

    public void setFile_length(long file_length) {
        this.file_length = file_length;
    }

    public String getOnenoteId() {
        return onenoteId;
    }

    public void setOnenoteId(String onenoteId) {
        this.onenoteId = onenoteId;
    }

    /**
     * parents_id is a String while id is an int; no link between them is checked here.
     */
    public void setParents_id(String parents_id) {
        this.parents_id = parents_id;
    }

    public String getParents_id() {
        return parents_id;
    }

    /**
     * Stays 0 unless set, since neither constructor assigns it.
     */
    public long getLastModifiDate() {
        return lastModifiDate;
    }

    public void setLastModifiDate(long lastModifiDate) {
        this.lastModifiDate = lastModifiDate;
    }
}
