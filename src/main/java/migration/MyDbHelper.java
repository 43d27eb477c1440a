/*
 * Declares the SQLite schema for the scanner database and manages its creation and version
 * migration. SQL statements are built once as string constants; onCreate runs every one of them
 * for a fresh install, while onUpgrade runs only the statements a given older version lacks. A
 * single shared helper is handed out through getHelper, so callers should obtain it there rather
 * than constructing new instances.
 */
package migration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class MyDbHelper extends SQLiteOpenHelper {

	/**
	 * Lazily created shared instance; it is set once by getHelper and then reused for the life of
	 * the process.
	 */
	public static MyDbHelper helper = null;

	/**
	 * Bumping this makes SQLiteOpenHelper call onUpgrade with the stored version as oldVersion, so
	 * each new version needs a matching case there.
	 */
	public static final int DATABASE_VERSION = 5;
	public static final String DATABASE_NAME = "FilesScanner.db";

	public MyDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	/**
	 * The first call's context builds the helper, and later context arguments are ignored because
	 * the instance already exists.
	 */
	public static MyDbHelper getHelper(Context context) {
		synchronized (MyDbHelper.class) {
			if (null == helper) {
				helper = new MyDbHelper(context);
			}
		}
		return helper;
	}

	/**
	 * Holds table and column names for the NameMaps and PicturePath tables. The schema uses
	 * COLUMN_ID ("id") rather than the _ID column inherited from BaseColumns.
	 */
	public abstract class NameMaps implements BaseColumns {
		public static final String TABLE_NAME = "NameMaps";
		public static final String TABLE_NAME1 = "PicturePath";
		public static final String COLUMN_ID = "id";
		public static final String COLUMN_REALNAME = "realname";
		public static final String COLUMN_SHOWNAME = "showname";
		public static final String COLUMN_TYPE = "processtype";
		public static final String COLUMN_STARTPATH = "startpath";
		public static final String COLUMN_FLAG = "flag";
		public static final String COLUMN_ENDPATH = "endpath";

	}

	/**
	 * SQLite derives column affinity from the declared type name, and "String" matches none of its
	 * text keywords, so these columns get NUMERIC affinity rather than TEXT.
	 */
	public static final String TEXT_TYPE = " String";
	public static final String COMMA_SEP = ",";

	public static final String SQL_CREATE_NAMEMAPS = "CREATE TABLE "
			+ NameMaps.TABLE_NAME + "(" + NameMaps.COLUMN_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT" + COMMA_SEP
			+ NameMaps.COLUMN_REALNAME + TEXT_TYPE + COMMA_SEP
			+ NameMaps.COLUMN_SHOWNAME + TEXT_TYPE + ");";
	public static final String SQL_CREATE_PICTUREPATH = "CREATE TABLE "
			+ NameMaps.TABLE_NAME1 + " (" + NameMaps.COLUMN_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT" + COMMA_SEP
			+ NameMaps.COLUMN_TYPE + " INTEGER" + COMMA_SEP
			+ NameMaps.COLUMN_STARTPATH + TEXT_TYPE + COMMA_SEP
			+ NameMaps.COLUMN_FLAG + " BOOLEAN" + COMMA_SEP
			+ NameMaps.COLUMN_ENDPATH + TEXT_TYPE + " );";
	/*
	 * uuid name phone email faxnumber recipientname recipientemail
	 * recipientfax recipientphone subject flags comments coverpage_path
	 * coverpage_createdate
	 */
	public static final String CREATE_TABLE_SENDER = "CREATE TABLE  Sender(uuid INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "name TEXT,phone TEXT,email TEXT,faxnumber VARCHAR,recipientname VARCHAR,recipientemail VARCHAR,recipientfax VARCHAR,recipientphone VARCHAR,"
			+ "subject VARCHAR,flags VARCHAR,comments VARCHAR,coverpage_path VARCHAR,coverpage_createdate VARCHAR)";

	/**
	 * uuid date pages cost recipient status path number tittle faxid
	 */
	public static final String CREATE_TABLE_FAXINFO = "CREATE TABLE  Faxinfo(uuid INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "date TEXT,pages INTEGER,cost INTEGER,recipient TEXT,status INTEGER,path TEXT,number TEXT,tittle TEXT,faxid TEXT,errormessage VARCHAR,"
			+ "coverpageID INTEGER,folderID INTEGER,countryIndex VARCHAR)";

	/**
	 * uuid,credtedate,name
	 */
	public static final String CREATE_TABLE_FOLDER = "CREATE TABLE  FaxFolder(uuid INTEGER PRIMARY KEY AUTOINCREMENT,credtedate TEXT,name TEXT)";

	public static final String SQL_CREATE_SYNCHRONIZE_TABLE = "CREATE TABLE Synchronize_table ( id Integer PRIMARY KEY AUTOINCREMENT "
			+ ",documentName String "
			+ ",filepath String "
			+ ",driveId String "
			+ ",dropboxId String "
			+ ",onedriveId String "
			+ ",onenoteId String "
			+ ",envrnoteId String "
			+ ",boxId String "
			+ ",upload_success_date String "
			+ ",isDelete Integer "
			+ ",isUpload_success Integer "
			+ ",isUpload Integer "
			+ ",parents_id VARCHAR , file_length LONG ,file_name VARCHAR ,file_show_name VARCHAR ,credteDate LONG,lastModifiDate LONG);";

	/**
	 * Unlike the AUTOINCREMENT tables, App_document and App_folder use a VARCHAR primary key, so
	 * inserts must supply a unique id themselves.
	 */
	public static final String CREATE_TABLE_app_document = "CREATE TABLE  App_document"
			+ "(document_id VARCHAR primary key NOT NULL UNIQUE,documentName VARCHAR,docment_path VARCHAR,"
			+ "credteDate LONG,lastModifiDate LONG,parents_id VARCHAR,current_path_id VARCHAR,isDelete Integer,tags VARCHAR"
			+ ",doc_pdfpassword VARCHAR,doc_pdf_page_number_orientation Integer,doc_pdf_orientation Integer,doc_pdfsize VARCHAR"
			+ ",doc_remind_time LONG,doc_remind_note VARCHAR,password_lock VARCHAR)";
	
	public static final String CREATE_TABLE_app_folder = "CREATE TABLE  App_folder"
			+ "(folder_id VARCHAR primary key NOT NULL UNIQUE,folderName VARCHAR,"
			+ "credteDate LONG,lastModifiDate LONG,folder_path VARCHAR,parents_id VARCHAR,"
			+ "current_path_id VARCHAR,isDelete Integer)";
	
	public static final String CREATE_TABLE_file_text = "CREATE TABLE  File_text"
			+ "(File_text_id Integer PRIMARY KEY AUTOINCREMENT,file_text_name VARCHAR,file_text_show_name VARCHAR,file_text_path VARCHAR,file_text_content VARCHAR,content_type Integer,"
			+ "credteDate LONG,lastModifiDate LONG,parent_file_id Integer)";
	
	public static final String CREATE_TABLE_Doc_Tags = "CREATE TABLE  Doc_Tags"
			+ "(tag_id Integer PRIMARY KEY AUTOINCREMENT,tag_name VARCHAR,tag_path VARCHAR,tag_type Integer,tag_color Integer,tag_sortby Integer,"
			+ "credteDate LONG,lastModifiDate LONG)";
	
	@Override
	public void onCreate(SQLiteDatabase db) {

		db.execSQL(SQL_CREATE_NAMEMAPS);
		db.execSQL(SQL_CREATE_PICTUREPATH);

		db.execSQL(SQL_CREATE_SYNCHRONIZE_TABLE);

		db.execSQL(CREATE_TABLE_SENDER);
		db.execSQL(CREATE_TABLE_FAXINFO);
		db.execSQL(CREATE_TABLE_FOLDER);
		
		db.execSQL(CREATE_TABLE_app_document);
		db.execSQL(CREATE_TABLE_app_folder);
		
		db.execSQL(CREATE_TABLE_file_text);
		db.execSQL(CREATE_TABLE_Doc_Tags);
	}

	/**
	 * Reuses the upgrade switch, so a downgrade from version 6 or higher falls into its default
	 * branch and leaves the schema unchanged.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onUpgrade(db, oldVersion, newVersion);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each case adds what its version lacks. For example, oldVersion 3 creates Sender, Faxinfo
		// and FaxFolder, falls into case 4 to add six Synchronize_table columns, then creates the
		// four current tables. oldVersion 2 creates a complete Synchronize_table, so it breaks
		// before the ALTER statements.
		switch (oldVersion) {
		case 1:
			db.execSQL(SQL_CREATE_PICTUREPATH);
			// falls through
		case 2:
			db.execSQL(SQL_CREATE_SYNCHRONIZE_TABLE);
			db.execSQL(CREATE_TABLE_SENDER);
			db.execSQL(CREATE_TABLE_FAXINFO);
			db.execSQL(CREATE_TABLE_FOLDER);
			break;
		case 3:
			db.execSQL(CREATE_TABLE_SENDER);
			db.execSQL(CREATE_TABLE_FAXINFO);
			db.execSQL(CREATE_TABLE_FOLDER);
			// falls through
		case 4:
			// These six columns are already in SQL_CREATE_SYNCHRONIZE_TABLE; the ALTERs bring an
			// existing version 4 table to the same shape.
			db.execSQL("ALTER TABLE Synchronize_table ADD COLUMN file_length LONG");
			db.execSQL("ALTER TABLE Synchronize_table ADD COLUMN file_name VARCHAR");
			db.execSQL("ALTER TABLE Synchronize_table ADD COLUMN credteDate LONG");
			db.execSQL("ALTER TABLE Synchronize_table ADD COLUMN lastModifiDate LONG");
			db.execSQL("ALTER TABLE Synchronize_table ADD COLUMN parents_id VARCHAR");
			db.execSQL("ALTER TABLE Synchronize_table ADD COLUMN file_show_name VARCHAR");
			break;
		default:
			// Returning here also skips the four CREATE statements below, so versions outside 1 to
			// 4 get no changes.
			return;
		}

		// tables added in the current version, needed by every upgrade path
		db.execSQL(CREATE_TABLE_app_document);
		db.execSQL(CREATE_TABLE_app_folder);
		
		db.execSQL(CREATE_TABLE_file_text);
		db.execSQL(CREATE_TABLE_Doc_Tags);
	}
}
