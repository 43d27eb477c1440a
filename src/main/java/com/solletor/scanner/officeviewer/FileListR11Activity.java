/*
 * Lets the user pick an office document with the system picker, copies it into the app's external
 * "document" folder and opens the copy. Earlier copies are listed as history: onCreate fills the
 * list from getHistoryFiles and onRestart reloads it. The "type" extra sets the title, icon and
 * extension hint. onActivityResult resolves a file name, copies the content, then sends PDFs to
 * PDFActivity and other files to AppActivity, limiting free users to three such opens per process.
 */
package com.solletor.scanner.officeviewer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.z.AppUtils;

import app.billing.SubscriptionManager;
import app.filelist.FileListR11BannerLoader;
import app.recent.RecentFilesAdapter;

import com.solletor.scanner.pdfviewer.activity.PDFActivity;
import com.solletor.scanner.premium.VIPActivity;
import com.google.android.gms.ads.AdView;
import com.oxygen.office.officereader.AppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pdf.document.camera.scanner.R;

public class FileListR11Activity extends AppCompatActivity {

    public String type;
    public RecentFilesAdapter adapter;
    /**
     * Static, so it counts non-PDF opens across all instances until the process ends.
     */
    public static int openCount;

    /**
     * Accepts any MIME type; 2000 is the request code onActivityResult checks. If no app handles
     * the intent, the exception is only logged.
     */
    public static void openFilePicker(FileListR11Activity fileListR11Activity) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        try {
            fileListR11Activity.startActivityForResult(intent, 2000);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the folder's direct entries, skips any whose path ends in "pdf" and reverses the order
     * listFiles returned. A missing folder or a null listing yields an empty list.
     */
    public final List<File> getHistoryFiles(Context context) {
        List<File> files = new ArrayList<>();
        File dir = context.getExternalFilesDir("document");
        if (dir.exists()) {
            File[] subArray = dir.listFiles();
            if (subArray != null) {
                for (File file : subArray) {
                    if (!file.getAbsolutePath().endsWith("pdf")) {
                        files.add(file);
                    }
                }
            }
        }
        if (!files.isEmpty()) {
            Collections.reverse(files);
        }
        return files;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than a successful result for code 2000 is ignored.
        if (resultCode == RESULT_OK && requestCode == 2000) {
            if (data != null) {
                Uri uri = data.getData();
                // Below API 23 (M) nothing happens, even when a URI is present.
                if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The name is resolved in up to three steps. First a real path from the URI.
                    // Else "/" plus the display name, so "report.docx" gives "/report.docx". Else
                    // a placeholder for the type, so "xls" gives "/unknown.xls".
                    String path = AppUtils.pathOfUri(getApplication(), uri);
                    if (TextUtils.isEmpty(path)) {
                        String name = AppUtils.displayNameOf(getApplication(), uri);
                        if (!TextUtils.isEmpty(name)) {
                            path = "/" + name;
                        }
                    }
                    if (TextUtils.isEmpty(path)) {
                        if ("word".equals(type)) {
                            path = "/unknown.doc";
                        } else if ("xls".equals(type)) {
                            path = "/unknown.xls";
                        } else if ("ppt".equals(type)) {
                            path = "/unknown.ppt";
                        } else if ("txt".equals(type)) {
                            path = "/unknown.txt";
                        } else {
                            path = "/" + path;
                        }
                    }
                    // Keeps the text after the last slash, so "/storage/Download/a.doc" becomes
                    // "a.doc".
                    String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());

                    // A pick with the same name as an earlier copy replaces it, because
                    // FileOutputStream truncates an existing file.
                    File file = new File(getExternalFilesDir("document"), fileName);
                    // Copies the picked content in 1024-byte chunks. On failure the exception is
                    // logged, and whatever was written is removed.
                    try (InputStream in = getContentResolver().openInputStream(uri);
                         FileOutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                        out.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        file.delete();
                    }
                    // After a failed copy the file was deleted, so nothing opens.
                    if (file.exists()) {
                        // PDFs bypass the free-open limit, and they never show in the history list
                        // because getHistoryFiles skips them.
                        if (file.getAbsolutePath().endsWith(".pdf")) {
                            PDFActivity.openPdf(this, file.getAbsolutePath());
                        } else {
                            // With openCount at 0, 1 and 2 the open goes ahead and the count
                            // rises, so a free user gets three opens. The fourth starts
                            // VIPActivity instead. The copy stays in the folder and appears in
                            // history after a restart.
                            if (SubscriptionManager.instance.isSubscribed() || openCount <= 2) {
                                ++openCount;
                            } else {
                                VIPActivity.start(this);
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setClass(this, AppActivity.class);
                            intent.putExtra("filePath", file.getAbsolutePath());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_office_file);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ImageView iconView = findViewById(R.id.icon_type);
        TextView typeView = findViewById(R.id.text_type);
        // Setup runs only when the toolbar became the action bar. An unknown type keeps the
        // layout's default icon and label but still gets the up arrow.
        if (getSupportActionBar() != null) {
            if ("word".equals(type)) {
                getSupportActionBar().setTitle(R.string.browse_word);
                iconView.setImageResource(R.drawable.ic_box_word);
                typeView.setText("(.doc, .docx)");
            } else if ("xls".equals(type)) {
                getSupportActionBar().setTitle(R.string.browse_excel);
                iconView.setImageResource(R.drawable.ic_box_excel);
                typeView.setText("(.xls, .xlsx)");
            } else if ("ppt".equals(type)) {
                getSupportActionBar().setTitle(R.string.browse_ppt);
                iconView.setImageResource(R.drawable.ic_box_ppt);
                typeView.setText("(.ppt, .pptx)");
            } else if ("txt".equals(type)) {
                getSupportActionBar().setTitle(R.string.browse_txt);
                iconView.setImageResource(R.drawable.ic_box_txt);
                typeView.setText("(.txt)");
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The up arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilePicker(FileListR11Activity.this);
            }
        });

        RecyclerView filesList = findViewById(R.id.list_history);
        filesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        List<File> files = getHistoryFiles(this);
        adapter = new RecentFilesAdapter(this, files);
        filesList.setAdapter(adapter);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Non-subscribers only; the banner load is queued through post() on the AdView.
        if (!SubscriptionManager.instance.isSubscribed()) {
            AdView mAdView = findViewById(R.id.banner_ad);
            mAdView.post(new FileListR11BannerLoader(this, mAdView));
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Re-reads the folder so files copied while away show up. The adapter's old list is
        // emptied before the new one is assigned, and the whole list is then redrawn.
        List<File> files = getHistoryFiles(this);
        RecentFilesAdapter adapter = this.adapter;
        List<File> oldFiles = adapter.files;
        if (oldFiles != null) {
            oldFiles.clear();
        }
        adapter.files = files;
        adapter.notifyDataSetChanged();
    }

    /**
     * Passes the type in the "type" extra that onCreate reads.
     */
    public static void start(Activity context, String type) {
        Intent intent = new Intent(context, FileListR11Activity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
