/*
 * Runnable that finds PDF files through MediaStore, builds a FileItem for each and sorts them
 * newest first. It then hands them to the sheet's adapter on the UI thread. With no context or no
 * storage permission it delivers an empty list. It does nothing at all if the fragment's activity
 * is gone or the fragment is no longer added.
 */
package app.file.picker;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.google.android.gms.internal.ads.zzpg;

import app.pdf.FileUtils;
import app.pdf.model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PdfScanTask implements Runnable {
    public final FilePickerSheet fragment;

    public PdfScanTask(FilePickerSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FileUtils.scanStorage(fragment.getContext());
        List<FileItem> selectedItems = new ArrayList<>();
        Context context = fragment.getContext();
        // A null context means the fragment is detached; the empty list still passes the sort, and
        // the activity check below then returns.
        if (context == null) {
            selectedItems = new ArrayList<>();
        } else {
            Uri uri = MediaStore.Files.getContentUri("external");
            String[] column = new String[]{MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Files.FileColumns.MIME_TYPE};
            boolean permission;
            // From Android R on, all-files access is required; below that, zzpg.hasPermissions is
            // asked about WRITE_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                permission = Environment.isExternalStorageManager();
            } else {
                permission = zzpg.hasPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
            if (permission) {
                selectedItems = new ArrayList<>();
                // SQLite LIKE ignores ASCII case, so the filter matches paths ending in .pdf or
                // .PDF.
                Cursor cursor = context.getContentResolver().query(uri,
                        column,
                        MediaStore.Files.FileColumns.DATA + " LIKE '%.pdf'",
                        null,
                        null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        FileItem item = new FileItem();
                        item.filePath = cursor.getString(0);
                        // The name is the path after the last slash, minus the four-character
                        // extension; for example, /sdcard/Download/report.pdf becomes report.pdf,
                        // then report.
                        item.name = item.filePath.substring(item.filePath.lastIndexOf("/") + 1);
                        item.name = item.name.substring(0, item.name.length() - 4);
                        // The SIZE column read as text, so sizeText holds the raw byte count, such
                        // as "20480".
                        item.sizeText = cursor.getString(1);
                        File itemFile = new File(item.filePath);
                        item.modifiedTime = itemFile.lastModified();
                        // Rows whose path is not an existing regular file are dropped.
                        if (!itemFile.isFile()) continue;
                        selectedItems.add(item);
                    }
                    cursor.close();
                }
            } else {
                selectedItems = new ArrayList<>();
            }
        }
        // Newest files first.
        Collections.sort(selectedItems, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                FileItem file1 = (FileItem) a;
                FileItem file2 = (FileItem) b;
                // Arguments are swapped to sort descending: modification times 100 and 200 put the
                // 200 file first.
                return Long.compare(file2.modifiedTime, file1.modifiedTime);
            }
        });
        // Stops if the fragment has lost its activity while the scan ran, since its views can no
        // longer be updated.
        if (fragment.getActivity() == null || fragment.getActivity().isDestroyed() || !fragment.isAdded()) {
            return;
        }
        List<FileItem> finalFileItems = selectedItems;
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.fileList.setVisibility(View.VISIBLE);
                fragment.progressBar.setVisibility(View.GONE);
                // allItems receives a copy of the results for filtering, while items is set to the
                // scanned list itself.
                fragment.adapter.allItems.clear();
                fragment.adapter.allItems.addAll(finalFileItems);
                fragment.adapter.items = finalFileItems;
                fragment.adapter.notifyDataSetChanged();
            }
        });
    }
}
