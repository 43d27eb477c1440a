/*
 * Wraps one SQLite database behind a flat set of insert, update, delete and select methods for
 * five tables: Doc_Tags, File_text, Synchronize_table, App_document and App_folder. The
 * constructor opens a writable handle from MyDbHelper and keeps it in the shared db field. Every
 * method first checks db.isOpen() and, if the handle was closed (for example by close()), takes a
 * fresh writable handle from the helper into db before running its statement, so the object stays
 * usable after close(). Select methods copy each cursor row column by column into the matching DAO
 * object and close the cursor before returning. The small lookup helpers near the end build on
 * those selects and return the last matching row's id, or -1 or "" when nothing matches.
 */
package migration;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.text.format.StringFormatUtils;

import java.util.ArrayList;
import java.util.Iterator;

import migration.entity.DocTags_DataBaseDao;
import migration.entity.Document_DataBaseDao;
import migration.entity.FileText_DataBaseDao;
import migration.entity.Folder_DataBaseDao;

public class DatebaseUtil {

	/**
	 * Helper that owns the database file; every method falls back to its getWritableDatabase()
	 * whenever the shared handle is found closed, so it must stay referenced for the whole life of
	 * this object.
	 */
	public MyDbHelper datebase;
	/**
	 * Shared handle that all methods use. It is set once in the constructor and replaced in place
	 * whenever a method finds it closed, so callers should not keep their own copy of it across a
	 * close().
	 */
	public SQLiteDatabase db;
	public Context context;
    public SharedPreferences preferences;


	/**
	 * Opens the database at once rather than on first use, so db is non-null before any other
	 * method runs; the isOpen() checks in those methods would otherwise dereference null. The
	 * preferences argument is stored as passed.
	 */
	public DatebaseUtil(Context context, SharedPreferences preferences) {
		datebase = new MyDbHelper(context);
		this.preferences = preferences;
		// On a newly built instance db is still null at this point, so this branch always runs and
		// the constructor always ends holding an open writable handle.
		if (db == null) {

			db = datebase.getWritableDatabase();
		}

	}

	/**
	 * Closes the helper and then the shared handle. The object is not made unusable: the next call
	 * to any method sees db.isOpen() as false and reopens a writable handle through the helper.
	 */
	public  void close(){

          datebase.close();
          // The open check keeps the handle from being closed a second time once the helper's
          // close has already shut it.
          if(db!=null&&db.isOpen()){
          	db.close();
		  }
	}

	/**
	 * Passing null as the where clause removes every row of Doc_Tags; an empty table is left as is
	 * and no error is raised.
	 */
	public void delete_All_DocTags_table() {

		// Same reopen pattern used in every method: if the handle is closed, a new writable handle
		// replaces it in db and the identical statement runs on that one.
		if (db.isOpen()) {
			db.delete("Doc_Tags", null, null);
		} else {
			db = datebase.getWritableDatabase();
			db.delete("Doc_Tags", null, null);

		}

	}

	/**
	 * Empties File_text completely through a null where clause; rows in other tables that refer to
	 * these rows are not touched.
	 */
	public void delete_All_File_text_table() {

		if (db.isOpen()) {
			db.delete("File_text", null, null);
		} else {
			db = datebase.getWritableDatabase();
			db.delete("File_text", null, null);

		}
	}

	/**
	 * Empties Synchronize_table completely; the per-row, per-path and per-parent deletes below
	 * remove only matching rows.
	 */
	public void delete_All_Synchronize_table() {
		if (db.isOpen()) {
			db.delete("Synchronize_table", null, null);
		} else {
			db = datebase.getWritableDatabase();
			db.delete("Synchronize_table", null, null);

		}

	}

	/**
	 * Empties App_document completely with a null where clause.
	 */
	public void delete_All_app_Document_table() {
		if (db.isOpen()) {
			db.delete("App_document", null, null);
		} else {
			db = datebase.getWritableDatabase();
			db.delete("App_document", null, null);
		}

	}

	/**
	 * Empties App_folder completely with a null where clause.
	 */
	public void delete_All_app_folder_table() {
		if (db.isOpen()) {
			db.delete("App_folder", null, null);
		} else {
			db = datebase.getWritableDatabase();
			db.delete("App_folder", null, null);
		}

	}

	/**
	 * Deletes only the Doc_Tags rows whose tag_id equals the object's id; the int is turned into a
	 * bind string, so tag id 7 is passed as "7". The other fields of the object are ignored, and a
	 * missing id deletes nothing without error.
	 */
	public void delete_DocTags_table(DocTags_DataBaseDao docTags_DataBaseDao) {
		String whereClause = "tag_id = ?";
		if (db.isOpen()) {
			db.delete("Doc_Tags", whereClause,
					new String[] { docTags_DataBaseDao.getTag_id() + "" });
		} else {
			db = datebase.getWritableDatabase();
			db.delete("Doc_Tags", whereClause,
					new String[] { docTags_DataBaseDao.getTag_id() + "" });
		}
	}

	/**
	 * Deletes the File_text rows whose File_text_id matches the object's id; only that id is read
	 * from the object, and the int becomes a string bind argument.
	 */
	public void delete_File_text_table(
			FileText_DataBaseDao fileText_DataBaseDao) {
		String whereClause = "File_text_id = ?";
		if (db.isOpen()) {
			db.delete("File_text", whereClause,
					new String[] { fileText_DataBaseDao.getFile_text_id() + "" });
		} else {
			db = datebase.getWritableDatabase();
			db.delete("File_text", whereClause,
					new String[] { fileText_DataBaseDao.getFile_text_id() + "" });
		}

	}

	/**
	 * Deletes the Synchronize_table row whose id matches dataBaseDao.getId(); no other field of
	 * the object is used.
	 */
	public void delete_Synchronize_table(
			DataBaseDao dataBaseDao) {
		String whereClause = "id = ?";
		if (db.isOpen()) {
			db.delete("Synchronize_table", whereClause,
					new String[] { dataBaseDao.getId() + "" });
		} else {
			db = datebase.getWritableDatabase();
			db.delete("Synchronize_table", whereClause,
					new String[] { dataBaseDao.getId() + "" });
		}


	}

	/**
	 * Deletes by path prefix rather than exact path: the bind argument is the pattern
	 * StringFormatUtils.concatTwoStrings builds from filepath and "%", so one call can remove a
	 * whole subtree of rows. Any % or _ already inside filepath also acts as a LIKE wildcard.
	 */
	public void delete_Synchronize_table_filepath(String filepath) {

		if (db.isOpen()) {
			db.delete("Synchronize_table", "filepath LIKE ?",
					new String[]{StringFormatUtils.concatTwoStrings(filepath, "%")});
		} else {
			db = datebase.getWritableDatabase();
			db.delete("Synchronize_table", "filepath LIKE ?",
					new String[]{StringFormatUtils.concatTwoStrings(filepath, "%")});
		}
	}

    /**
     * Unlike the path deletes, this one uses exact equality on parents_id, so only direct children
     * of folderID are removed, not deeper descendants.
     */
    public void delete_Synchronize_table_paerntID(String folderID){



		if (db.isOpen()) {
			db.delete("Synchronize_table", "parents_id = ?",
					new String[] { folderID });
		} else {
			db = datebase.getWritableDatabase();
			db.delete("Synchronize_table", "parents_id = ?",
					new String[] { folderID });
		}

	}

	/**
	 * Deletes by document_id. Appending "" to the id turns a null id into the text "null", which
	 * then matches only a row whose id is that exact text.
	 */
	public void delete_app_Document_table(
			Document_DataBaseDao document_DataBaseDao) {
		String whereClause = "document_id=?";
		if (db.isOpen()) {
			db.delete("App_document", whereClause,
					new String[] { document_DataBaseDao.getDocument_id() + "" });
		} else {
			db = datebase.getWritableDatabase();
			db.delete("App_document", whereClause,
					new String[] { document_DataBaseDao.getDocument_id() + "" });
		}
	}

	public void delete_app_Document_table_documentpath(String documentPath) {
		// LIKE prefix match on docment_path. The else branch repeats the clause with an extra
		// space instead of using whereClause; SQL ignores that whitespace, so both branches delete
		// the same rows.
		String whereClause = "docment_path LIKE ?";
		if (db.isOpen()) {
			db.delete("App_document", whereClause,
					new String[] { StringFormatUtils.concatTwoStrings(documentPath, "%")});
		} else {
			db = datebase.getWritableDatabase();
			db.delete("App_document", "docment_path  LIKE ?",
					new String[] {StringFormatUtils.concatTwoStrings(documentPath, "%")  });
		}
	}

	/**
	 * Deletes the single folder whose folder_id equals the object's id; documents and child
	 * folders that point at it are left in place.
	 */
	public void delete_app_folder_table(Folder_DataBaseDao folder_DataBaseDao) {
		String whereClause = "folder_id=?";
		if (db.isOpen()) {
			db.delete("App_folder", whereClause,
					new String[] { folder_DataBaseDao.getFolder_id() + "" });
		} else {
			db = datebase.getWritableDatabase();
			db.delete("App_folder", whereClause,
					new String[] { folder_DataBaseDao.getFolder_id() + "" });
		}
	}
	
	/**
	 * Despite the parameter name, the value is matched as a prefix of folder_path, so passing a
	 * folder's path deletes that folder row and every row whose path starts with it.
	 */
	public void delete_app_folder_table_folderpath(String folderid) {
		String whereClause = "folder_path LIKE ?";
		if (db.isOpen()) {
			db.delete("App_folder", whereClause,
					new String[] { StringFormatUtils.concatTwoStrings(folderid, "%")});
		} else {
			db = datebase.getWritableDatabase();
			db.delete("App_folder", "folder_path LIKE ?",
					new String[] { StringFormatUtils.concatTwoStrings(folderid, "%")});
		}
	}

	/**
	 * Reads every Doc_Tags row and builds one new DocTags_DataBaseDao per row, fetching each
	 * column by name, so each of these columns must exist in the table. Rows come back in the
	 * order SQLite returns them, since there is no ORDER BY.
	 */
	public ArrayList<DocTags_DataBaseDao> getAll_Doc_Tags_table() {
		ArrayList<DocTags_DataBaseDao> docTags_DataBaseDaoList = new ArrayList<DocTags_DataBaseDao>();
		Cursor cursor;
		String sql = "select * from Doc_Tags ";
		if (db.isOpen()) {
			cursor = db.rawQuery(sql, null);
		} else {
			db = datebase.getWritableDatabase();
			cursor = db.rawQuery(sql, null);
		}
		// moveToNext() returns false at once on an empty result, so an empty table yields an empty
		// list, never null.
		while (cursor.moveToNext()) {
			DocTags_DataBaseDao docTags_DataBaseDao = new DocTags_DataBaseDao();
			docTags_DataBaseDao.setTag_id(cursor.getInt(cursor
					.getColumnIndex("tag_id")));
			docTags_DataBaseDao.setTag_type(cursor.getInt(cursor
					.getColumnIndex("tag_type")));
			docTags_DataBaseDao.setTag_color(cursor.getInt(cursor
					.getColumnIndex("tag_color")));
			docTags_DataBaseDao.setTag_sortby(cursor.getInt(cursor
					.getColumnIndex("tag_sortby")));

			docTags_DataBaseDao.setTag_name(cursor.getString(cursor
					.getColumnIndex("tag_name")));

			docTags_DataBaseDao.setTag_path(cursor.getString(cursor
					.getColumnIndex("tag_path")));
			docTags_DataBaseDao.setCredteDate(cursor.getLong(cursor
					.getColumnIndex("credteDate")));

			docTags_DataBaseDao.setLastModifiDate(cursor.getLong(cursor
					.getColumnIndex("lastModifiDate")));
			docTags_DataBaseDaoList.add(docTags_DataBaseDao);

		}

		// The cursor is closed before returning; the list holds only values already copied out, so
		// it stays valid after the close.
		cursor.close();

		return docTags_DataBaseDaoList;

	}


	/**
	 * Exact, case-sensitive match on tag_name bound as a parameter; duplicate names return several
	 * objects, and no match returns an empty list.
	 */
	public ArrayList<DocTags_DataBaseDao> getAll_Doc_Tags_table_name(String tag_name) {
		ArrayList<DocTags_DataBaseDao> docTags_DataBaseDaoList = new ArrayList<DocTags_DataBaseDao>();
		Cursor cursor;

		if (db.isOpen()) {
			cursor = db.rawQuery("select * from Doc_Tags where tag_name = ?", new String[]{tag_name});
		} else {
			db = datebase.getWritableDatabase();
			cursor = db.rawQuery("select * from Doc_Tags where tag_name = ?", new String[]{tag_name});
		}
		while (cursor.moveToNext()) {
			DocTags_DataBaseDao docTags_DataBaseDao = new DocTags_DataBaseDao();
			docTags_DataBaseDao.setTag_id(cursor.getInt(cursor
					.getColumnIndex("tag_id")));
			docTags_DataBaseDao.setTag_type(cursor.getInt(cursor
					.getColumnIndex("tag_type")));
			docTags_DataBaseDao.setTag_color(cursor.getInt(cursor
					.getColumnIndex("tag_color")));
			docTags_DataBaseDao.setTag_sortby(cursor.getInt(cursor
					.getColumnIndex("tag_sortby")));

			docTags_DataBaseDao.setTag_name(cursor.getString(cursor
					.getColumnIndex("tag_name")));

			docTags_DataBaseDao.setTag_path(cursor.getString(cursor
					.getColumnIndex("tag_path")));
			docTags_DataBaseDao.setCredteDate(cursor.getLong(cursor
					.getColumnIndex("credteDate")));

			docTags_DataBaseDao.setLastModifiDate(cursor.getLong(cursor
					.getColumnIndex("lastModifiDate")));
			docTags_DataBaseDaoList.add(docTags_DataBaseDao);

		}

		cursor.close();

		return docTags_DataBaseDaoList;

	}

	/**
	 * Reuses one object for every row, so when several rows share the tag_id the last row's values
	 * win. With no match the caller gets a freshly constructed object with none of its setters
	 * called, not null.
	 */
	public DocTags_DataBaseDao getAll_Doc_Tags_table_tag_ID(int table_id) {
		DocTags_DataBaseDao docTags_DataBaseDao = new DocTags_DataBaseDao();
		Cursor cursor;
		String sql = "select * from Doc_Tags where tag_id = ?";
		if (db.isOpen()) {
			cursor = db.rawQuery(sql, new String[] { table_id + "" });
		} else {
			db = datebase.getWritableDatabase();
			cursor = db.rawQuery(sql, new String[] { table_id + "" });
		}
		while (cursor.moveToNext()) {
			docTags_DataBaseDao.setTag_id(cursor.getInt(cursor
					.getColumnIndex("tag_id")));
			docTags_DataBaseDao.setTag_type(cursor.getInt(cursor
					.getColumnIndex("tag_type")));
			docTags_DataBaseDao.setTag_color(cursor.getInt(cursor
					.getColumnIndex("tag_color")));
			docTags_DataBaseDao.setTag_sortby(cursor.getInt(cursor
					.getColumnIndex("tag_sortby")));

			docTags_DataBaseDao.setTag_name(cursor.getString(cursor
					.getColumnIndex("tag_name")));

			docTags_DataBaseDao.setTag_path(cursor.getString(cursor
					.getColumnIndex("tag_path")));
			docTags_DataBaseDao.setCredteDate(cursor.getLong(cursor
					.getColumnIndex("credteDate")));

			docTags_DataBaseDao.setLastModifiDate(cursor.getLong(cursor
					.getColumnIndex("lastModifiDate")));

		}
		cursor.close();

		return docTags_DataBaseDao;

	}

	/**
	 * Returns the tag_id of the last row named tag_name, or -1 when none exists. With two tags
	 * named "work" holding ids 3 and 9, the result is whichever of the two the query returns last,
	 * because the select has no ORDER BY.
	 */
	public int getDocTagsID(String tag_name) {
		int dbid = -1;
		for (DocTags_DataBaseDao tags : getAll_Doc_Tags_table_name(tag_name)) {
			dbid = tags.getTag_id();
		}
		return dbid;
	}

	/**
	 * Reads all File_text rows into new FileText_DataBaseDao objects; an empty table gives an
	 * empty list.
	 */
	public ArrayList<FileText_DataBaseDao> getAll_File_text_table() {
		ArrayList<FileText_DataBaseDao> fileText_DataBaseDaoList = new ArrayList<FileText_DataBaseDao>();
		Cursor cursor;
		String sql = "select * from File_text ";
		if (db.isOpen()) {
			cursor = db.rawQuery(sql, null);
		} else {
			db = datebase.getWritableDatabase();
			cursor = db.rawQuery(sql, null);
		}
		// Each iteration creates its own object, so the list holds one independent entry per row.
		while (cursor.moveToNext()) {
			FileText_DataBaseDao fileText_DataBaseDao = new FileText_DataBaseDao();
			fileText_DataBaseDao.setFile_text_id(cursor.getInt(cursor
					.getColumnIndex("File_text_id")));

			fileText_DataBaseDao.setFile_text_name(cursor.getString(cursor
					.getColumnIndex("file_text_name")));

			fileText_DataBaseDao.setFile_text_show_name(cursor.getString(cursor
					.getColumnIndex("file_text_show_name")));
			fileText_DataBaseDao.setParent_file_id(cursor.getInt(cursor
					.getColumnIndex("parent_file_id")));

			fileText_DataBaseDao.setFile_text_path(cursor.getString(cursor
					.getColumnIndex("file_text_path")));

			fileText_DataBaseDao.setFile_text_content(cursor.getString(cursor
					.getColumnIndex("file_text_content")));

			fileText_DataBaseDao.setContent_type(cursor.getInt(cursor
					.getColumnIndex("content_type")));

			fileText_DataBaseDao.setCredteDate(cursor.getLong(cursor
					.getColumnIndex("credteDate")));

			fileText_DataBaseDao.setLastModifiDate(cursor.getLong(cursor
					.getColumnIndex("lastModifiDate")));

			fileText_DataBaseDaoList.add(fileText_DataBaseDao);
		}
		cursor.close();
		return fileText_DataBaseDaoList;
	}

	/**
	 * Returns only File_text rows whose parent_file_id equals the given int, passed as a string
	 * bind argument, for example 12 becomes "12".
	 */
	public ArrayList<FileText_DataBaseDao> getAll_File_text_table_parentID(int parent_file_id) {
		ArrayList<FileText_DataBaseDao> fileText_DataBaseDaoList = new ArrayList<FileText_DataBaseDao>();
		Cursor cursor;
		String sql = "select * from File_text where parent_file_id = ?";
		if (db.isOpen()) {
			cursor = db.rawQuery(sql, new String[] { parent_file_id + "" });
		} else {
			db = datebase.getWritableDatabase();
			cursor = db.rawQuery(sql, new String[] { parent_file_id + "" });
		}
		while (cursor.moveToNext()) {
			FileText_DataBaseDao fileText_DataBaseDao = new FileText_DataBaseDao();
			fileText_DataBaseDao.setFile_text_id(cursor.getInt(cursor
					.getColumnIndex("File_text_id")));

			fileText_DataBaseDao.setFile_text_name(cursor.getString(cursor
					.getColumnIndex("file_text_name")));

			fileText_DataBaseDao.setFile_text_show_name(cursor.getString(cursor
					.getColumnIndex("file_text_show_name")));
			fileText_DataBaseDao.setParent_file_id(cursor.getInt(cursor
					.getColumnIndex("parent_file_id")));

			fileText_DataBaseDao.setFile_text_path(cursor.getString(cursor
					.getColumnIndex("file_text_path")));

			fileText_DataBaseDao.setFile_text_content(cursor.getString(cursor
					.getColumnIndex("file_text_content")));

			fileText_DataBaseDao.setContent_type(cursor.getInt(cursor
					.getColumnIndex("content_type")));

			fileText_DataBaseDao.setCredteDate(cursor.getLong(cursor
					.getColumnIndex("credteDate")));

			fileText_DataBaseDao.setLastModifiDate(cursor.getLong(cursor
					.getColumnIndex("lastModifiDate")));

			fileText_DataBaseDaoList.add(fileText_DataBaseDao);
		}
		cursor.close();
		return fileText_DataBaseDaoList;

	}

	/**
	 * Reads every Synchronize_table row into a new DataBaseDao. The same block of column reads
	 * appears in each Synchronize_table select below, so a column added to the table must be added
	 * in every one of them to appear in results.
	 */
	public ArrayList<DataBaseDao> getAll_Synchronize_table() {
		ArrayList<DataBaseDao> dataBaseDaoList = new ArrayList<DataBaseDao>();
		Cursor cursor;
		String sql = "select * from Synchronize_table ";
		if (db.isOpen()) {
			cursor = db.rawQuery(sql, null);
		} else {
			db = datebase.getWritableDatabase();
			cursor = db.rawQuery(sql, null);
		}
		while (cursor.moveToNext()) {
			DataBaseDao dataBaseDao = new DataBaseDao();
			dataBaseDao.setId(cursor.getInt(cursor.getColumnIndex("id")));
			dataBaseDao.setDocumentName(cursor.getString(cursor
					.getColumnIndex("documentName")));
			dataBaseDao.setFilepath(cursor.getString(cursor
					.getColumnIndex("filepath")));
			dataBaseDao.setDriveId(cursor.getString(cursor
					.getColumnIndex("driveId")));
			dataBaseDao.setDropboxId(cursor.getString(cursor
					.getColumnIndex("dropboxId")));
			dataBaseDao.setOnedriveId(cursor.getString(cursor
					.getColumnIndex("onedriveId")));
			dataBaseDao.setOnenoteId(cursor.getString(cursor
					.getColumnIndex("onenoteId")));
			dataBaseDao.setEnvrnoteId(cursor.getString(cursor
					.getColumnIndex("envrnoteId")));
			dataBaseDao.setBoxId(cursor.getString(cursor
					.getColumnIndex("boxId")));
			dataBaseDao.setIsDelete(cursor.getInt(cursor
					.getColumnIndex("isDelete")));
			dataBaseDao.setIsUpload(cursor.getInt(cursor
					.getColumnIndex("isUpload")));
			dataBaseDao.setIsUpload_success(cursor.getInt(cursor
					.getColumnIndex("isUpload_success")));
			dataBaseDao.setUpload_success_date(cursor.getString(cursor
					.getColumnIndex("upload_success_date")));

			dataBaseDao.setParents_id(cursor.getString(cursor
					.getColumnIndex("parents_id")));
			dataBaseDao.setFile_length(cursor.getLong(cursor
					.getColumnIndex("file_length")));
			dataBaseDao.setFile_name(cursor.getString(cursor
					.getColumnIndex("file_name")));
			dataBaseDao.setFile_show_name(cursor.getString(cursor
					.getColumnIndex("file_show_name")));
			dataBaseDao.setCredteDate(cursor.getLong(cursor
					.getColumnIndex("credteDate")));
			dataBaseDao.setLastModifiDate(cursor.getLong(cursor
					.getColumnIndex("lastModifiDate")));

			dataBaseDaoList.add(dataBaseDao);
		}
		cursor.close();

		return dataBaseDaoList;

	}

	/**
	 * Looks up one row by id into a single reused object; with no match the returned object has
	 * none of its setters called, and with duplicates the last row wins.
	 */
	public DataBaseDao getAll_Synchronize_table(int table_id) {
		DataBaseDao dataBaseDao = new DataBaseDao();
		Cursor cursor;
		String sql = "select * from Synchronize_table Where id = ?  ";
		if (db.isOpen()) {
			cursor = db.rawQuery(sql, new String[] { table_id + "" });
		} else {
			db = datebase.getWritableDatabase();
			cursor = db.rawQuery(sql, new String[] { table_id + "" });
		}

		while (cursor.moveToNext()) {

			dataBaseDao.setId(cursor.getInt(cursor.getColumnIndex("id")));
			dataBaseDao.setDocumentName(cursor.getString(cursor
					.getColumnIndex("documentName")));
			dataBaseDao.setFilepath(cursor.getString(cursor
					.getColumnIndex("filepath")));
			dataBaseDao.setDriveId(cursor.getString(cursor
					.getColumnIndex("driveId")));
			dataBaseDao.setDropboxId(cursor.getString(cursor
					.getColumnIndex("dropboxId")));
			dataBaseDao.setOnedriveId(cursor.getString(cursor
					.getColumnIndex("onedriveId")));
			dataBaseDao.setOnenoteId(cursor.getString(cursor
					.getColumnIndex("onenoteId")));
			dataBaseDao.setEnvrnoteId(cursor.getString(cursor
					.getColumnIndex("envrnoteId")));
			dataBaseDao.setBoxId(cursor.getString(cursor
					.getColumnIndex("boxId")));
			dataBaseDao.setIsDelete(cursor.getInt(cursor
					.getColumnIndex("isDelete")));
			dataBaseDao.setIsUpload(cursor.getInt(cursor
					.getColumnIndex("isUpload")));
			dataBaseDao.setIsUpload_success(cursor.getInt(cursor
					.getColumnIndex("isUpload_success")));
			dataBaseDao.setUpload_success_date(cursor.getString(cursor
					.getColumnIndex("upload_success_date")));

			dataBaseDao.setParents_id(cursor.getString(cursor
					.getColumnIndex("parents_id")));
			dataBaseDao.setFile_length(cursor.getLong(cursor
					.getColumnIndex("file_length")));
			dataBaseDao.setFile_name(cursor.getString(cursor
					.getColumnIndex("file_name")));
			dataBaseDao.setFile_show_name(cursor.getString(cursor
					.getColumnIndex("file_show_name")));
			dataBaseDao.setCredteDate(cursor.getLong(cursor
					.getColumnIndex("credteDate")));
			dataBaseDao.setLastModifiDate(cursor.getLong(cursor
					.getColumnIndex("lastModifiDate")));
		}
		cursor.close();

		return dataBaseDao;
	}

	

	/**
	 * Matches filepath as a prefix through LIKE and the "%" pattern, not as a substring. SQLite's
	 * default LIKE ignores case for ASCII letters, so "/Docs" also matches rows under "/docs".
	 */
	public ArrayList<DataBaseDao> getAll_Synchronize_table_contains_filepath(String filepath) {
		ArrayList<DataBaseDao> dataBaseDaoList = new ArrayList<DataBaseDao>();
		Cursor cursor;

		if (db.isOpen()) {
			cursor = db.rawQuery("select * from Synchronize_table where  filepath LIKE ?", new String[]{StringFormatUtils.concatTwoStrings(filepath,"%")});
		} else {
			db = datebase.getWritableDatabase();
			cursor = db.rawQuery("select * from Synchronize_table where filepath LIKE ? ", new String[]{StringFormatUtils.concatTwoStrings(filepath,"%")});
		}
		while (cursor.moveToNext()) {
			DataBaseDao dataBaseDao = new DataBaseDao();
			dataBaseDao.setId(cursor.getInt(cursor.getColumnIndex("id")));
			dataBaseDao.setDocumentName(cursor.getString(cursor
					.getColumnIndex("documentName")));
			dataBaseDao.setFilepath(cursor.getString(cursor
					.getColumnIndex("filepath")));
			dataBaseDao.setDriveId(cursor.getString(cursor
					.getColumnIndex("driveId")));
			dataBaseDao.setDropboxId(cursor.getString(cursor
					.getColumnIndex("dropboxId")));
			dataBaseDao.setOnedriveId(cursor.getString(cursor
					.getColumnIndex("onedriveId")));
			dataBaseDao.setOnenoteId(cursor.getString(cursor
					.getColumnIndex("onenoteId")));
			dataBaseDao.setEnvrnoteId(cursor.getString(cursor
					.getColumnIndex("envrnoteId")));
			dataBaseDao.setBoxId(cursor.getString(cursor
					.getColumnIndex("boxId")));
			dataBaseDao.setIsDelete(cursor.getInt(cursor
					.getColumnIndex("isDelete")));
			dataBaseDao.setIsUpload(cursor.getInt(cursor
					.getColumnIndex("isUpload")));
			dataBaseDao.setIsUpload_success(cursor.getInt(cursor
					.getColumnIndex("isUpload_success")));
			dataBaseDao.setUpload_success_date(cursor.getString(cursor
					.getColumnIndex("upload_success_date")));

			dataBaseDao.setParents_id(cursor.getString(cursor
					.getColumnIndex("parents_id")));
			dataBaseDao.setFile_length(cursor.getLong(cursor
					.getColumnIndex("file_length")));
			dataBaseDao.setFile_name(cursor.getString(cursor
					.getColumnIndex("file_name")));
			dataBaseDao.setFile_show_name(cursor.getString(cursor
					.getColumnIndex("file_show_name")));
			dataBaseDao.setCredteDate(cursor.getLong(cursor
					.getColumnIndex("credteDate")));
			dataBaseDao.setLastModifiDate(cursor.getLong(cursor
					.getColumnIndex("lastModifiDate")));

			dataBaseDaoList.add(dataBaseDao);
		}

		cursor.close();
		return dataBaseDaoList;

	}

	/**
	 * Exact equality on filepath, case-sensitive, unlike the LIKE-based method above; a path and
	 * its subpaths are not matched together here.
	 */
	public ArrayList<DataBaseDao> getAll_Synchronize_table_filepath(String filepath) {
		ArrayList<DataBaseDao> dataBaseDaoList = new ArrayList<DataBaseDao>();
		Cursor cursor;

		if (db.isOpen()) {
			cursor = db.rawQuery("select * from Synchronize_table where  filepath= ?", new String[]{filepath});
		} else {
			db = datebase.getWritableDatabase();
			cursor = db.rawQuery("select * from Synchronize_table where filepath= ? ", new String[]{filepath});
		}
		while (cursor.moveToNext()) {
			DataBaseDao dataBaseDao = new DataBaseDao();
			dataBaseDao.setId(cursor.getInt(cursor.getColumnIndex("id")));
			dataBaseDao.setDocumentName(cursor.getString(cursor
					.getColumnIndex("documentName")));
			dataBaseDao.setFilepath(cursor.getString(cursor
					.getColumnIndex("filepath")));
			dataBaseDao.setDriveId(cursor.getString(cursor
					.getColumnIndex("driveId")));
			dataBaseDao.setDropboxId(cursor.getString(cursor
					.getColumnIndex("dropboxId")));
			dataBaseDao.setOnedriveId(cursor.getString(cursor
					.getColumnIndex("onedriveId")));
			dataBaseDao.setOnenoteId(cursor.getString(cursor
					.getColumnIndex("onenoteId")));
			dataBaseDao.setEnvrnoteId(cursor.getString(cursor
					.getColumnIndex("envrnoteId")));
			dataBaseDao.setBoxId(cursor.getString(cursor
					.getColumnIndex("boxId")));
			dataBaseDao.setIsDelete(cursor.getInt(cursor
					.getColumnIndex("isDelete")));
			dataBaseDao.setIsUpload(cursor.getInt(cursor
					.getColumnIndex("isUpload")));
			dataBaseDao.setIsUpload_success(cursor.getInt(cursor
					.getColumnIndex("isUpload_success")));
			dataBaseDao.setUpload_success_date(cursor.getString(cursor
					.getColumnIndex("upload_success_date")));

			dataBaseDao.setParents_id(cursor.getString(cursor
					.getColumnIndex("parents_id")));
			dataBaseDao.setFile_length(cursor.getLong(cursor
					.getColumnIndex("file_length")));
			dataBaseDao.setFile_name(cursor.getString(cursor
					.getColumnIndex("file_name")));
			dataBaseDao.setFile_show_name(cursor.getString(cursor
					.getColumnIndex("file_show_name")));
			dataBaseDao.setCredteDate(cursor.getLong(cursor
					.getColumnIndex("credteDate")));
			dataBaseDao.setLastModifiDate(cursor.getLong(cursor
					.getColumnIndex("lastModifiDate")));

			dataBaseDaoList.add(dataBaseDao);
		}

		cursor.close();
		return dataBaseDaoList;

	}

	

	/**
	 * Returns every row whose isUpload column equals "1", bound as a string, with no filtering by
	 * file type.
	 */
	public ArrayList<DataBaseDao> getAll_Synchronize_table_isUpload() {
		ArrayList<DataBaseDao> dataBaseDaoList = new ArrayList<DataBaseDao>();
		Cursor cursor;
		String sql = "select * from Synchronize_table Where isUpload = ? ";
		if (db.isOpen()) {
			cursor = db.rawQuery(sql, new String[] { "1" });
		} else {
			db = datebase.getWritableDatabase();
			cursor = db.rawQuery(sql, new String[] { "1" });
		}

		while (cursor.moveToNext()) {
			DataBaseDao dataBaseDao = new DataBaseDao();
			dataBaseDao.setId(cursor.getInt(cursor.getColumnIndex("id")));
			dataBaseDao.setDocumentName(cursor.getString(cursor
					.getColumnIndex("documentName")));
			dataBaseDao.setFilepath(cursor.getString(cursor
					.getColumnIndex("filepath")));
			dataBaseDao.setDriveId(cursor.getString(cursor
					.getColumnIndex("driveId")));
			dataBaseDao.setDropboxId(cursor.getString(cursor
					.getColumnIndex("dropboxId")));
			dataBaseDao.setOnedriveId(cursor.getString(cursor
					.getColumnIndex("onedriveId")));
			dataBaseDao.setOnenoteId(cursor.getString(cursor
					.getColumnIndex("onenoteId")));
			dataBaseDao.setEnvrnoteId(cursor.getString(cursor
					.getColumnIndex("envrnoteId")));
			dataBaseDao.setBoxId(cursor.getString(cursor
					.getColumnIndex("boxId")));
			dataBaseDao.setIsDelete(cursor.getInt(cursor
					.getColumnIndex("isDelete")));
			dataBaseDao.setIsUpload(cursor.getInt(cursor
					.getColumnIndex("isUpload")));
			dataBaseDao.setIsUpload_success(cursor.getInt(cursor
					.getColumnIndex("isUpload_success")));
			dataBaseDao.setUpload_success_date(cursor.getString(cursor
					.getColumnIndex("upload_success_date")));

			dataBaseDao.setParents_id(cursor.getString(cursor
					.getColumnIndex("parents_id")));
			dataBaseDao.setFile_length(cursor.getLong(cursor
					.getColumnIndex("file_length")));
			dataBaseDao.setFile_name(cursor.getString(cursor
					.getColumnIndex("file_name")));
			dataBaseDao.setFile_show_name(cursor.getString(cursor
					.getColumnIndex("file_show_name")));
			dataBaseDao.setCredteDate(cursor.getLong(cursor
					.getColumnIndex("credteDate")));
			dataBaseDao.setLastModifiDate(cursor.getLong(cursor
					.getColumnIndex("lastModifiDate")));
			dataBaseDaoList.add(dataBaseDao);

		}

		cursor.close();
		return dataBaseDaoList;
	}
	
	/**
	 * Selects rows with isUpload equal to "1" and then keeps only those whose path contains ".jpg"
	 * anywhere. String.contains is case-sensitive, so "a.JPG" is dropped while "a.jpg.bak" is
	 * kept.
	 */
	public ArrayList<DataBaseDao> getAll_Synchronize_table_isUpload_jpg() {
		ArrayList<DataBaseDao> dataBaseDaoList = new ArrayList<DataBaseDao>();
		Cursor cursor;
		String sql = "select * from Synchronize_table Where isUpload = ? ";
		if (db.isOpen()) {
			cursor = db.rawQuery(sql, new String[] { "1" });
		} else {
			db = datebase.getWritableDatabase();
			cursor = db.rawQuery(sql, new String[] { "1" });
		}

		while (cursor.moveToNext()) {
			DataBaseDao dataBaseDao = new DataBaseDao();
			dataBaseDao.setId(cursor.getInt(cursor.getColumnIndex("id")));
			dataBaseDao.setDocumentName(cursor.getString(cursor
					.getColumnIndex("documentName")));
			dataBaseDao.setFilepath(cursor.getString(cursor
					.getColumnIndex("filepath")));
			dataBaseDao.setDriveId(cursor.getString(cursor
					.getColumnIndex("driveId")));
			dataBaseDao.setDropboxId(cursor.getString(cursor
					.getColumnIndex("dropboxId")));
			dataBaseDao.setOnedriveId(cursor.getString(cursor
					.getColumnIndex("onedriveId")));
			dataBaseDao.setOnenoteId(cursor.getString(cursor
					.getColumnIndex("onenoteId")));
			dataBaseDao.setEnvrnoteId(cursor.getString(cursor
					.getColumnIndex("envrnoteId")));
			dataBaseDao.setBoxId(cursor.getString(cursor
					.getColumnIndex("boxId")));
			dataBaseDao.setIsDelete(cursor.getInt(cursor
					.getColumnIndex("isDelete")));
			dataBaseDao.setIsUpload(cursor.getInt(cursor
					.getColumnIndex("isUpload")));
			dataBaseDao.setIsUpload_success(cursor.getInt(cursor
					.getColumnIndex("isUpload_success")));
			dataBaseDao.setUpload_success_date(cursor.getString(cursor
					.getColumnIndex("upload_success_date")));

			dataBaseDao.setParents_id(cursor.getString(cursor
					.getColumnIndex("parents_id")));
			dataBaseDao.setFile_length(cursor.getLong(cursor
					.getColumnIndex("file_length")));
			dataBaseDao.setFile_name(cursor.getString(cursor
					.getColumnIndex("file_name")));
			dataBaseDao.setFile_show_name(cursor.getString(cursor
					.getColumnIndex("file_show_name")));
			dataBaseDao.setCredteDate(cursor.getLong(cursor
					.getColumnIndex("credteDate")));
			dataBaseDao.setLastModifiDate(cursor.getLong(cursor
					.getColumnIndex("lastModifiDate")));
			 // The type filter runs in Java after the full object is built, so every row with the
			 // flag is read from the database even when most are dropped.
			 if(dataBaseDao.getFilepath().contains(".jpg")){
			dataBaseDaoList.add(dataBaseDao);
			 }

		}

		cursor.close();
		return dataBaseDaoList;
	}
	
	/**
	 * Same as the method above except that it selects rows whose isUpload is "0"; the ".jpg"
	 * substring filter is identical.
	 */
	public ArrayList<DataBaseDao> getAll_Synchronize_table_isUpload_jpg_result() {
		ArrayList<DataBaseDao> dataBaseDaoList = new ArrayList<DataBaseDao>();
		Cursor cursor;
		String sql = "select * from Synchronize_table Where isUpload = ? ";
		if (db.isOpen()) {
			cursor = db.rawQuery(sql, new String[] { "0" });
		} else {
			db = datebase.getWritableDatabase();
			cursor = db.rawQuery(sql, new String[] { "0" });
		}

		while (cursor.moveToNext()) {
			DataBaseDao dataBaseDao = new DataBaseDao();
			dataBaseDao.setId(cursor.getInt(cursor.getColumnIndex("id")));
			dataBaseDao.setDocumentName(cursor.getString(cursor
					.getColumnIndex("documentName")));
			dataBaseDao.setFilepath(cursor.getString(cursor
					.getColumnIndex("filepath")));
			dataBaseDao.setDriveId(cursor.getString(cursor
					.getColumnIndex("driveId")));
			dataBaseDao.setDropboxId(cursor.getString(cursor
					.getColumnIndex("dropboxId")));
			dataBaseDao.setOnedriveId(cursor.getString(cursor
					.getColumnIndex("onedriveId")));
			dataBaseDao.setOnenoteId(cursor.getString(cursor
					.getColumnIndex("onenoteId")));
			dataBaseDao.setEnvrnoteId(cursor.getString(cursor
					.getColumnIndex("envrnoteId")));
			dataBaseDao.setBoxId(cursor.getString(cursor
					.getColumnIndex("boxId")));
			dataBaseDao.setIsDelete(cursor.getInt(cursor
					.getColumnIndex("isDelete")));
			dataBaseDao.setIsUpload(cursor.getInt(cursor
					.getColumnIndex("isUpload")));
			dataBaseDao.setIsUpload_success(cursor.getInt(cursor
					.getColumnIndex("isUpload_success")));
			dataBaseDao.setUpload_success_date(cursor.getString(cursor
					.getColumnIndex("upload_success_date")));

			dataBaseDao.setParents_id(cursor.getString(cursor
					.getColumnIndex("parents_id")));
			dataBaseDao.setFile_length(cursor.getLong(cursor
					.getColumnIndex("file_length")));
			dataBaseDao.setFile_name(cursor.getString(cursor
					.getColumnIndex("file_name")));
			dataBaseDao.setFile_show_name(cursor.getString(cursor
					.getColumnIndex("file_show_name")));
			dataBaseDao.setCredteDate(cursor.getLong(cursor
					.getColumnIndex("credteDate")));
			dataBaseDao.setLastModifiDate(cursor.getLong(cursor
					.getColumnIndex("lastModifiDate")));
			 if(dataBaseDao.getFilepath().contains(".jpg")){
			dataBaseDaoList.add(dataBaseDao);
			 }

		}

		cursor.close();
		return dataBaseDaoList;
	}
	
	
	/**
	 * Selects rows with isUpload equal to "1" and keeps those whose path contains ".pdf"; a path
	 * holding both ".jpg" and ".pdf" appears in both the jpg and pdf lists.
	 */
	public ArrayList<DataBaseDao> getAll_Synchronize_table_isUpload_pdf() {
		ArrayList<DataBaseDao> dataBaseDaoList = new ArrayList<DataBaseDao>();
		Cursor cursor;
		String sql = "select * from Synchronize_table Where isUpload = ? ";
		if (db.isOpen()) {
			cursor = db.rawQuery(sql, new String[] { "1" });
		} else {
			db = datebase.getWritableDatabase();
			cursor = db.rawQuery(sql, new String[] { "1" });
		}

		while (cursor.moveToNext()) {
			DataBaseDao dataBaseDao = new DataBaseDao();
			dataBaseDao.setId(cursor.getInt(cursor.getColumnIndex("id")));
			dataBaseDao.setDocumentName(cursor.getString(cursor
					.getColumnIndex("documentName")));
			dataBaseDao.setFilepath(cursor.getString(cursor
					.getColumnIndex("filepath")));
			dataBaseDao.setDriveId(cursor.getString(cursor
					.getColumnIndex("driveId")));
			dataBaseDao.setDropboxId(cursor.getString(cursor
					.getColumnIndex("dropboxId")));
			dataBaseDao.setOnedriveId(cursor.getString(cursor
					.getColumnIndex("onedriveId")));
			dataBaseDao.setOnenoteId(cursor.getString(cursor
					.getColumnIndex("onenoteId")));
			dataBaseDao.setEnvrnoteId(cursor.getString(cursor
					.getColumnIndex("envrnoteId")));
			dataBaseDao.setBoxId(cursor.getString(cursor
					.getColumnIndex("boxId")));
			dataBaseDao.setIsDelete(cursor.getInt(cursor
					.getColumnIndex("isDelete")));
			dataBaseDao.setIsUpload(cursor.getInt(cursor
					.getColumnIndex("isUpload")));
			dataBaseDao.setIsUpload_success(cursor.getInt(cursor
					.getColumnIndex("isUpload_success")));
			dataBaseDao.setUpload_success_date(cursor.getString(cursor
					.getColumnIndex("upload_success_date")));

			dataBaseDao.setParents_id(cursor.getString(cursor
					.getColumnIndex("parents_id")));
			dataBaseDao.setFile_length(cursor.getLong(cursor
					.getColumnIndex("file_length")));
			dataBaseDao.setFile_name(cursor.getString(cursor
					.getColumnIndex("file_name")));
			dataBaseDao.setFile_show_name(cursor.getString(cursor
					.getColumnIndex("file_show_name")));
			dataBaseDao.setCredteDate(cursor.getLong(cursor
					.getColumnIndex("credteDate")));
			dataBaseDao.setLastModifiDate(cursor.getLong(cursor
					.getColumnIndex("lastModifiDate")));
			 // Case-sensitive substring test, so "report.PDF" is excluded.
			 if(dataBaseDao.getFilepath().contains(".pdf")){
			dataBaseDaoList.add(dataBaseDao);
			 }

		}

		cursor.close();
		return dataBaseDaoList;
	}
	
	/**
	 * Selects rows with isUpload equal to "0" and keeps those whose path contains ".pdf".
	 */
	public ArrayList<DataBaseDao> getAll_Synchronize_table_isUpload_pdf_result() {
		ArrayList<DataBaseDao> dataBaseDaoList = new ArrayList<DataBaseDao>();
		Cursor cursor;
		String sql = "select * from Synchronize_table Where isUpload = ? ";
		if (db.isOpen()) {
			cursor = db.rawQuery(sql, new String[] { "0" });
		} else {
			db = datebase.getWritableDatabase();
			cursor = db.rawQuery(sql, new String[] { "0" });
		}

		while (cursor.moveToNext()) {
			DataBaseDao dataBaseDao = new DataBaseDao();
			dataBaseDao.setId(cursor.getInt(cursor.getColumnIndex("id")));
			dataBaseDao.setDocumentName(cursor.getString(cursor
					.getColumnIndex("documentName")));
			dataBaseDao.setFilepath(cursor.getString(cursor
					.getColumnIndex("filepath")));
			dataBaseDao.setDriveId(cursor.getString(cursor
					.getColumnIndex("driveId")));
			dataBaseDao.setDropboxId(cursor.getString(cursor
					.getColumnIndex("dropboxId")));
			dataBaseDao.setOnedriveId(cursor.getString(cursor
					.getColumnIndex("onedriveId")));
			dataBaseDao.setOnenoteId(cursor.getString(cursor
					.getColumnIndex("onenoteId")));
			dataBaseDao.setEnvrnoteId(cursor.getString(cursor
					.getColumnIndex("envrnoteId")));
			dataBaseDao.setBoxId(cursor.getString(cursor
					.getColumnIndex("boxId")));
			dataBaseDao.setIsDelete(cursor.getInt(cursor
					.getColumnIndex("isDelete")));
			dataBaseDao.setIsUpload(cursor.getInt(cursor
					.getColumnIndex("isUpload")));
			dataBaseDao.setIsUpload_success(cursor.getInt(cursor
					.getColumnIndex("isUpload_success")));
			dataBaseDao.setUpload_success_date(cursor.getString(cursor
					.getColumnIndex("upload_success_date")));

			dataBaseDao.setParents_id(cursor.getString(cursor
					.getColumnIndex("parents_id")));
			dataBaseDao.setFile_length(cursor.getLong(cursor
					.getColumnIndex("file_length")));
			dataBaseDao.setFile_name(cursor.getString(cursor
					.getColumnIndex("file_name")));
			dataBaseDao.setFile_show_name(cursor.getString(cursor
					.getColumnIndex("file_show_name")));
			dataBaseDao.setCredteDate(cursor.getLong(cursor
					.getColumnIndex("credteDate")));
			dataBaseDao.setLastModifiDate(cursor.getLong(cursor
					.getColumnIndex("lastModifiDate")));
			 if(dataBaseDao.getFilepath().contains(".pdf")){
			dataBaseDaoList.add(dataBaseDao);
			 }

		}

		cursor.close();
		return dataBaseDaoList;
	}

	

	/**
	 * Exact match on parents_id, returning only direct children; nested entries under those
	 * children are not included.
	 */
	public ArrayList<DataBaseDao> getAll_Synchronize_table_parentID(
			String parents_id) {
		ArrayList<DataBaseDao> dataBaseDaoList = new ArrayList<DataBaseDao>();
		Cursor cursor;
		String sql = "select * from Synchronize_table Where parents_id = ?";
		if (db.isOpen()) {
			cursor = db.rawQuery(sql, new String[] { parents_id });
		} else {
			db = datebase.getWritableDatabase();
			cursor = db.rawQuery(sql, new String[] { parents_id });
		}

		while (cursor.moveToNext()) {
			DataBaseDao dataBaseDao = new DataBaseDao();
			dataBaseDao.setId(cursor.getInt(cursor.getColumnIndex("id")));
			dataBaseDao.setDocumentName(cursor.getString(cursor
					.getColumnIndex("documentName")));
			dataBaseDao.setFilepath(cursor.getString(cursor
					.getColumnIndex("filepath")));
			dataBaseDao.setDriveId(cursor.getString(cursor
					.getColumnIndex("driveId")));
			dataBaseDao.setDropboxId(cursor.getString(cursor
					.getColumnIndex("dropboxId")));
			dataBaseDao.setOnedriveId(cursor.getString(cursor
					.getColumnIndex("onedriveId")));
			dataBaseDao.setOnenoteId(cursor.getString(cursor
					.getColumnIndex("onenoteId")));
			dataBaseDao.setEnvrnoteId(cursor.getString(cursor
					.getColumnIndex("envrnoteId")));
			dataBaseDao.setBoxId(cursor.getString(cursor
					.getColumnIndex("boxId")));
			dataBaseDao.setIsDelete(cursor.getInt(cursor
					.getColumnIndex("isDelete")));
			dataBaseDao.setIsUpload(cursor.getInt(cursor
					.getColumnIndex("isUpload")));
			dataBaseDao.setIsUpload_success(cursor.getInt(cursor
					.getColumnIndex("isUpload_success")));
			dataBaseDao.setUpload_success_date(cursor.getString(cursor
					.getColumnIndex("upload_success_date")));

			dataBaseDao.setParents_id(cursor.getString(cursor
					.getColumnIndex("parents_id")));
			dataBaseDao.setFile_length(cursor.getLong(cursor
					.getColumnIndex("file_length")));
			dataBaseDao.setFile_name(cursor.getString(cursor
					.getColumnIndex("file_name")));
			dataBaseDao.setFile_show_name(cursor.getString(cursor
					.getColumnIndex("file_show_name")));
			dataBaseDao.setCredteDate(cursor.getLong(cursor
					.getColumnIndex("credteDate")));
			dataBaseDao.setLastModifiDate(cursor.getLong(cursor
					.getColumnIndex("lastModifiDate")));

			dataBaseDaoList.add(dataBaseDao);
		}

		cursor.close();
		return dataBaseDaoList;

	}

	/**
	 * Reads every App_document row into a new Document_DataBaseDao, copying ids, paths,
	 * timestamps, delete flag, tags, lock and PDF and reminder settings by column name.
	 */
	public ArrayList<Document_DataBaseDao> getAll_app_Document_table() {
		ArrayList<Document_DataBaseDao> document_DataBaseDaoList = new ArrayList<Document_DataBaseDao>();
		Cursor cursor;
		String sql = "select * from App_document ";
		if (db.isOpen()) {
			cursor = db.rawQuery(sql, null);
		} else {
			db = datebase.getWritableDatabase();
			cursor = db.rawQuery(sql, null);
		}
		while (cursor.moveToNext()) {
			Document_DataBaseDao document_DataBaseDao = new Document_DataBaseDao();
			document_DataBaseDao.setDocument_id(cursor.getString(cursor
					.getColumnIndex("document_id")));
			document_DataBaseDao.setDocumentName(cursor.getString(cursor
					.getColumnIndex("documentName")));
			document_DataBaseDao.setDocment_path(cursor.getString(cursor
					.getColumnIndex("docment_path")));
			document_DataBaseDao.setCredteDate(cursor.getLong(cursor
					.getColumnIndex("credteDate")));
			document_DataBaseDao.setLastModifiDate(cursor.getLong(cursor
					.getColumnIndex("lastModifiDate")));
			document_DataBaseDao.setParents_id(cursor.getString(cursor
					.getColumnIndex("parents_id")));
			document_DataBaseDao.setCurrent_path_id(cursor.getString(cursor
					.getColumnIndex("current_path_id")));
			document_DataBaseDao.setIsDelete(cursor.getInt(cursor
					.getColumnIndex("isDelete")));
			document_DataBaseDao.setTags(cursor.getString(cursor
					.getColumnIndex("tags")));
			document_DataBaseDao.setPassword_lock(cursor.getString(cursor
					.getColumnIndex("password_lock")));
			
			
			document_DataBaseDao.setDoc_pdfpassword(cursor.getString(cursor
					.getColumnIndex("doc_pdfpassword")));
			document_DataBaseDao.setDoc_remind_note(cursor.getString(cursor
					.getColumnIndex("doc_remind_note")));
			document_DataBaseDao.setDoc_pdfsize(cursor.getString(cursor
					.getColumnIndex("doc_pdfsize")));
			document_DataBaseDao.setDoc_pdf_page_number_orientation(cursor.getInt(cursor
					.getColumnIndex("doc_pdf_page_number_orientation")));
			document_DataBaseDao.setDoc_pdf_orientation(cursor.getInt(cursor
					.getColumnIndex("doc_pdf_orientation")));
			document_DataBaseDao.setDoc_remind_time(cursor.getLong(cursor
					.getColumnIndex("doc_remind_time")));

			document_DataBaseDaoList.add(document_DataBaseDao);
		}
		cursor.close();
		return document_DataBaseDaoList;

	}

	/**
	 * Exact, case-sensitive match on docment_path; several rows with the same path all come back.
	 */
	public ArrayList<Document_DataBaseDao> getAll_app_Document_table_docpath(
			String docpath) {
		ArrayList<Document_DataBaseDao> document_DataBaseDaoList = new ArrayList<Document_DataBaseDao>();
		Cursor cursor;
		String sql = "select * from App_document Where docment_path = ?";
		if (db.isOpen()) {
			cursor = db.rawQuery(sql, new String[] { docpath });
		} else {
			db = datebase.getWritableDatabase();
			cursor = db.rawQuery(sql, new String[] { docpath });
		}

		while (cursor.moveToNext()) {
			Document_DataBaseDao document_DataBaseDao = new Document_DataBaseDao();
			document_DataBaseDao.setDocument_id(cursor.getString(cursor
					.getColumnIndex("document_id")));
			document_DataBaseDao.setDocumentName(cursor.getString(cursor
					.getColumnIndex("documentName")));
			document_DataBaseDao.setDocment_path(cursor.getString(cursor
					.getColumnIndex("docment_path")));
			document_DataBaseDao.setCredteDate(cursor.getLong(cursor
					.getColumnIndex("credteDate")));
			document_DataBaseDao.setLastModifiDate(cursor.getLong(cursor
					.getColumnIndex("lastModifiDate")));
			document_DataBaseDao.setParents_id(cursor.getString(cursor
					.getColumnIndex("parents_id")));
			document_DataBaseDao.setCurrent_path_id(cursor.getString(cursor
					.getColumnIndex("current_path_id")));
			document_DataBaseDao.setIsDelete(cursor.getInt(cursor
					.getColumnIndex("isDelete")));
			document_DataBaseDao.setTags(cursor.getString(cursor
					.getColumnIndex("tags")));
			document_DataBaseDao.setPassword_lock(cursor.getString(cursor
					.getColumnIndex("password_lock")));
			
			document_DataBaseDao.setDoc_pdfpassword(cursor.getString(cursor
					.getColumnIndex("doc_pdfpassword")));
			document_DataBaseDao.setDoc_remind_note(cursor.getString(cursor
					.getColumnIndex("doc_remind_note")));
			document_DataBaseDao.setDoc_pdfsize(cursor.getString(cursor
					.getColumnIndex("doc_pdfsize")));
			document_DataBaseDao.setDoc_pdf_page_number_orientation(cursor.getInt(cursor
					.getColumnIndex("doc_pdf_page_number_orientation")));
			document_DataBaseDao.setDoc_pdf_orientation(cursor.getInt(cursor
					.getColumnIndex("doc_pdf_orientation")));
			document_DataBaseDao.setDoc_remind_time(cursor.getLong(cursor
					.getColumnIndex("doc_remind_time")));

			document_DataBaseDaoList.add(document_DataBaseDao);
		}

		cursor.close();
		return document_DataBaseDaoList;

	}

	/**
	 * Returns the documents whose parents_id equals parentid exactly, that is the direct contents
	 * of one folder.
	 */
	public ArrayList<Document_DataBaseDao> getAll_app_Document_table_parentid(
			String parentid) {

		ArrayList<Document_DataBaseDao> document_DataBaseDaoList = new ArrayList<Document_DataBaseDao>();
		Cursor cursor;
		String sql = "select * from App_document Where parents_id = ?";
		if (db.isOpen()) {
			cursor = db.rawQuery(sql, new String[] { parentid });
		} else {
			db = datebase.getWritableDatabase();
			cursor = db.rawQuery(sql, new String[] { parentid });
		}

		while (cursor.moveToNext()) {
			Document_DataBaseDao document_DataBaseDao = new Document_DataBaseDao();
			document_DataBaseDao.setDocument_id(cursor.getString(cursor
					.getColumnIndex("document_id")));
			document_DataBaseDao.setDocumentName(cursor.getString(cursor
					.getColumnIndex("documentName")));
			document_DataBaseDao.setDocment_path(cursor.getString(cursor
					.getColumnIndex("docment_path")));
			document_DataBaseDao.setCredteDate(cursor.getLong(cursor
					.getColumnIndex("credteDate")));
			document_DataBaseDao.setLastModifiDate(cursor.getLong(cursor
					.getColumnIndex("lastModifiDate")));
			document_DataBaseDao.setParents_id(cursor.getString(cursor
					.getColumnIndex("parents_id")));
			document_DataBaseDao.setCurrent_path_id(cursor.getString(cursor
					.getColumnIndex("current_path_id")));
			document_DataBaseDao.setIsDelete(cursor.getInt(cursor
					.getColumnIndex("isDelete")));
			document_DataBaseDao.setTags(cursor.getString(cursor
					.getColumnIndex("tags")));
			document_DataBaseDao.setPassword_lock(cursor.getString(cursor
					.getColumnIndex("password_lock")));
			
			document_DataBaseDao.setDoc_pdfpassword(cursor.getString(cursor
					.getColumnIndex("doc_pdfpassword")));
			document_DataBaseDao.setDoc_remind_note(cursor.getString(cursor
					.getColumnIndex("doc_remind_note")));
			document_DataBaseDao.setDoc_pdfsize(cursor.getString(cursor
					.getColumnIndex("doc_pdfsize")));
			document_DataBaseDao.setDoc_pdf_page_number_orientation(cursor.getInt(cursor
					.getColumnIndex("doc_pdf_page_number_orientation")));
			document_DataBaseDao.setDoc_pdf_orientation(cursor.getInt(cursor
					.getColumnIndex("doc_pdf_orientation")));
			document_DataBaseDao.setDoc_remind_time(cursor.getLong(cursor
					.getColumnIndex("doc_remind_time")));

			document_DataBaseDaoList.add(document_DataBaseDao);
		}

		cursor.close();
		return document_DataBaseDaoList;

	}

	/**
	 * Reads every App_folder row into a new Folder_DataBaseDao; folder_id is read as a string,
	 * unlike the int ids of Doc_Tags and File_text.
	 */
	public ArrayList<Folder_DataBaseDao> getAll_app_Folder_table() {
		ArrayList<Folder_DataBaseDao> folder_DataBaseDaoList = new ArrayList<Folder_DataBaseDao>();
		Cursor cursor;
		String sql = "select * from App_folder ";
		if (db.isOpen()) {
			cursor = db.rawQuery(sql, null);
		} else {
			db = datebase.getWritableDatabase();
			cursor = db.rawQuery(sql, null);
		}
		while (cursor.moveToNext()) {
			Folder_DataBaseDao folder_DataBaseDao = new Folder_DataBaseDao();
			folder_DataBaseDao.setFolder_id(cursor.getString(cursor
					.getColumnIndex("folder_id")));
			folder_DataBaseDao.setFolderName(cursor.getString(cursor
					.getColumnIndex("folderName")));
			folder_DataBaseDao.setCredteDate(cursor.getLong(cursor
					.getColumnIndex("credteDate")));
			folder_DataBaseDao.setLastModifiDate(cursor.getLong(cursor
					.getColumnIndex("lastModifiDate")));
			folder_DataBaseDao.setFolder_path(cursor.getString(cursor
					.getColumnIndex("folder_path")));
			folder_DataBaseDao.setParents_id(cursor.getString(cursor
					.getColumnIndex("parents_id")));
			folder_DataBaseDao.setCurrent_path_id(cursor.getString(cursor
					.getColumnIndex("current_path_id")));
			folder_DataBaseDao.setIsDelete(cursor.getInt(cursor
					.getColumnIndex("isDelete")));

			folder_DataBaseDaoList.add(folder_DataBaseDao);
		}

		cursor.close();
		return folder_DataBaseDaoList;

	}

	/**
	 * Exact match on folder_path; the result is what getFolderID and getFolder_database reduce to
	 * a single entry.
	 */
	public ArrayList<Folder_DataBaseDao> getAll_app_Folder_table_folderpath(
			String folderpath) {
		ArrayList<Folder_DataBaseDao> folder_DataBaseDaoList = new ArrayList<Folder_DataBaseDao>();
		Cursor cursor;
		String sql = "select * from App_folder Where folder_path = ?";
		if (db.isOpen()) {
			cursor = db.rawQuery(sql, new String[] { folderpath });
		} else {
			db = datebase.getWritableDatabase();
			cursor = db.rawQuery(sql, new String[] { folderpath });
		}

		while (cursor.moveToNext()) {
			Folder_DataBaseDao folder_DataBaseDao = new Folder_DataBaseDao();
			folder_DataBaseDao.setFolder_id(cursor.getString(cursor
					.getColumnIndex("folder_id")));
			folder_DataBaseDao.setFolderName(cursor.getString(cursor
					.getColumnIndex("folderName")));
			folder_DataBaseDao.setCredteDate(cursor.getLong(cursor
					.getColumnIndex("credteDate")));
			folder_DataBaseDao.setLastModifiDate(cursor.getLong(cursor
					.getColumnIndex("lastModifiDate")));
			folder_DataBaseDao.setFolder_path(cursor.getString(cursor
					.getColumnIndex("folder_path")));
			folder_DataBaseDao.setParents_id(cursor.getString(cursor
					.getColumnIndex("parents_id")));
			folder_DataBaseDao.setCurrent_path_id(cursor.getString(cursor
					.getColumnIndex("current_path_id")));
			folder_DataBaseDao.setIsDelete(cursor.getInt(cursor
					.getColumnIndex("isDelete")));

			folder_DataBaseDaoList.add(folder_DataBaseDao);
		}

		cursor.close();
		return folder_DataBaseDaoList;

	}

	/**
	 * Returns folders whose parents_id equals parentid exactly, the direct subfolders of one
	 * folder.
	 */
	public ArrayList<Folder_DataBaseDao> getAll_app_Folder_table_parentid(
			String parentid) {
		ArrayList<Folder_DataBaseDao> folder_DataBaseDaoList = new ArrayList<Folder_DataBaseDao>();
		Cursor cursor;
		String sql = "select * from App_folder Where parents_id = ?";
		if (db.isOpen()) {
			cursor = db.rawQuery(sql, new String[] { parentid });
		} else {
			db = datebase.getWritableDatabase();
			cursor = db.rawQuery(sql, new String[] { parentid });
		}

		while (cursor.moveToNext()) {
			Folder_DataBaseDao folder_DataBaseDao = new Folder_DataBaseDao();
			folder_DataBaseDao.setFolder_id(cursor.getString(cursor
					.getColumnIndex("folder_id")));
			folder_DataBaseDao.setFolderName(cursor.getString(cursor
					.getColumnIndex("folderName")));
			folder_DataBaseDao.setCredteDate(cursor.getLong(cursor
					.getColumnIndex("credteDate")));
			folder_DataBaseDao.setLastModifiDate(cursor.getLong(cursor
					.getColumnIndex("lastModifiDate")));
			folder_DataBaseDao.setFolder_path(cursor.getString(cursor
					.getColumnIndex("folder_path")));
			folder_DataBaseDao.setParents_id(cursor.getString(cursor
					.getColumnIndex("parents_id")));
			folder_DataBaseDao.setCurrent_path_id(cursor.getString(cursor
					.getColumnIndex("current_path_id")));
			folder_DataBaseDao.setIsDelete(cursor.getInt(cursor
					.getColumnIndex("isDelete")));

			folder_DataBaseDaoList.add(folder_DataBaseDao);
		}

		cursor.close();
		return folder_DataBaseDaoList;

	}

	/**
	 * Queries through the passed instance, not through this object. Returns the folder_id of the
	 * last row with that exact path, or "" when instance is null or no folder has that path.
	 */
	public String getFolderID(String folder_path,DatebaseUtil instance) {
		String current_parent_id = "";
		if(instance != null){
		 //根据路径 查询folder 表中该记录
		for (Folder_DataBaseDao folder : instance.getAll_app_Folder_table_folderpath(folder_path)) {
//			 在database中存在
		   current_parent_id = folder.getFolder_id();
		}
		}
		return current_parent_id;
	}

	/**
	 * Keeps the last folder the iterator yields for that exact path. It never returns null: a null
	 * instance or no match gives a new Folder_DataBaseDao with none of its setters called.
	 */
	public Folder_DataBaseDao getFolder_database(String folder_database_path, DatebaseUtil instance) {
		Folder_DataBaseDao folder_database = null;
		if(instance != null){
		Iterator<Folder_DataBaseDao> iterator = instance.getAll_app_Folder_table_folderpath(folder_database_path).iterator();
		while (iterator.hasNext()) {
			folder_database  = iterator.next();
		}
		}
		
		if (folder_database != null) {
			return folder_database;
		} else {
			return new Folder_DataBaseDao();
		}

	}

	/**
	 * Returns the id of the last Synchronize_table row whose filepath equals file_path exactly, or
	 * -1 when instance is null or nothing matches.
	 */
	public int getSynchronize_table_File_ID(String file_path, DatebaseUtil instance) {
		int fileid = -1;
		if(instance != null){
		for (DataBaseDao dataBaseDao : instance.getAll_Synchronize_table_filepath(file_path)) {
			fileid = dataBaseDao.getId();
		}
		}
		return fileid;
	}

	/**
	 * Looks up a document by its string id into one reused object; a missing id gives a fresh
	 * object whose setters were never called rather than null, so callers must check a field to
	 * tell the cases apart.
	 */
	public Document_DataBaseDao get_currnet_app_Document_table(String table_id) {
		Document_DataBaseDao document_DataBaseDao = new Document_DataBaseDao();
		Cursor cursor;
		String sql = "select * from App_document Where document_id = ? ";
		if (db.isOpen()) {
			cursor = db.rawQuery(sql, new String[] { table_id });
		} else {
			db = datebase.getWritableDatabase();
			cursor = db.rawQuery(sql, new String[] { table_id });
		}

		// Loops instead of reading once, so if duplicates exist the last row overwrites the fields
		// set by earlier ones.
		while (cursor.moveToNext()) {

			document_DataBaseDao.setDocument_id(cursor.getString(cursor
					.getColumnIndex("document_id")));
			document_DataBaseDao.setDocumentName(cursor.getString(cursor
					.getColumnIndex("documentName")));
			document_DataBaseDao.setDocment_path(cursor.getString(cursor
					.getColumnIndex("docment_path")));
			document_DataBaseDao.setCredteDate(cursor.getLong(cursor
					.getColumnIndex("credteDate")));
			document_DataBaseDao.setLastModifiDate(cursor.getLong(cursor
					.getColumnIndex("lastModifiDate")));
			document_DataBaseDao.setParents_id(cursor.getString(cursor
					.getColumnIndex("parents_id")));
			document_DataBaseDao.setCurrent_path_id(cursor.getString(cursor
					.getColumnIndex("current_path_id")));
			document_DataBaseDao.setIsDelete(cursor.getInt(cursor
					.getColumnIndex("isDelete")));
			document_DataBaseDao.setTags(cursor.getString(cursor
					.getColumnIndex("tags")));
			document_DataBaseDao.setPassword_lock(cursor.getString(cursor
					.getColumnIndex("password_lock")));
			
			document_DataBaseDao.setDoc_pdfpassword(cursor.getString(cursor
					.getColumnIndex("doc_pdfpassword")));
			document_DataBaseDao.setDoc_remind_note(cursor.getString(cursor
					.getColumnIndex("doc_remind_note")));
			document_DataBaseDao.setDoc_pdfsize(cursor.getString(cursor
					.getColumnIndex("doc_pdfsize")));
			document_DataBaseDao.setDoc_pdf_page_number_orientation(cursor.getInt(cursor
					.getColumnIndex("doc_pdf_page_number_orientation")));
			document_DataBaseDao.setDoc_pdf_orientation(cursor.getInt(cursor
					.getColumnIndex("doc_pdf_orientation")));
			document_DataBaseDao.setDoc_remind_time(cursor.getLong(cursor
					.getColumnIndex("doc_remind_time")));
		}

		cursor.close();
		return document_DataBaseDao;

	}

	/**
	 * Looks up a folder by folder_id; no match gives a fresh Folder_DataBaseDao, duplicates leave
	 * the last row's values.
	 */
	public Folder_DataBaseDao getcurrnt_app_Folder_table(String table_id) {
		Folder_DataBaseDao folder_DataBaseDao = new Folder_DataBaseDao();
		Cursor cursor;
		String sql = "select * from App_folder Where folder_id = ?";
		if (db.isOpen()) {
			cursor = db.rawQuery(sql, new String[] { table_id });
		} else {
			db = datebase.getWritableDatabase();
			cursor = db.rawQuery(sql, new String[] { table_id });
		}

		while (cursor.moveToNext()) {

			folder_DataBaseDao.setFolder_id(cursor.getString(cursor
					.getColumnIndex("folder_id")));
			folder_DataBaseDao.setFolderName(cursor.getString(cursor
					.getColumnIndex("folderName")));
			folder_DataBaseDao.setCredteDate(cursor.getLong(cursor
					.getColumnIndex("credteDate")));
			folder_DataBaseDao.setLastModifiDate(cursor.getLong(cursor
					.getColumnIndex("lastModifiDate")));
			folder_DataBaseDao.setFolder_path(cursor.getString(cursor
					.getColumnIndex("folder_path")));
			folder_DataBaseDao.setParents_id(cursor.getString(cursor
					.getColumnIndex("parents_id")));
			folder_DataBaseDao.setCurrent_path_id(cursor.getString(cursor
					.getColumnIndex("current_path_id")));
			folder_DataBaseDao.setIsDelete(cursor.getInt(cursor
					.getColumnIndex("isDelete")));
		}

		cursor.close();
		return folder_DataBaseDao;

	}

	/**
	 * Returns the document_id of the last document whose path equals document_path exactly, or ""
	 * when instance is null or there is no such document.
	 */
	public String getdocumentID(String document_path, DatebaseUtil instance) {
		String document_id = "";
		if(instance != null){
		for (Document_DataBaseDao tags : instance.getAll_app_Document_table_docpath(document_path)) {
			document_id = tags.getDocument_id();
		}}
		return document_id;

	}
	/**
	 * Same lookup as getSynchronize_table_File_ID: id of the last exact filepath match, or -1.
	 */
	public int getfileID(String filepath, DatebaseUtil instance) {
		int id = -1;
		if(instance != null){
		for (DataBaseDao database : instance.getAll_Synchronize_table_filepath(filepath)) {
			id = database.getId();
		}	}		
		return id;

	}

	/**
	 * tag_id is not put, so the table itself supplies the key. The value returned is what
	 * SQLiteDatabase.insert gives: the new row's ID, or -1 if the insert failed.
	 */
	public Long insert_Doc_Tags_table(DocTags_DataBaseDao docTags_DataBaseDao) {
		ContentValues cv = new ContentValues();

		cv.put("tag_name", docTags_DataBaseDao.getTag_name());
		cv.put("tag_path", docTags_DataBaseDao.getTag_path());
		cv.put("tag_type", docTags_DataBaseDao.getTag_type());
		cv.put("tag_sortby", docTags_DataBaseDao.getTag_sortby());
		cv.put("tag_color", docTags_DataBaseDao.getTag_color());
		cv.put("credteDate", docTags_DataBaseDao.getCredteDate());
		cv.put("lastModifiDate", docTags_DataBaseDao.getLastModifiDate());

		if (db.isOpen()) {
			return db.insert("Doc_Tags", null, cv);
		} else {
			db = datebase.getWritableDatabase();
			return db.insert("Doc_Tags", null, cv);
		}
	}

	/**
	 * File_text_id is left out of the values, so the row id comes from the table; parent_file_id
	 * links the text to its parent, as queried by getAll_File_text_table_parentID.
	 */
	public Long insert_File_text_table(
			FileText_DataBaseDao fileText_DataBaseDao) {

		ContentValues cv = new ContentValues();
		cv.put("file_text_name", fileText_DataBaseDao.getFile_text_name());
		cv.put("file_text_show_name",
				fileText_DataBaseDao.getFile_text_show_name());
		cv.put("parent_file_id", fileText_DataBaseDao.getParent_file_id());
		cv.put("file_text_path", fileText_DataBaseDao.getFile_text_path());
		cv.put("file_text_content", fileText_DataBaseDao.getFile_text_content());
		cv.put("content_type", fileText_DataBaseDao.getContent_type());
		cv.put("credteDate", fileText_DataBaseDao.getCredteDate());
		cv.put("lastModifiDate", fileText_DataBaseDao.getLastModifiDate());

		if (db.isOpen()) {
			return db.insert("File_text", null, cv);
		} else {
			db = datebase.getWritableDatabase();
			return db.insert("File_text", null, cv);
		}
	}

	/**
	 * Writes every Synchronize_table column except id, which the table supplies; the returned row
	 * ID is what later id-based deletes and updates match against.
	 */
	public Long insert_Synchronize_table(DataBaseDao dataBaseDao) {
		ContentValues cv = new ContentValues();
		cv.put("documentName", dataBaseDao.getDocumentName());
		cv.put("filepath", dataBaseDao.getFilepath());
		cv.put("driveId", dataBaseDao.getDriveId());
		cv.put("dropboxId", dataBaseDao.getDropboxId());
		cv.put("onedriveId", dataBaseDao.getOnedriveId());
		cv.put("onenoteId", dataBaseDao.getOnenoteId());
		cv.put("envrnoteId", dataBaseDao.getEnvrnoteId());
		cv.put("boxId", dataBaseDao.getBoxId());

		cv.put("isDelete", dataBaseDao.getIsDelete());
		cv.put("isUpload", dataBaseDao.getIsUpload());
		cv.put("isUpload_success", dataBaseDao.getIsUpload_success());
		cv.put("upload_success_date", dataBaseDao.getUpload_success_date());

		cv.put("parents_id", dataBaseDao.getParents_id());
		cv.put("file_length", dataBaseDao.getFile_length());
		cv.put("file_name", dataBaseDao.getFile_name());
		cv.put("file_show_name", dataBaseDao.getFile_show_name());

		cv.put("credteDate", dataBaseDao.getCredteDate());
		cv.put("lastModifiDate", dataBaseDao.getLastModifiDate());
		if (db.isOpen()) {
			return db.insert("Synchronize_table", null, cv);
		} else {
			db = datebase.getWritableDatabase();
			return db.insert("Synchronize_table", null, cv);

		}

	}

	/**
	 * Unlike the tag and sync inserts, the caller supplies document_id here, so the object must
	 * carry its id before the insert; the result is the row ID or -1 on failure.
	 */
	public Long insert_app_Document_table(
			Document_DataBaseDao document_DataBaseDao) {
		ContentValues cv = new ContentValues();

		cv.put("document_id", document_DataBaseDao.getDocument_id());
		cv.put("documentName", document_DataBaseDao.getDocumentName());
		cv.put("docment_path", document_DataBaseDao.getDocment_path());
		cv.put("credteDate", document_DataBaseDao.getCredteDate());
		cv.put("lastModifiDate", document_DataBaseDao.getLastModifiDate());
		cv.put("parents_id", document_DataBaseDao.getParents_id());
		cv.put("current_path_id", document_DataBaseDao.getCurrent_path_id());
		cv.put("isDelete", document_DataBaseDao.getIsDelete());
		cv.put("tags", document_DataBaseDao.getTags());
		cv.put("password_lock", document_DataBaseDao.getPassword_lock());
		
		cv.put("doc_pdfpassword", document_DataBaseDao.getDoc_pdfpassword());
		cv.put("doc_remind_note", document_DataBaseDao.getDoc_remind_note());
		cv.put("doc_pdfsize", document_DataBaseDao.getDoc_pdfsize());
		cv.put("doc_pdf_page_number_orientation", document_DataBaseDao.getDoc_pdf_page_number_orientation());
		cv.put("doc_pdf_orientation", document_DataBaseDao.getDoc_pdf_orientation());
		cv.put("doc_remind_time", document_DataBaseDao.getDoc_remind_time());
		
		if (db.isOpen()) {
			return db.insert("App_document", null, cv);
		} else {
			db = datebase.getWritableDatabase();
			return db.insert("App_document", null, cv);

		}
	}

	/**
	 * The caller supplies folder_id as a string; the later lookups by id and by path read it back
	 * from this column.
	 */
	public Long insert_app_Folder_table(Folder_DataBaseDao folder_DataBaseDao) {
		ContentValues cv = new ContentValues();

		cv.put("folder_id", folder_DataBaseDao.getFolder_id());
		cv.put("folderName", folder_DataBaseDao.getFolderName());
		cv.put("credteDate", folder_DataBaseDao.getCredteDate());
		cv.put("lastModifiDate", folder_DataBaseDao.getLastModifiDate());
		cv.put("folder_path", folder_DataBaseDao.getFolder_path());
		cv.put("parents_id", folder_DataBaseDao.getParents_id());
		cv.put("current_path_id", folder_DataBaseDao.getCurrent_path_id());
		cv.put("isDelete", folder_DataBaseDao.getIsDelete());
		if (db.isOpen()) {
			return db.insert("App_folder", null, cv);
		} else {
			db = datebase.getWritableDatabase();
			return db.insert("App_folder", null, cv);
		}
	}

	/**
	 * Overwrites every column except tag_id with the object's values, so a partially filled object
	 * writes its unset fields too. The number of updated rows is not returned, so an id with no
	 * row is silently ignored.
	 */
	public void update_DocTags_table(DocTags_DataBaseDao docTags_DataBaseDao) {
		ContentValues cv = new ContentValues();

		cv.put("tag_name", docTags_DataBaseDao.getTag_name());
		cv.put("tag_path", docTags_DataBaseDao.getTag_path());
		cv.put("tag_type", docTags_DataBaseDao.getTag_type());
		cv.put("tag_color", docTags_DataBaseDao.getTag_color());
		cv.put("tag_sortby", docTags_DataBaseDao.getTag_sortby());
		cv.put("credteDate", docTags_DataBaseDao.getCredteDate());
		cv.put("lastModifiDate", docTags_DataBaseDao.getLastModifiDate());

		String whereClause = "tag_id = ?";
		if (db.isOpen()) {
			db.update("Doc_Tags", cv, whereClause,
					new String[] { docTags_DataBaseDao.getTag_id() + "" });
		} else {
			db = datebase.getWritableDatabase();
			db.update("Doc_Tags", cv, whereClause,
					new String[] { docTags_DataBaseDao.getTag_id() + "" });
		}
	}

	/**
	 * Rewrites all columns of the File_text row selected by File_text_id, including credteDate, so
	 * the caller should pass an object first loaded from the table.
	 */
	public void update_File_text_table(
			FileText_DataBaseDao fileText_DataBaseDao) {

		ContentValues cv = new ContentValues();

		cv.put("file_text_name", fileText_DataBaseDao.getFile_text_name());
		cv.put("credteDate", fileText_DataBaseDao.getCredteDate());
		cv.put("lastModifiDate", fileText_DataBaseDao.getLastModifiDate());
		cv.put("file_text_show_name",
				fileText_DataBaseDao.getFile_text_show_name());
		cv.put("parent_file_id", fileText_DataBaseDao.getParent_file_id());
		cv.put("file_text_path", fileText_DataBaseDao.getFile_text_path());
		cv.put("file_text_content", fileText_DataBaseDao.getFile_text_content());
		cv.put("content_type", fileText_DataBaseDao.getContent_type());

		String whereClause = "File_text_id = ?";
		if (db.isOpen()) {
			db.update("File_text", cv, whereClause,
					new String[] { fileText_DataBaseDao.getFile_text_id() + "" });
		} else {
			db = datebase.getWritableDatabase();
			db.update("File_text", cv, whereClause,
					new String[] { fileText_DataBaseDao.getFile_text_id() + "" });

		}

	}

	/**
	 * Rewrites every Synchronize_table column except id for the row with that id; the filepath and
	 * parents_id written here are what the prefix and parent queries above match against.
	 */
	public void update_Synchronize_table(DataBaseDao dataBaseDao) {

		ContentValues cv = new ContentValues();
		cv.put("documentName", dataBaseDao.getDocumentName());
		cv.put("filepath", dataBaseDao.getFilepath());
		cv.put("driveId", dataBaseDao.getDriveId());
		cv.put("dropboxId", dataBaseDao.getDropboxId());
		cv.put("onedriveId", dataBaseDao.getOnedriveId());
		cv.put("onenoteId", dataBaseDao.getOnenoteId());
		cv.put("envrnoteId", dataBaseDao.getEnvrnoteId());
		cv.put("boxId", dataBaseDao.getBoxId());

		cv.put("isDelete", dataBaseDao.getIsDelete());
		cv.put("isUpload", dataBaseDao.getIsUpload());
		cv.put("isUpload_success", dataBaseDao.getIsUpload_success());
		cv.put("upload_success_date", dataBaseDao.getUpload_success_date());

		cv.put("parents_id", dataBaseDao.getParents_id());
		cv.put("file_length", dataBaseDao.getFile_length());
		cv.put("file_name", dataBaseDao.getFile_name());
		cv.put("file_show_name", dataBaseDao.getFile_show_name());

		cv.put("credteDate", dataBaseDao.getCredteDate());
		cv.put("lastModifiDate", dataBaseDao.getLastModifiDate());

		// The id is the only key; the object's other fields are written as new values, never used
		// to find the row.
		String whereClause = "id=?";

		if (db.isOpen()) {
			// 通过id 更新
			db.update("Synchronize_table", cv, whereClause,
					new String[] { dataBaseDao.getId() + "" });
		} else {
			db = datebase.getWritableDatabase();
			// 通过id 更新
			db.update("Synchronize_table", cv, whereClause,
					new String[] { dataBaseDao.getId() + "" });
		}

	}

	/** 更新本地数据库 */
	public void update_app_Document_table(
			Document_DataBaseDao document_DataBaseDao) {

		// Replaces all App_document columns except document_id, which only selects the row;
		// ContentValues has no order, so putting password_lock last changes nothing.
		ContentValues cv = new ContentValues();

		cv.put("documentName", document_DataBaseDao.getDocumentName());
		cv.put("docment_path", document_DataBaseDao.getDocment_path());
		cv.put("credteDate", document_DataBaseDao.getCredteDate());
		cv.put("lastModifiDate", document_DataBaseDao.getLastModifiDate());
		cv.put("parents_id", document_DataBaseDao.getParents_id());
		cv.put("current_path_id", document_DataBaseDao.getCurrent_path_id());
		cv.put("isDelete", document_DataBaseDao.getIsDelete());
		cv.put("tags", document_DataBaseDao.getTags());
		
		cv.put("doc_pdfpassword", document_DataBaseDao.getDoc_pdfpassword());
		cv.put("doc_remind_note", document_DataBaseDao.getDoc_remind_note());
		cv.put("doc_pdfsize", document_DataBaseDao.getDoc_pdfsize());
		cv.put("doc_pdf_page_number_orientation", document_DataBaseDao.getDoc_pdf_page_number_orientation());
		cv.put("doc_pdf_orientation", document_DataBaseDao.getDoc_pdf_orientation());
		cv.put("doc_remind_time", document_DataBaseDao.getDoc_remind_time());
		
		cv.put("password_lock", document_DataBaseDao.getPassword_lock());

		String whereClause = "document_id=?";

		// A document_id with no matching row updates nothing, and no error or count reaches the
		// caller.
		if (db.isOpen()) {
			db.update("App_document", cv, whereClause,
					new String[] { document_DataBaseDao.getDocument_id() + "" });
		} else {
			db = datebase.getWritableDatabase();
			db.update("App_document", cv, whereClause,
					new String[] { document_DataBaseDao.getDocument_id() + "" });
		}

	}

	/**
	 * Replaces name, dates, path, parent, current path id and delete flag of the folder selected
	 * by folder_id. Rows whose paths start with the old folder_path are not rewritten here.
	 */
	public void update_app_Folder_table(Folder_DataBaseDao folder_DataBaseDao) {

		ContentValues cv = new ContentValues();

		cv.put("folderName", folder_DataBaseDao.getFolderName());
		cv.put("credteDate", folder_DataBaseDao.getCredteDate());
		cv.put("lastModifiDate", folder_DataBaseDao.getLastModifiDate());
		cv.put("folder_path", folder_DataBaseDao.getFolder_path());
		cv.put("parents_id", folder_DataBaseDao.getParents_id());
		cv.put("current_path_id", folder_DataBaseDao.getCurrent_path_id());
		cv.put("isDelete", folder_DataBaseDao.getIsDelete());

		String whereClause = "folder_id=?";

		// Same reopen pattern as elsewhere; the update always runs on an open handle held in db.
		if (db.isOpen()) {
			db.update("App_folder", cv, whereClause,
					new String[] { folder_DataBaseDao.getFolder_id() + "" });
		} else {
			db = datebase.getWritableDatabase();
			db.update("App_folder", cv, whereClause,
					new String[] { folder_DataBaseDao.getFolder_id() + "" });

		}

	}

}
