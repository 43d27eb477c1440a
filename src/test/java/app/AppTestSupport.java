package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import app.billing.SubscriptionManager;
import app.model.ConfigPreferences;
import app.model.DocFileStore;
import app.model.LocalBroadcaster;
import app.model.MainTabSwitcher;
import app.model.ScanSessionState;
import app.model.TaskExecutor;

import com.android.billingclient.api.BillingClient;
import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.data.Profile;
import com.solletor.scanner.tool.album.data.DocImage;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shared set-up of the app's tests: fresh singletons, background work run in line. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Call first in each test's @Before: each test starts from a new process state. */
    public static void reset() {
        ScanSessionState.instance = null;
        DocFileStore.instance = null;
        LocalBroadcaster.instance = null;
        ConfigPreferences.instance = null;
        MainTabSwitcher.instance = null;
        BillingClient.testPurchasedSku = null;
        SubscriptionManager.instance.vipActive = false;
        Profile.instance = null;
        TaskExecutor.executor = Runnable::run;
        ShadowChoreographer.setPaused(false);
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
        }
    }

    public static DocFile document(String id, String name, String folderId) {
        DocFile doc = new DocFile();
        doc.id = id;
        doc.fileName = name;
        doc.folderId = folderId;
        doc.type = DocFile.TYPE_FILE;
        doc.createTime = doc.updateTime = System.currentTimeMillis();
        DocImage page = new DocImage();
        page.id = id + "_page";
        page.path = page.filterPath = page(id + ".jpg", Color.WHITE).getPath();
        doc.images.add(page);
        return doc;
    }

    /** A small page image file in the app's files folder. */
    public static File page(String name, int color) {
        File file = new File(context().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** A file of that name in the shared storage's Download folder, which the media provider lists. */
    public static File shared(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return new File(dir, name);
    }

    public static DocFile folder(String id, String name, DocFile... children) {
        DocFile folder = new DocFile();
        folder.id = id;
        folder.folderId = "folder_id_" + id;
        folder.folderName = name;
        folder.fileName = name;
        folder.type = DocFile.TYPE_FOLDER;
        folder.createTime = folder.updateTime = System.currentTimeMillis();
        for (DocFile child : children) {
            child.folderId = folder.folderId;
            folder.folderFiles.add(child);
        }
        return folder;
    }
}
