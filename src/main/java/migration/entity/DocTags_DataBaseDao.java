/*
 * Holds one tag record as eight public fields. Each field has a getter and a setter that read or
 * assign it directly, with no checks or conversion. Because the fields are public, callers can
 * also skip the accessors; both ways reach the same storage.
 */
package migration.entity;

public class DocTags_DataBaseDao {

    /**
     * On a new object, tag_id, tag_color, tag_type and tag_sortby read 0 and tag_name and tag_path
     * read null until they are set.
     */
    public int tag_id;
    public int tag_color;//标签颜色
    public String tag_name;//显示的名字
    public int tag_type;//标签类型
    public String tag_path;
    /**
     * lastModifiDate and credteDate are plain long values, and no unit or range is enforced on
     * them here.
     */
    public long lastModifiDate;
    public long credteDate;
    public int tag_sortby;//该标签的sort方式,默认值为:0

    public long getCredteDate() {
        return credteDate;
    }

    public long getLastModifiDate() {
        return lastModifiDate;
    }

    public int getTag_color() {
        return tag_color;
    }

    public int getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getTag_path() {
        return tag_path;
    }

    public int getTag_sortby() {
        return tag_sortby;
    }

    public int getTag_type() {
        return tag_type;
    }

    public void setCredteDate(long credteDate) {
        this.credteDate = credteDate;
    }

    public void setLastModifiDate(long lastModifiDate) {
        this.lastModifiDate = lastModifiDate;
    }

    public void setTag_color(int tag_color) {
        this.tag_color = tag_color;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public void setTag_path(String tag_path) {
        this.tag_path = tag_path;
    }

    public void setTag_sortby(int tag_sortby) {
        this.tag_sortby = tag_sortby;
    }

    public void setTag_type(int tag_type) {
        this.tag_type = tag_type;
    }
}
