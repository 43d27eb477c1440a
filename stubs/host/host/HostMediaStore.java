// Stand-in for the media provider behind MediaStore (authority "media"), which the host lacks: it
// indexes the files in the emulated shared storage and answers queries with the callers' own
// selections; insert adds a row (a new file under RELATIVE_PATH, or the file that _data names),
// openFile opens a row's file and delete removes rows with their files. HostPackageManager resolves
// the authority to it.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class HostMediaStore extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
                + " _size INTEGER, mime_type TEXT, date_added INTEGER, bucket_id TEXT, bucket_display_name TEXT)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        sync();
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        return db.query("files", projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString(MediaStore.MediaColumns.DATA);
        if (path == null) {
            String dir = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            File file = new File(new File(Environment.getExternalStorageDirectory(), dir == null ? "" : dir),
                    values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                return null;
            }
            path = file.getPath();
        }
        sync();
        ContentValues row = row(new File(path));
        if (values.containsKey(MediaStore.MediaColumns.MIME_TYPE)) {
            row.put(MediaStore.MediaColumns.MIME_TYPE, values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        }
        db.insertWithOnConflict("files", null, row, SQLiteDatabase.CONFLICT_IGNORE);
        try (Cursor cursor = db.query("files", new String[]{"_id"}, "_data = ?", new String[]{path}, null, null, null)) {
            return cursor.moveToFirst() ? ContentUris.withAppendedId(uri, cursor.getLong(0)) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        sync();
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        String[] values = args.toArray(new String[0]);
        try (Cursor cursor = db.query("files", new String[]{"_data"}, where, values, null, null, null)) {
            while (cursor.moveToNext()) {
                new File(cursor.getString(0)).delete();
            }
        }
        return db.delete("files", where, values);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /** The rows that uri names (images, or one row by its id), narrowed by the caller's selection. */
    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        List<String> parts = new ArrayList<>();
        if (uri.getPathSegments().contains("images")) {
            parts.add("mime_type LIKE ?");
            args.add("image/%");
        }
        if (selection != null) {
            parts.add("(" + selection + ")");
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
        }
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            parts.add("_id = ?");
            args.add(last);
        }
        return parts.isEmpty() ? null : String.join(" AND ", parts);
    }

    /** Brings the table in line with storage: each file there has a row; rows of gone files go. */
    private void sync() {
        Set<String> found = new TreeSet<>();
        walk(Environment.getExternalStorageDirectory(), found);
        try (Cursor cursor = db.query("files", new String[]{"_id", "_data"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                File file = new File(cursor.getString(1));
                String[] id = {cursor.getString(0)};
                found.remove(file.getPath());
                if (file.isFile()) {
                    ContentValues size = new ContentValues();
                    size.put(MediaStore.MediaColumns.SIZE, file.length());
                    db.update("files", size, "_id = ?", id);
                } else {
                    db.delete("files", "_id = ?", id);
                }
            }
        }
        for (String path : found) {
            db.insert("files", null, row(new File(path)));
        }
    }

    private static void walk(File dir, Set<String> found) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                walk(child, found);
            } else {
                found.add(child.getPath());
            }
        }
    }

    private static ContentValues row(File file) {
        ContentValues row = new ContentValues();
        File parent = file.getParentFile();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(file.getName()));
        row.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
        row.put(MediaStore.MediaColumns.BUCKET_ID, String.valueOf(parent.getPath().toLowerCase().hashCode()));
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, parent.getName());
        return row;
    }
}
