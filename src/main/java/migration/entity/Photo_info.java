/*
 * Holds one list entry that can stand for either a folder or a document. It carries display names,
 * times, image names, tag lists, and the ids of its folder, document, parent and path. It
 * implements Serializable, so all its public instance fields, including the String ArrayLists, go
 * into its serialized form. Accessors read or assign fields directly, and list setters keep the
 * reference passed in. Changes made through a list returned by a getter therefore show up in the
 * object.
 */
package migration.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Photo_info implements Serializable {

    /**
     * serialVersionUID is fixed at 1L. Changing it makes instances serialized before the change
     * fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 1L;
    public String name;//显示的文件夹名
    public String showname;
    public String time;
    /**
     * realtime is a long kept alongside the String time field. Nothing here derives one from the
     * other, and neither setter updates the other field.
     */
    public long realtime;//真实时间
    public int  image_num;
    /**
     * image_name and image_num are independent: setting the list does not update the count, so
     * image_num can differ from image_name.size().
     */
    public ArrayList<String> image_name;
    public boolean check;
    public boolean isFolder;
    public String cuurent_path_id;
    public String folder_id;//存放folder数据库id
    public String document_id;//存放document数据库id
    public String parent_id;//存放当前folder的父依赖id
    public ArrayList<String> tagList;//标签列表
    /**
     * foldertagList holds one inner list of Strings per element. It is separate from tagList, and
     * both start null until set.
     */
    public ArrayList<ArrayList<String>> foldertagList;
    public long createTime;//创建日期
    public boolean isNativeAds = false;
    public boolean is_current_doc;//当前文件是否是document自身文档

    public String rotepath;

    /**
     * The no-argument constructor leaves every field at its default. Its assignment repeats the
     * false that the isNativeAds initializer already gives.
     */
    public Photo_info() {
        this.isNativeAds = false;
    }

    /**
     * Sets only the eight given fields and stores the list as passed. Ids, tags, createTime,
     * rotepath and is_current_doc stay null, 0 or false. The parameter order places showname
     * second and realtime fourth, after time, so callers must match that order rather than the
     * field order.
     */
    public Photo_info(String name, String showname, String time, long realtime, int  image_num, ArrayList<String> image_name, boolean check, boolean isFolder) {
        this.name = name;
        this.time = time;
        this.showname = showname;
        this.image_num = image_num;
        this.image_name = image_name;
        this.check = check;
        this.isFolder = isFolder;
        this.realtime = realtime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCuurent_path_id() {
        return cuurent_path_id;
    }

    public String getDocument_id() {
        return document_id;
    }

    public String getFolder_id() {
        return folder_id;
    }

    public ArrayList<ArrayList<String>> getFoldertagList() {
        return foldertagList;
    }

    public ArrayList<String> getImage_name() {
        return image_name;
    }

    public int getImage_num() {
        return image_num;
    }

    public boolean getIsNativeAds() {
        return isNativeAds;
    }

    public boolean getIs_current_doc() {
        return is_current_doc;
    }

    public String getName() {
        return name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public long getRealtime() {
        return realtime;
    }

    public String getRotepath() {
        return rotepath;
    }

    public String getShowname() {
        return showname;
    }

    public ArrayList<String> getTagList() {
        return tagList;
    }

    public String getTime() {
        return time;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCuurent_path_id(String cuurent_path_id) {
        this.cuurent_path_id = cuurent_path_id;
    }

    public void setDocument_id(String document_id) {
        this.document_id = document_id;
    }

    /**
     * setFolder writes isFolder, and its getter is isFolder() rather than getIsFolder.
     */
    public void setFolder(boolean folder) {
        isFolder = folder;
    }

    public void setFolder_id(String folder_id) {
        this.folder_id = folder_id;
    }

    public void setFoldertagList(ArrayList<ArrayList<String>> foldertagList) {
        this.foldertagList = foldertagList;
    }

    public void setImage_name(ArrayList<String> image_name) {
        this.image_name = image_name;
    }

    public void setImage_num(int image_num) {
        this.image_num = image_num;
    }

    public void setIsNativeAds(boolean isNativeAds) {
        this.isNativeAds = isNativeAds;
    }

    public void setIs_current_doc(boolean is_current_doc) {
        this.is_current_doc = is_current_doc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setRealtime(long realtime) {
        this.realtime = realtime;
    }

    public void setRotepath(String rotepath) {
        this.rotepath = rotepath;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public void setTagList(ArrayList<String> tagList) {
        this.tagList = tagList;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
