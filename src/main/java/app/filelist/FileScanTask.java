/*
 * Runnable that queries MediaStore for files of the activity's type, turns each row into a
 * FileItem, sorts the list and hands it to the adapter on the UI thread. When storage access is
 * missing, the query is skipped and an empty list is published, so the progress bar still hides.
 * If the activity is finishing or destroyed once the scan ends, nothing is published.
 */
package app.filelist;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.solletor.scanner.officeviewer.FileListActivity;
import com.google.android.gms.internal.ads.zzpg;

import app.pdf.model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileScanTask implements Runnable {

    public final FileListActivity activity;

    public FileScanTask(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final String fileType = activity.fileType;
        List<FileItem> tempList;
        if (activity == null) {
            tempList = new ArrayList<>();
        } else {
            // The selection filters rows by the ending of their path; if fileType matches none of
            // the keys below, it stays null and the query returns every row of the Files table.
            String selection = null;
            if ("word".equals(fileType)) {
                selection = "(_data LIKE '%.doc'" + " or _data LIKE '%.docx')";
            }
            if ("xls".equals(fileType)) {
                selection = "(_data LIKE '%.xls'" + " or _data LIKE '%.xlsx')";
            }
            if ("txt".equals(fileType)) {
                selection = "(_data LIKE '%.txt')";
            }
            if ("ppt".equals(fileType)) {
                selection = "(_data LIKE '%.ppt'" + " or _data LIKE '%.pptx')";
            }
            if ("pdf".equals(fileType)) {
                selection = "(_data LIKE '%.pdf')";
            }

            if ("all".equals(fileType)) {
                selection = "(_data LIKE '%.zip'" + " or _data LIKE '%.rar'" + " or _data LIKE '%.doc'" + " or _data LIKE '%.docx'" + " or _data LIKE '%.xls'" + " or _data LIKE '%.xlsx'" + " or _data LIKE '%.ppt'" + " or _data LIKE '%.pptx'" + " or _data LIKE '%.txt'" + " or _data LIKE '%.pdf')";
            }
            if ("zip/rar".equals(fileType)) {
                selection = "(_data LIKE '%.zip'" + " or _data LIKE '%.rar')";
            }
            Uri uri = MediaStore.Files.getContentUri("external");
            String[] projection = { "_data", "_size", "mime_type" };
            // From Android 11 on, the check is for all-files access; below that, it checks for
            // READ_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R?!Environment.isExternalStorageManager():
                    !zzpg.hasPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
                tempList = new ArrayList<>();
            } else {
                tempList = new ArrayList<>();
                final Cursor cursor = activity.getContentResolver()
                        .query(uri, projection, selection, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        FileItem item = new FileItem();
                        // Columns are read by index in projection order: 0 is _data and 1 is
                        // _size.
                        String path = cursor.getString(0);
                        item.filePath = path;
                        int begin = path.lastIndexOf("/");
                        String name = path.substring(begin + 1);
                        if (!TextUtils.isEmpty(name)) {
                            // Strips the extension: "/sdcard/Docs/report.v2.docx" gives
                            // "report.v2.docx" after the last slash, then "report.v2" before the
                            // last dot; a name with no dot is kept whole.
                            final int end = name.lastIndexOf('.');
                            if (end > -1 && end < name.length()) {
                                name = name.substring(0, end);
                            }
                        }
                        item.name = name;
                        // The byte count from _size is stored as text.
                        item.sizeText = cursor.getString(1);
                        final File file = new File(item.filePath);
                        item.modifiedTime = file.lastModified();
                        // Rows whose path is not an existing regular file are dropped, so stale
                        // MediaStore entries never reach the list.
                        if (!file.isFile()) {
                            continue;
                        }

                        tempList.add(item);
                    }
                    cursor.close();
                }
            }
        }
        // Newest files first
        Collections.sort(tempList, new Comparator() {

            @Override
            public int compare(Object obj, Object other) {
                final FileItem one = (FileItem) obj;
                final FileItem another = (FileItem) other;
                return Long.compare(another.modifiedTime, one.modifiedTime);
            }
        });
        // Stops before touching the views of an activity that is going away.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        final List<FileItem> items = tempList;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                activity.fileList.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
                // items2 gets its own copy of the scan while items shares the scan's list, so
                // later filtering reads from the full copy.
                activity.adapter.items2.clear();
                activity.adapter.items2.addAll(items);
                activity.adapter.items = items;
                activity.adapter.notifyDataSetChanged();
            }
        });
    }
}
