/*
 * Builds absolute paths in the app's storage, reaching the Application through the static
 * ScanApp.instance, which must be set before any call. Each directory method tries the external
 * app directory first and uses internal storage when that returns null. The Documents and Folders
 * variants create their directory if it is missing.
 */
package migration;

import android.app.Application;
import android.os.Environment;

import com.solletor.scanner.app.ScanApp;

import java.io.File;

/**
 * Description: app文件路径
 */
public class AppFiles {


    public static String getCacheDirectory() {
        Application app = ScanApp.instance;
        File cacheFile = app.getExternalCacheDir();
        if (cacheFile == null) {
            cacheFile = app.getCacheDir();
        }
        return cacheFile.getAbsolutePath();
    }
    public static String getDocumentsDirectory() {
        Application app = ScanApp.instance;
        File file = app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (file==null){
            file = app.getFilesDir();
            // Only this fallback adds a Documents subfolder, so internal storage mirrors the
            // external Documents layout.
            file =  new File(file.getAbsolutePath() + File.separator + "Documents");
            if (!file.exists()){
                file.mkdirs();
            }
        }
        return file.getAbsolutePath() ;
    }

    public static String getFilesDirectory() {
        Application app = ScanApp.instance;
        File file = app.getExternalFilesDir(null);
        if (file == null) {
            file = app.getFilesDir();
        }
        return file.getAbsolutePath();
    }

    public static String getFoldersDirectory() {
        Application app = ScanApp.instance;
        File folderFile = app.getExternalFilesDir(null);
        if (folderFile == null) {
            folderFile = app.getFilesDir();
        }
        // Folders is appended on both branches, unlike getDocumentsDirectory.
        folderFile = new File(folderFile.getAbsolutePath() + File.separator + "Folders");
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        return folderFile.getAbsolutePath();
    }

    public static String getSignaturePng(){
        // Only the path is built; neither the file nor home/SignPng is created here.
        return  getFilesDirectory()+"/home/SignPng/signature.png";
    }

    public static String getTagsDirectory(){
        // The trailing slash lets callers append a file name directly.
        return getFilesDirectory()+"/home/.Tags/";
    }
}
