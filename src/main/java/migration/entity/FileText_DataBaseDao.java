/*
 * Holds one text entry record as nine public fields with direct getters and setters. It mixes int
 * fields (File_text_id, parent_file_id, content_type), String name, path and content fields, and
 * two long date values. No accessor checks or changes what it is given.
 */
package migration.entity;

public class FileText_DataBaseDao {
    /**
     * The field name begins with an upper-case F, unlike its siblings, while its accessors are
     * getFile_text_id and setFile_text_id. Code that reads the field directly must use the
     * upper-case spelling.
     */
    public int File_text_id;
    public String file_text_name;
    public String file_text_path;
    public int parent_file_id;
    /**
     * file_text_content holds the whole text as one String in the object and starts null.
     */
    public String file_text_content;
    public int content_type;//文本类型
    public long lastModifiDate;
    public long credteDate;
    /**
     * file_text_show_name is stored apart from file_text_name, so the two can differ. Neither
     * setter updates the other.
     */
    public String file_text_show_name;

    public int getContent_type() {
        return content_type;
    }

    public long getCredteDate() {
        return credteDate;
    }

    public String getFile_text_content() {
        return file_text_content;
    }

    public int getFile_text_id() {
        return File_text_id;
    }

    public String getFile_text_name() {
        return file_text_name;
    }

    public String getFile_text_path() {
        return file_text_path;
    }

    public String getFile_text_show_name() {
        return file_text_show_name;
    }

    public long getLastModifiDate() {
        return lastModifiDate;
    }

    public int getParent_file_id() {
        return parent_file_id;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public void setCredteDate(long credteDate) {
        this.credteDate = credteDate;
    }

    public void setFile_text_content(String file_text_content) {
        this.file_text_content = file_text_content;
    }

    public void setFile_text_id(int File_text_id) {
        this.File_text_id = File_text_id;
    }

    public void setFile_text_name(String file_text_name) {
        this.file_text_name = file_text_name;
    }

    public void setFile_text_path(String file_text_path) {
        this.file_text_path = file_text_path;
    }

    public void setFile_text_show_name(String file_text_show_name) {
        this.file_text_show_name = file_text_show_name;
    }

    public void setLastModifiDate(long lastModifiDate) {
        this.lastModifiDate = lastModifiDate;
    }

    public void setParent_file_id(int parent_file_id) {
        this.parent_file_id = parent_file_id;
    }
}
