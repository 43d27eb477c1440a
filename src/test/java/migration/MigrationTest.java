package migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.AppTestSupport;
import app.adapter.HomeFilesTest;
import app.model.DocFileStore;
import app.model.MainTabSwitcher;

import com.solletor.scanner.app.ScanApp;
import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** An older version's FilesScanner.db and page images are migrated into DocFileStore once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MigrationTest.OldDataApp.class)
public class MigrationTest {

    /** The app as installed over the old version: the old data is in place before its start. */
    public static class OldDataApp extends ScanApp {
        @Override
        public void onCreate() {
            AppTestSupport.reset(); // a new process: no singletons left from earlier tests
            com.solletor.scanner.data.Profile.instance = null;
            if (!getDatabasePath("FilesScanner.db").exists()) {
                writeOldData(this);
            }
            super.onCreate();
        }
    }

    static void writeOldData(ScanApp app) {
        String home = app.getExternalFilesDir(null).getAbsolutePath() + "/home/";
        new File(home + "Documents").mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("FilesScanner.db"), null);
        db.execSQL("CREATE TABLE App_folder (folder_id VARCHAR PRIMARY KEY NOT NULL UNIQUE, folderName VARCHAR, credteDate LONG,"
                + " lastModifiDate LONG, folder_path VARCHAR, parents_id VARCHAR, current_path_id VARCHAR, isDelete Integer)");
        db.execSQL("CREATE TABLE App_document (document_id VARCHAR PRIMARY KEY NOT NULL UNIQUE, documentName VARCHAR, docment_path VARCHAR,"
                + " credteDate LONG, lastModifiDate LONG, parents_id VARCHAR, current_path_id VARCHAR, isDelete Integer, tags VARCHAR,"
                + " doc_pdfpassword VARCHAR, doc_pdf_page_number_orientation Integer, doc_pdf_orientation Integer, doc_pdfsize VARCHAR,"
                + " doc_remind_time LONG, doc_remind_note VARCHAR, password_lock VARCHAR)");
        db.execSQL("CREATE TABLE Synchronize_table (id Integer PRIMARY KEY AUTOINCREMENT, documentName String, filepath String,"
                + " driveId String, dropboxId String, onedriveId String, onenoteId String, envrnoteId String, boxId String,"
                + " upload_success_date String, isDelete Integer, isUpload_success Integer, isUpload Integer, parents_id VARCHAR,"
                + " file_length LONG, file_name VARCHAR, file_show_name VARCHAR, credteDate LONG, lastModifiDate LONG)");
        db.setVersion(5);
        String folderPath = home + "Folders/Receipts";
        db.insert("App_folder", null, values("folder_id", "F1", "folderName", "Receipts", "credteDate", 1000L, "lastModifiDate", 2000L,
                "folder_path", folderPath, "parents_id", "000000", "current_path_id", "000000/F1", "isDelete", 0));
        document(db, "D1", "Old scan", home + "Documents/Old scan", "000000", "000000/D1", 2);
        document(db, "D2", "Bill", folderPath + "/Bill", "F1", "000000/F1/D2", 1);
        db.insert("App_folder", null, values("folder_id", "F2", "folderName", "2020", "credteDate", 1000L, "lastModifiDate", 2000L,
                "folder_path", folderPath + "/2020", "parents_id", "F1", "current_path_id", "000000/F1/F2", "isDelete", 0));
        document(db, "D3", "Taxi", folderPath + "/2020/Taxi", "F2", "000000/F1/F2/D3", 1); // a document in a subfolder
        db.close();
    }

    private static void document(SQLiteDatabase db, String id, String name, String dir, String parent, String pathId, int pages) {
        db.insert("App_document", null, values("document_id", id, "documentName", name, "docment_path", dir, "credteDate", 1000L,
                "lastModifiDate", 3000L, "parents_id", parent, "current_path_id", pathId, "isDelete", 0, "tags", ""));
        new File(dir).mkdirs();
        for (int i = 1; i <= pages; i++) {
            File page = new File(dir, "202001011200000" + i + ".jpg"); // the old app named pages by time and number
            assertTrue(AppTestSupport.page(id + "_old.jpg", 0xFF808080).renameTo(page));
            db.insert("Synchronize_table", null, values("documentName", name, "filepath", page.getPath(), "parents_id", id,
                    "file_length", page.length(), "file_name", page.getName(), "credteDate", 1000L, "lastModifiDate", 3000L, "isDelete", 0));
        }
    }

    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return values;
    }

    private static List<String> startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppTestSupport.idle();
        View tab = MainTabSwitcher.getInstance(home).currentFragment.getView();
        return HomeFilesTest.rows(tab);
    }

    @Test
    public void startMigratesOldFoldersAndDocumentsOnce() {
        AppTestSupport.reset();
        assertEquals(Arrays.asList("Receipts", "Old scan"), startHome());
        List<DocFile> stored = DocFileStore.getInstance(AppTestSupport.context()).loadFiles();
        assertEquals(2, stored.size());
        DocFile folder = stored.get(stored.get(0).getType() == DocFile.TYPE_FOLDER ? 0 : 1);
        DocFile doc = stored.get(1 - stored.indexOf(folder));
        assertEquals(2, doc.getImages().size());
        assertEquals(2, folder.getFolderFiles().size());
        assertEquals("Taxi", folder.getFolderFiles().get(1).getFileName());
        DocFile bill = folder.getFolderFiles().get(0);
        assertEquals("Bill", bill.getFileName());
        assertEquals(folder.getFolderId(), bill.getFolderId());
        for (DocImage image : bill.getImages()) {
            assertTrue(new File(image.getFilterPath()).isFile());
        }

        // A second start of the app: the migration has run, nothing is added.
        AppTestSupport.reset();
        ((ScanApp) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(Arrays.asList("Receipts", "Old scan"), startHome());
        assertEquals(2, DocFileStore.getInstance(AppTestSupport.context()).loadFiles().size());
    }
}
