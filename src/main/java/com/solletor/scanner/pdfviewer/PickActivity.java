/*
 * Lets the user pick a PDF with the system document picker and open it in PDFActivity, and lists
 * the files returned by AppUtils.openedPdfs. A click on the pick view starts the picker with
 * request code 2000. onActivityResult receives the chosen Uri and gets a path for it from
 * resolvePdfPath. On API 23 and up it copies the content into the app's "document" external files
 * folder and opens the copy; below that it opens the resolved path directly. resolvePdfPath first
 * asks AppUtils for a direct path and otherwise matches the display name against PDF rows from
 * MediaStore. The adapter field is built in onCreate and refilled in onRestart.
 */
package com.solletor.scanner.pdfviewer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.z.AppUtils;

import com.solletor.scanner.pdfviewer.activity.PDFActivity;
import com.google.android.gms.ads.AdView;

import app.billing.SubscriptionManager;
import app.recent.AdLoader2;
import app.recent.RecentFilesAdapter;
import app.recent.StringPair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pdf.document.camera.scanner.R;

public class PickActivity extends AppCompatActivity {

    /**
     * Created in onCreate and kept in this field so onRestart can swap in a fresh list without
     * building a new adapter.
     */
    public RecentFilesAdapter adapter;

    /**
     * The picker shows only openable PDF documents. Request code 2000 must match the check in
     * onActivityResult. If no app can handle the intent, the exception is printed and nothing else
     * happens.
     */
    public static void openDocumentPicker(PickActivity activity) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        try {
            activity.startActivityForResult(intent, 2000);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and a null Intent are ignored.
        if (resultCode == RESULT_OK && requestCode == 2000) {
            if (data == null)
                return;
            Uri uri = data.getData();
            if (uri != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On this branch the resolved path only supplies a name for the copy. An empty
                    // result falls back to "/unknown.pdf", which yields the name "unknown".
                    String path = resolvePdfPath(uri);
                    if (TextUtils.isEmpty(path)) {
                        String fileName = "/unknown.pdf";
                        path = fileName;
                    }
                    // File name without its four-character extension
                    String fileName = path.substring(path.lastIndexOf("/") + 1, path.length() - 4);
                    // For example, a resolved path "/storage/Download/report.pdf" gives "report",
                    // so the copy is written to <external files>/document/report.pdf.
                    // FileOutputStream replaces any earlier copy with the same name.
                    String outPath = getExternalFilesDir("document").getAbsolutePath() + File.separator + fileName + ".pdf";
                    File out = new File(outPath);
                    // The content is copied in 1024-byte chunks. If anything fails, the partly
                    // written file is deleted, so the exists check below skips opening it.
                    try (InputStream inputStream = getContentResolver().openInputStream(uri);
                         FileOutputStream fileOutputStream = new FileOutputStream(out)) {
                        int read = 0;
                        byte[] buffers = new byte[1024];
                        while (-1 != (read = inputStream.read(buffers))) {
                            fileOutputStream.write(buffers, 0, read);
                        }
                        fileOutputStream.flush();
                        inputStream.close();
                        fileOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        out.delete();
                    }
                    if (out.exists())
                        PDFActivity.openPdf(this, out.getAbsolutePath());
                } else {
                    // Below API 23 nothing is copied. An empty path reaches PDFActivity, where the
                    // missing file means no rendering starts.
                    PDFActivity.openPdf(this, resolvePdfPath(uri));
                }
            }
        }
    }

    /**
     * Returns the path from AppUtils.pathOfUri when it is non-empty. Otherwise it looks for a MediaStore PDF
     * whose base name equals the name from AppUtils.displayNameOf. Returns "" when nothing matches. replace removes
     * every ".pdf", so "a.pdf.pdf" is compared as "a".
     */
    public String resolvePdfPath(Uri uri) {
        String uriPath = AppUtils.pathOfUri(getApplication(), uri);
        if (uriPath != null && uriPath.length() > 0) {
            return uriPath;
        }
        String fileName = AppUtils.displayNameOf(getApplication(), uri).replace(".pdf", "");
        String path = "";
        if (!TextUtils.isEmpty(fileName)) {
            Context context = getApplication();
            List<StringPair> files = new ArrayList<>();
            if (context != null) {
                // Queries the external Files collection and returns only rows whose _data ends in
                // ".pdf". Only the DATA column (index 0) and SIZE column (index 1) are read below.
                Uri uriD = MediaStore.Files.getContentUri("external");
                String[] queryKey = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE};
                String sortOrder = null;
                boolean hasPermission;
                // Below API 30, every listed permission must pass; a nonzero result from
                // ContextCompat.checkSelfPermission for any entry counts as missing. From API 30 on, all-files access is
                // required instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                    int count = permissions.length;
                    boolean hasAll = true;
                    int index = 0;
                    while (true) {
                        if (index >= count) {
                            break;
                        }
                        if (ContextCompat.checkSelfPermission(context, permissions[index]) != PackageManager.PERMISSION_GRANTED) {
                            hasAll = false;
                            break;
                        }
                        index++;
                    }
                    hasPermission = hasAll;
                } else {
                    hasPermission = Environment.isExternalStorageManager();
                }
                // Without the permission, the list stays empty and the method returns "".
                if (!hasPermission) {
                    files = new ArrayList<>();
                } else {
                    files = new ArrayList<>();
                    Cursor cursor = context.getContentResolver().query(uriD, queryKey, "_data LIKE '%.pdf'", null, sortOrder);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            StringPair stringPair = new StringPair();
                            String pdfPath = cursor.getString(0);
                            stringPair.value = pdfPath;
                            // The name is the last path segment minus four characters. For
                            // example, "/sdcard/Download/a.pdf" becomes "a.pdf" and then "a",
                            // matching the name built from the display name.
                            stringPair.name = pdfPath.substring(pdfPath.lastIndexOf("/") + 1);
                            StringPair stringPair2 = stringPair;
                            stringPair2.name = stringPair2.name.substring(0, stringPair2.name.length() - 4);
                            String fileSize = cursor.getString(1);
                            File f = new File(pdfPath);
                            long ct = f.lastModified();
                            // Rows whose path is not a regular file on disk are dropped.
                            if (f.isFile()) {
                                files.add(stringPair);
                            }
                        }
                        cursor.close();
                    }
                }
            } else {
                files = new ArrayList<>();
            }
            // The first entry whose name matches wins. With a null sortOrder, that is the
            // provider's default row order, so duplicate names in other folders are never reached.
            Iterator iterator = files.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                StringPair pair = (StringPair) iterator.next();
                if (pair.name.equals(fileName)) {
                    path = pair.value;
                    break;
                }
            }
        }
        if (path.length() > 0) {
            return path;
        }
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar's up arrow calls onBackPressed, and the pick view opens the document picker.
        setContentView(R.layout.activity_module_open_document);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.browse_local_pdf);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PickActivity.openDocumentPicker(PickActivity.this);
            }
        });

        RecyclerView rvHistory = findViewById(R.id.list_history);
        // The list is not reversed.
        rvHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // AppUtils.openedPdfs supplies the File list shown in the history RecyclerView.
        List<File> files = AppUtils.openedPdfs(this);
        adapter = new RecentFilesAdapter(this, files);
        rvHistory.setAdapter(adapter);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The old list is emptied, the adapter is pointed at the fresh list, and a full redraw is
        // requested. onRestart always follows onCreate, so the adapter is already set.
        List<File> stringPairs = AppUtils.openedPdfs(this);
        List<File> oldFiles = adapter.files;
        if (oldFiles != null) {
            oldFiles.clear();
        }
        adapter.files = stringPairs;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The banner loads only for non-subscribers. It is posted to the AdView so AdLoader2 runs
        // on the UI thread after the current pass.
        if (!SubscriptionManager.instance.isSubscribed()) {
            AdView viewAd = findViewById(R.id.banner_ad);
            viewAd.post(new AdLoader2(this, viewAd));
        }
    }
}
