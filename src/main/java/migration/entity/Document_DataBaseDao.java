/*
 * Holds one document record as sixteen public fields, with one getter and one setter for each.
 * Every accessor reads or assigns its field directly, with no validation. Ids and paths are kept
 * as Strings, while dates, the remind time and the orientation settings are long or int values.
 * Nothing here ties fields together, so keeping parents_id, current_path_id and docment_path
 * consistent with each other is left to the callers that fill them.
 */
package migration.entity;

public class Document_DataBaseDao {
    public String document_id;
    public String documentName;
    public String docment_path;
    /**
     * tags is a single String rather than a list, so any way of packing several tags into it is
     * decided by the code that fills and reads it.
     */
    public String tags;
    public String current_path_id;
    public String parents_id;
    public long lastModifiDate;
    /**
     * doc_remind_time and doc_remind_note are independent fields. Clearing one through its setter
     * leaves the other unchanged.
     */
    public long doc_remind_time;
    public String doc_remind_note;
    public String password_lock;
    /**
     * doc_pdfsize is a String, while the two orientation fields below are ints that start at 0. An
     * unset size therefore reads as null, but an unset orientation cannot be told apart from an
     * explicitly stored 0.
     */
    public String doc_pdfsize;
    public String doc_pdfpassword;
    public int doc_pdf_page_number_orientation;
    public int doc_pdf_orientation;
    public long credteDate;
    /**
     * isDelete is an int, not a boolean. The setter accepts any int, not just 0 and 1, and a new
     * object starts at 0.
     */
    public int isDelete;//是否被删除

    public long getCredteDate() {
        return credteDate;
    }

    public String getCurrent_path_id() {
        return current_path_id;
    }

    public int getDoc_pdf_orientation() {
        return doc_pdf_orientation;
    }

    public int getDoc_pdf_page_number_orientation() {
        return doc_pdf_page_number_orientation;
    }

    public String getDoc_pdfpassword() {
        return doc_pdfpassword;
    }

    public String getDoc_pdfsize() {
        return doc_pdfsize;
    }

    public String getDoc_remind_note() {
        return doc_remind_note;
    }

    public long getDoc_remind_time() {
        return doc_remind_time;
    }

    public String getDocment_path() {
        return docment_path;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getDocument_id() {
        return document_id;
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

    public String getPassword_lock() {
        return password_lock;
    }

    public String getTags() {
        return tags;
    }

    public void setCredteDate(long credteDate) {
        this.credteDate = credteDate;
    }

    public void setCurrent_path_id(String current_path_id) {
        this.current_path_id = current_path_id;
    }

    public void setDoc_pdf_orientation(int doc_pdf_orientation) {
        this.doc_pdf_orientation = doc_pdf_orientation;
    }

    public void setDoc_pdf_page_number_orientation(int doc_pdf_page_number_orientation) {
        this.doc_pdf_page_number_orientation = doc_pdf_page_number_orientation;
    }

    public void setDoc_pdfpassword(String doc_pdfpassword) {
        this.doc_pdfpassword = doc_pdfpassword;
    }

    public void setDoc_pdfsize(String doc_pdfsize) {
        this.doc_pdfsize = doc_pdfsize;
    }

    public void setDoc_remind_note(String doc_remind_note) {
        this.doc_remind_note = doc_remind_note;
    }

    public void setDoc_remind_time(long doc_remind_time) {
        this.doc_remind_time = doc_remind_time;
    }

    public void setDocment_path(String docment_path) {
        this.docment_path = docment_path;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setDocument_id(String document_id) {
        this.document_id = document_id;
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

    public void setPassword_lock(String password_lock) {
        this.password_lock = password_lock;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
