/*
 * Moves scanned documents and folders from the old database tables into DocFileStore, guarded by
 * the old_data_migration preference flag. startMig gets the top-level items from list_folders and
 * turns each into a DocFile. A document gets its images from getDocumentImgList. A folder is
 * added, then filled by restoreFolder, which walks fillFolder level by level. While listing and
 * counting, the code deletes from the old document table every document that has no non-pdf image
 * rows. list_folders fills the instance list fields and ungrouped_count, and all methods share one
 * datebaseUtil.
 */
package migration;

import android.content.Context;
import android.util.Base64;

import com.solletor.scanner.app.ScanApp;
import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.tool.album.data.DocImage;

import app.model.ConfigPreferences;
import app.model.DocFileStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import migration.entity.Document_DataBaseDao;
import migration.entity.Folder_DataBaseDao;
import migration.entity.PhotoDao;
import migration.entity.Photo_info;

public class MigrationUtils {
    /**
     * Both roots serve only as a guard in list_folders. Unless the Documents and Folders
     * directories both exist as directories, nothing is listed, and startMig migrates nothing but
     * still sets its done flag.
     */
    public String root_Path3 =AppFiles.getFilesDirectory() + "/home/Documents/";
    public String root_Path4 =AppFiles.getFilesDirectory() + "/home/Folders/";
    /**
     * These lists are filled by list_folders from the old folder, document and synchronize tables.
     * fillFolder fetches its own copies, so these fields hold data only after list_folders has
     * run.
     */
    public ArrayList<Document_DataBaseDao> all_document_list11;
    public ArrayList<DataBaseDao> all_file_list11;
    public ArrayList<Folder_DataBaseDao> all_folder_list11;
    /**
     * Counts documents, at any depth, that have at least one non-pdf image and a null or empty tag
     * string. list_folders resets it to zero on each call.
     */
    public int ungrouped_count;
    public DatebaseUtil datebaseUtil;
    public MigrationUtils(){
        // The old database helper is opened with the "ScannerPref" shared preferences.
        // ScanApp.instance is dereferenced here, so it must be set before this object is built.
        datebaseUtil=new DatebaseUtil(ScanApp.instance,ScanApp.instance.getSharedPreferences("ScannerPref",Context.MODE_PRIVATE));
    }

    /**
     * Builds the top-level list: folders whose parent id equals Utils.main_parent_id, then
     * documents with that parent that have at least one non-pdf image. Every document row is
     * scanned, not only top-level ones, so the deletion of imageless documents and ungrouped_count
     * both cover all levels.
     */
    private   List<Photo_info> list_folders() {

        ArrayList<Photo_info> item_list1=new ArrayList<Photo_info>();
        final ArrayList<Photo_info> all_item_list1=new ArrayList<Photo_info>();
        final ArrayList<Photo_info> all_item_list2=new ArrayList<Photo_info>();
        item_list1.clear();
        all_item_list1.clear();
        all_item_list2.clear();
        ungrouped_count=0;
        File file;
        File file2;
        if(root_Path3!=null){
            file=new File(root_Path3);
        }else{
            file=null;
        }
        if(root_Path4!=null){
            file2=new File(root_Path4);
        }else{
            file2=null;
        }

        if(file!=null&&file2!=null&&file.isDirectory()&&file2.isDirectory()){//是有效的文件夹

            all_folder_list11=datebaseUtil.getAll_app_Folder_table();
            all_document_list11=datebaseUtil.getAll_app_Document_table();

            for(Folder_DataBaseDao document_dataBaseDao:all_folder_list11){//扫描所有一级文件夹
                // Only folders directly under Utils.main_parent_id are listed here. Nested folders
                // are reached later through restoreFolder.
                if(document_dataBaseDao.getParents_id() !=null&&document_dataBaseDao.getParents_id().equals(Utils.main_parent_id)){
                    final String formattedDate33 = Utils.getDate33(new Date(document_dataBaseDao.getLastModifiDate()));
                    // The count covers documents at any depth below this folder; see
                    // bianli_folder_document_doc_count. The tag list passed in is a fresh
                    // throwaway, so the tags gathered there are dropped.
                    final Photo_info Item33=new Photo_info(document_dataBaseDao.getFolderName(),//photo_info存储部分信息
                            document_dataBaseDao.getFolderName(),
                            formattedDate33,
                            document_dataBaseDao.getLastModifiDate(),
                            bianli_folder_document_doc_count(document_dataBaseDao.getCurrent_path_id(),all_document_list11,new ArrayList<ArrayList<String>>()),
                            new ArrayList<String >(),
                            false,true);
                    // The root path is the folder path up to and including its last slash, e.g.
                    // /a/Folders/Work gives /a/Folders/. It is set only when the path contains the
                    // folder name.
                    if(document_dataBaseDao.getFolder_path()!=null&&document_dataBaseDao.getFolderName()!=null&&document_dataBaseDao.getFolder_path().contains(document_dataBaseDao.getFolderName())){
                        Item33.setRotepath(document_dataBaseDao.getFolder_path().substring(0,document_dataBaseDao.getFolder_path().lastIndexOf("/")+1));//获取相对path
                    }
                    Item33.setCreateTime(document_dataBaseDao.getCredteDate());
                    Item33.setFoldertagList(new ArrayList<ArrayList<String>>());
                    Item33.setFolder_id(document_dataBaseDao.getFolder_id());
                    Item33.setDocument_id("");
                    Item33.setParent_id(document_dataBaseDao.getParents_id());
                    Item33.setCuurent_path_id(document_dataBaseDao.getCurrent_path_id());
                    item_list1.add(Item33);
                    all_item_list1.add(Item33);
                }
            }
            //扫描所有document文件
            all_file_list11=datebaseUtil.getAll_Synchronize_table();
            // Each document is visited whatever its parent, so the image scan and the deletion
            // below apply at every depth.
            for(Document_DataBaseDao document_dataBaseDao:all_document_list11){
                List<String> imgList2=new ArrayList<String>();
                for(DataBaseDao dataBaseDao:all_file_list11){
                    // Image rows are matched when their parent id equals the document id. This
                    // nested loop costs documents times file rows.
                    if(dataBaseDao.getParents_id()!=null&&document_dataBaseDao.getDocument_id()!=null&&dataBaseDao.getParents_id().equals(document_dataBaseDao.getDocument_id())){
                        if(dataBaseDao.getFile_name()!=null){
                            // This uses contains rather than endsWith, so any name holding ".pdf"
                            // anywhere is skipped.
                            if(!dataBaseDao.getFile_name().contains( ".pdf")){//不扫描pdf文件

                                // A name failing Utils.pattern is overwritten on the in-memory row
                                // with the last path segment, e.g. /a/b/img1.jpg gives img1.jpg.
                                // The row belongs to all_file_list11, so later reads of that list
                                // see the rewritten name.
                                if(!dataBaseDao.getFile_name().matches(Utils.pattern)){
                                    String path=dataBaseDao.getFilepath();
                                    String name_str=path.substring(path.lastIndexOf("/")+1);
                                    dataBaseDao.setFile_name(name_str);
                                }
                                String file_name=dataBaseDao.getFile_name();
                                imgList2.add(file_name);

                            }
                        }

                    }
                }
                // Asks the JDK sort for the older merge sort, which does not throw when a
                // comparator breaks its contract the way TimSort can.
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                //排序
                try {
                    // If the sort throws, the exception is only printed and the list is used as it
                    // was left, which may be partly sorted.
                    Collections.sort(imgList2, Utils.comparator3);
                }  catch (Exception e) {
                    e.printStackTrace();
                }
                if(imgList2.size()>0){
                    // Only documents with images reach this point, so ungrouped_count counts
                    // documents with images and no tags.
                    if(document_dataBaseDao.getTags()==null||"".equals(document_dataBaseDao.getTags())){//无标签的document
                        ungrouped_count++;
                    }
                    ArrayList<String> path_list=new ArrayList<String>();
                    // The cover path joins the document directory and the first sorted name, e.g.
                    // /d/Doc1 and img1.jpg give /d/Doc1/img1.jpg.
                    String file_path=document_dataBaseDao.getDocment_path()+"/"+imgList2.get(0);
                    path_list.add(file_path);
                    // Tags are not parsed on this path, so top-level documents carry an empty tag
                    // list, unlike the documents built in fillFolder.
                    List<String> taglist=new ArrayList<>();
                    final String formattedDate33 = Utils.getDate33(new Date( document_dataBaseDao.getLastModifiDate()));
                    final Photo_info Item33=new Photo_info(
                            document_dataBaseDao.getDocumentName(),//显示名称
                            document_dataBaseDao.getDocumentName(),//real名称
                            formattedDate33,
                            document_dataBaseDao.getLastModifiDate(),
                            imgList2.size(),
                            path_list,
                            false,
                            false);
                    if(document_dataBaseDao.getDocment_path()!=null&&document_dataBaseDao.getDocumentName()!=null&&document_dataBaseDao.getDocment_path().contains(document_dataBaseDao.getDocumentName())){
                        Item33.setRotepath(document_dataBaseDao.getDocment_path().substring(0,document_dataBaseDao.getDocment_path().lastIndexOf("/")+1));//获取相对path
                    }
                    Item33.setTagList(new ArrayList<String>(taglist));
                    Item33.setCreateTime(document_dataBaseDao.getCredteDate());
                    Item33.setFolder_id("");
                    Item33.setDocument_id(document_dataBaseDao.getDocument_id());
                    Item33.setParent_id(document_dataBaseDao.getParents_id());
                    Item33.setCuurent_path_id(document_dataBaseDao.getCurrent_path_id());
                    // Only documents whose parent id equals Utils.main_parent_id go into the
                    // returned list.
                    if(document_dataBaseDao.getParents_id()!=null&&document_dataBaseDao.getParents_id().equals(Utils.main_parent_id)){
                        item_list1.add(Item33);
                        all_item_list1.add(Item33);
                    }
                    all_item_list2.add(Item33);


                }else{//文件真实无图片
                    // A document with no non-pdf image rows is deleted from the old document
                    // table, so it is neither listed nor migrated.
                    datebaseUtil.delete_app_Document_table(document_dataBaseDao);
                }

            }

            // Both branches return item_list1. In the else branch it is still empty.
            return item_list1;
        }else{
            return item_list1;
        }
    }
    //某个文件夹下，doc文件的个数
    private int bianli_folder_document_doc_count(String folder_id,ArrayList<Document_DataBaseDao> all_document_list111,ArrayList<ArrayList<String >> all_tag_list2){
        int document_count=0;
        for(Document_DataBaseDao document_dataBaseDao_folder:all_document_list111){
            if(document_dataBaseDao_folder.getCurrent_path_id()!=null&&document_dataBaseDao_folder.getCurrent_path_id().contains(folder_id)){
                document_count++;
                ArrayList<String > taglist_docment=new ArrayList<String >();//存储一个图片下面的所有标签集合
                if(document_dataBaseDao_folder.getTags()!=null){//表示图片有标签,需要将所有标签放入到所有标签集合
                    String[] tag_str=document_dataBaseDao_folder.getTags().split("%");//获取所有标签集合
                    for(int j=0;j<tag_str.length;j++){
                        if(!"".equals(tag_str[j])){
                            taglist_docment.add(tag_str[j]);
                        }
                    }
                    all_tag_list2.add(taglist_docment);

                }


            }
        }
        return document_count;
    }
    /**
     * Counts by the same substring rule as bianli_folder_document_doc_count. For each match it
     * also gathers the document's non-pdf image names from all_file_list111 and deletes the
     * document from the old table when there are none. Names are not rewritten here, unlike in
     * list_folders and fillFolder, so sorting uses the stored names.
     */
    private int bianli_folder_document_doc_count2(String folder_id,ArrayList<Document_DataBaseDao> all_document_list111,ArrayList<DataBaseDao> all_file_list111){
        int document_count=0;
        for(Document_DataBaseDao document_dataBaseDao_folder:all_document_list111){
            if(document_dataBaseDao_folder.getCurrent_path_id()!=null){
                if(document_dataBaseDao_folder.getCurrent_path_id().contains(folder_id)){
                    // The count rises before the image check, so a document deleted below still
                    // counts in the returned total.
                    document_count++;
                    ArrayList<String> imgList2=new ArrayList<>();
                    for(DataBaseDao for_dataBaseDao33:all_file_list111){
                        if(document_dataBaseDao_folder.getDocument_id()!=null&&for_dataBaseDao33.getParents_id()!=null&&document_dataBaseDao_folder.getDocument_id().equals(for_dataBaseDao33.getParents_id())){//是相同的一组图片
                            if(for_dataBaseDao33.getFile_name()!=null){
                                if(!for_dataBaseDao33.getFile_name().contains( ".pdf")){
                                    imgList2.add(for_dataBaseDao33.getFile_name());
                                }

                            }


                        }
                    }
                    try {
                        Collections.sort(imgList2,Utils.comparator3);
                    }  catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Counting has a side effect: a matching document with no non-pdf
                    // image names is deleted from the old database.
                    if(imgList2.size()<=0){//文件真实无图片
                        datebaseUtil.delete_app_Document_table(document_dataBaseDao_folder);
                    }else{
                        final ArrayList<String> photo_nams=new ArrayList<>();
                        photo_nams.add(document_dataBaseDao_folder.getDocment_path()+"/"+imgList2.get(0));
                        ArrayList<String > taglist_docment=new ArrayList<String >();//存储一个图片下面的所有标签集合
                        if(document_dataBaseDao_folder.getTags()!=null){//表示图片有标签
                            String[] tag_str=document_dataBaseDao_folder.getTags().split("%");//获取所有标签集合
                            for(int j=0;j<tag_str.length;j++){
                                if(!"".equals(tag_str[j])){
                                    taglist_docment.add(tag_str[j]);
                                }
                            }

                        }
                        final String formattedDate33 = Utils.getDate33(new Date( document_dataBaseDao_folder.getLastModifiDate()));
                        final Photo_info Item33=new Photo_info(
                                document_dataBaseDao_folder.getDocumentName(),//显示名称
                                document_dataBaseDao_folder.getDocumentName(),//real名称
                                formattedDate33,
                                document_dataBaseDao_folder.getLastModifiDate(),
                                imgList2.size(),
                                photo_nams,
                                false,false);
                        if(document_dataBaseDao_folder.getDocment_path()!=null&&document_dataBaseDao_folder.getDocumentName()!=null&&document_dataBaseDao_folder.getDocment_path().contains(document_dataBaseDao_folder.getDocumentName())){
                            Item33.setRotepath(document_dataBaseDao_folder.getDocment_path().substring(0,document_dataBaseDao_folder.getDocment_path().lastIndexOf("/")+1));//获取相对path
                        }
                        Item33.setTagList(taglist_docment);
                        Item33.setFolder_id("");
                        Item33.setDocument_id(document_dataBaseDao_folder.getDocument_id());
                        Item33.setParent_id(document_dataBaseDao_folder.getParents_id());
                        Item33.setCuurent_path_id(document_dataBaseDao_folder.getCurrent_path_id());
                    }

                }
            }

        }
        return document_count;
    }

    //获取某个文件夹下的子文件夹和document
    private ArrayList<Photo_info> fillFolder(String parent_folder_id){

        ArrayList<Photo_info> all_item_list1=new ArrayList<Photo_info>();
        ArrayList<Photo_info> item_list1=new ArrayList<Photo_info>();//存储文件夹,显示得所有数据
        ArrayList<Photo_info> document_item_list2=new ArrayList<Photo_info>();//存储文件夹下的document

        //首先是folder
        final ArrayList<Folder_DataBaseDao> folder_DataBaseDao_list=datebaseUtil.getAll_app_Folder_table_parentid(parent_folder_id);
        final ArrayList<Document_DataBaseDao> document_DataBaseDao_list=datebaseUtil.getAll_app_Document_table_parentid(parent_folder_id);
        // This local copy shadows the field of the same name, so the method works without
        // list_folders having run.
        final ArrayList<DataBaseDao> all_file_list11=datebaseUtil.getAll_Synchronize_table();

        for(Folder_DataBaseDao folder_DataBaseDao_11:folder_DataBaseDao_list){

            final String formattedDate33 = Utils.getDate33(new Date(folder_DataBaseDao_11.getLastModifiDate()));
            // The document table is fetched again for each subfolder. Each count call may delete
            // imageless documents anywhere below that subfolder.
            final Photo_info Item33=new Photo_info(folder_DataBaseDao_11.getFolderName(),//photo_info存储部分信息
                    folder_DataBaseDao_11.getFolderName(),
                    formattedDate33,
                    folder_DataBaseDao_11.getLastModifiDate(),
                    bianli_folder_document_doc_count2(folder_DataBaseDao_11.getCurrent_path_id(),datebaseUtil.getAll_app_Document_table(),all_file_list11),
                    new ArrayList<String >(),
                    false,true);
            if(folder_DataBaseDao_11.getFolder_path()!=null&&folder_DataBaseDao_11.getFolderName()!=null&&folder_DataBaseDao_11.getFolder_path().contains(folder_DataBaseDao_11.getFolderName())){
                Item33.setRotepath(folder_DataBaseDao_11.getFolder_path().substring(0,folder_DataBaseDao_11.getFolder_path().lastIndexOf("/")+1));//获取相对path
            }
            Item33.setCreateTime(folder_DataBaseDao_11.getCredteDate());
            Item33.setFolder_id(folder_DataBaseDao_11.getFolder_id());
            Item33.setDocument_id("");
            Item33.setParent_id(folder_DataBaseDao_11.getParents_id());
            Item33.setCuurent_path_id(folder_DataBaseDao_11.getCurrent_path_id());
            item_list1.add(Item33);
            all_item_list1.add(Item33);
        }

        for(Document_DataBaseDao document_dataBaseDao_folder:document_DataBaseDao_list) {
            List<String> imgList2 = new ArrayList<String>();
            for (DataBaseDao dataBaseDao : all_file_list11) {
                if(dataBaseDao.getParents_id()!=null&&document_dataBaseDao_folder.getDocument_id()!=null&&dataBaseDao.getParents_id().equals(document_dataBaseDao_folder.getDocument_id())){
                    if(dataBaseDao.getFile_name()!=null){
                        if(!dataBaseDao.getFile_name().contains( ".pdf")){//不扫描pdf文件
                            if(!dataBaseDao.getFile_name().matches(Utils.pattern)){//名字不符合规则，截取路径最后的名字

                                String path=dataBaseDao.getFilepath();
                                String name_str=path.substring(path.lastIndexOf("/")+1);
                                dataBaseDao.setFile_name(name_str);
                            }

                            imgList2.add(dataBaseDao.getFile_name());

                        }
                    }

                }
            }

            //排序
            try {
                Collections.sort(imgList2, Utils.comparator3);
            }  catch (Exception e) {
                e.printStackTrace();
            }


            if(imgList2.size()>0){//此document有图片，显示
                ArrayList<String> path_list = new ArrayList<String>();
                String file_path = document_dataBaseDao_folder.getDocment_path() + "/" + imgList2.get(0);//file_path=路径+/
                path_list.add(file_path);


                //1.获取标签信息
                List<String> taglist = new ArrayList<>();

                // Tags are split on % with empty pieces dropped, e.g. a%%b gives [a, b].
                if (document_dataBaseDao_folder.getTags() != null) { //有标签信息

                    String[] str1 = document_dataBaseDao_folder.getTags().split("%");
                    for (int i = 0; i < str1.length; i++) {
                        if (!"".equals(str1[i])) {//只返回有效得标签
                            taglist.add(str1[i]);
                        }
                    }
                }
                final String formattedDate33 = Utils.getDate33(new Date(document_dataBaseDao_folder.getLastModifiDate()));

                final Photo_info Item33 = new Photo_info(
                        document_dataBaseDao_folder.getDocumentName(),//显示名称
                        document_dataBaseDao_folder.getDocumentName(),//real名称
                        formattedDate33,
                        document_dataBaseDao_folder.getLastModifiDate(),
                        imgList2.size(),
                        path_list,
                        false,
                        false);
                if (document_dataBaseDao_folder.getDocment_path() != null && document_dataBaseDao_folder.getDocumentName() != null && document_dataBaseDao_folder.getDocment_path().contains(document_dataBaseDao_folder.getDocumentName())) {
                    Item33.setRotepath(document_dataBaseDao_folder.getDocment_path().substring(0, document_dataBaseDao_folder.getDocment_path().lastIndexOf("/") + 1));//获取相对path
                }
                Item33.setTagList(new ArrayList<String>(taglist));
                Item33.setCreateTime(document_dataBaseDao_folder.getCredteDate());
                Item33.setFolder_id("");
                Item33.setDocument_id(document_dataBaseDao_folder.getDocument_id());
                Item33.setParent_id(document_dataBaseDao_folder.getParents_id());
                Item33.setCuurent_path_id(document_dataBaseDao_folder.getCurrent_path_id());

                // Documents are appended after all folders, so the result lists folders first,
                // then documents in table order.
                item_list1.add(Item33);
                all_item_list1.add(Item33);
                document_item_list2.add(Item33);
            }else{//文件真实无图片
                // The same deletion as in list_folders: an imageless document here is removed and
                // not returned.
                datebaseUtil.delete_app_Document_table(document_dataBaseDao_folder);
            }
        }



        return item_list1;
    }

    /**
     * Returns one PhotoDao for each image row whose parent id equals id, in the order the table
     * helper gives. These are not sorted, so migrated image order follows that order, not the
     * sorted order used for the cover.
     */
    private ArrayList<PhotoDao> getDocumentImgList(String id){
        ArrayList<PhotoDao> images  =  new ArrayList<>();
        ArrayList<DataBaseDao> dbimgs = datebaseUtil.getAll_Synchronize_table_parentID(id);
        for (DataBaseDao dbimg : dbimgs) {
            // As in the listing methods, pdf and null names are skipped, and a name that fails
            // Utils.pattern is replaced by the last segment of its path.
            if(dbimg.getFile_name()!=null&&!dbimg.getFile_name().contains( ".pdf")) {
                PhotoDao img = new PhotoDao();
                img.setCheck(false);
                img.setPath(dbimg.getFilepath());
                img.setJpgname(dbimg.getFile_name().matches(Utils.pattern)?dbimg.getFile_name():dbimg.getFilepath().substring(dbimg.getFilepath().lastIndexOf("/")+1));
                img.setLastModifiedDate(dbimg.getLastModifiDate());
                img.setLength(dbimg.getFile_length());
                images.add(img);

            }
            dbimg.getFile_length();
        }

        return images;
    }
    /**
     * Documents in subfolders, at any depth, join this folder's folderFiles, since a folder holds
     * only documents here.
     */
    private void restoreFolder(DocFile folder, Photo_info item) {
        ArrayList<Photo_info> photo_infos =  fillFolder(item.getFolder_id());
        // A folder with no listed children returns before saveFolder, so it stays as startMig
        // added it, with no folderFiles.
        if(photo_infos.size()<=0){
            return;
        }
        ArrayList<DocFile> folderFiles = new ArrayList<>();
        // The size is reread on each pass, so children appended from subfolders are processed too,
        // giving a breadth-first walk. Subfolder entries themselves add no DocFile.
        for (int i = 0; i < photo_infos.size(); i++) {
            Photo_info info = photo_infos.get(i);
            if (info.isFolder()){
                photo_infos.addAll(fillFolder(info.getFolder_id()));
                continue;
            }
            DocFile docFile = new DocFile();
            docFile.setId(info.getDocument_id());
            docFile.setInNew(true);
            docFile.setType(2);
            docFile.setFileName(info.getShowname());
            docFile.setCreateTime(info.getCreateTime());
            docFile.setUpdateTime(info.getRealtime());
            // Every document, however deep, gets the top folder's id, not the id of its own
            // subfolder.
            docFile.setFolderId(item.getFolder_id());
            ArrayList<PhotoDao>  imgs  =  getDocumentImgList(info.getDocument_id());
            ArrayList<DocImage>   images = new ArrayList<>();

            for (PhotoDao img : imgs) {
                DocImage image = new DocImage();
                // The image id is the Base64 of the path's bytes in the platform default charset,
                // and NO_WRAP keeps it on one line; e.g. path ab gives YWI=. Equal paths therefore
                // give equal ids.
                byte[] encodeByte = img.getPath().getBytes();
                String encodedStr = Base64.encodeToString(encodeByte, Base64.NO_WRAP);
                image.setId(encodedStr);
                image.setCreateTime(img.getLastModifiedDate());
                image.setUpdateTime(img.getLastModifiedDate());
                image.setPath(img.getPath());

                // Crop and filter paths both point at the original image file.
                image.setCropPath(img.getPath());
                image.setFilterPath(img.getPath());
                images.add(image);
            }
            docFile.setImages(images);
            folderFiles.add(docFile);
        }
        folder.setFolderFiles(folderFiles);
        // The folder is saved once with all the documents collected, after startMig has already
        // added it through addFile.
        DocFileStore.getInstance(ScanApp.instance).saveFolder(folder);
    }

    /**
     * The only public entry. It returns at once if the done flag is set. The flag is written only
     * after every item is handled, so an exception part way through leaves it false, and a later
     * call starts again from the top.
     */
    public void startMig() {
        boolean isHasMig  =   ConfigPreferences.getInstance(ScanApp.instance).preferences.getBoolean("old_data_migration",false);
        if (isHasMig){
            return;
        }
        List<Photo_info> list_ = list_folders();
        for (Photo_info item : list_) {
            DocFileStore docFileStore  = DocFileStore.getInstance(ScanApp.instance);

            if (item.isFolder()){
                DocFile folder  = new DocFile();
                // A folder DocFile uses the old folder id as both its id and its folderId.
                folder.setId(item.getFolder_id());
                folder.setInNew(true);
                folder.setType(1);
                folder.setFolderName(item.getShowname());
                folder.setFileName(item.getShowname());
                folder.setCreateTime(item.getCreateTime());
                folder.setUpdateTime(item.getRealtime());
                folder.setFolderId(item.getFolder_id());
                docFileStore.addFile(folder);
                // addFile comes before restoreFolder, so the folder exists in the store even when
                // restoreFolder returns early.
                restoreFolder(folder,item);
            }else {
                DocFile docFile = new DocFile();
                docFile.setId(item.getDocument_id());
                docFile.setInNew(true);
                docFile.setType(2);
                docFile.setFileName(item.getShowname());
                docFile.setCreateTime(item.getCreateTime());
                docFile.setUpdateTime(item.getRealtime());
                // For a document item, list_folders set the folder id to the empty string, so
                // top-level documents get an empty folderId.
                docFile.setFolderId(item.getFolder_id());
                // Images come straight from getDocumentImgList and are converted the same way as
                // in restoreFolder.
                ArrayList<PhotoDao>  imgs  =  getDocumentImgList(item.getDocument_id());
                ArrayList<DocImage>   images = new ArrayList<>();
                for (PhotoDao img : imgs) {
                    DocImage image = new DocImage();
                    byte[] encodeByte = img.getPath().getBytes();
                    String encodedStr = Base64.encodeToString(encodeByte, Base64.NO_WRAP);
                    image.setId(encodedStr);
                    image.setCreateTime(img.getLastModifiedDate());
                    image.setUpdateTime(img.getLastModifiedDate());
                    image.setPath(img.getPath());

                    image.setCropPath(img.getPath());
                    image.setFilterPath(img.getPath());
                    images.add(image);
                }
                docFile.setImages(images);
                docFileStore.saveDocument(docFile);
            }

        }
        // commit writes the flag synchronously, so the done state is stored before startMig
        // returns.
        ConfigPreferences.getInstance(ScanApp.instance).preferences.edit().putBoolean("old_data_migration",true).commit();

    }
}
