package app.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.data.FolderAndFiles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The persistent document tree: one Gson JSON string of List&lt;DocFile&gt; under "doc_files" in
 * the app's SharedPreferences. Folders (type 1) hold their documents in folderFiles; a document
 * inside a folder carries the folder's folderId. Every load returns a fresh mutable list.
 */
public class DocFileStore {
    public static final String KEY_DOC_FILES = "doc_files";
    public static final String PREFS_NAME = "doc_file_store";
    public static DocFileStore instance;

    /** Prefix of new document ids (prefix + millis); FILE_PREFIX is the same value. */
    public final String idPrefix = "ai_file_";
    public final String FILE_PREFIX = idPrefix;
    public final SharedPreferences preferences;

    private DocFileStore(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized DocFileStore getInstance(Context context) {
        if (instance == null) {
            instance = new DocFileStore(context);
        }
        return instance;
    }

    public synchronized List<DocFile> loadFiles() {
        String json = preferences.getString(KEY_DOC_FILES, null);
        List<DocFile> files = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                files = new Gson().fromJson(json, new TypeToken<List<DocFile>>() {}.getType());
            } catch (RuntimeException e) {
                files = null;
            }
        }
        List<DocFile> result = new ArrayList<>();
        if (files != null) {
            for (DocFile file : files) {
                if (file == null) {
                    continue;
                }
                if (file.folderFiles == null) {
                    file.folderFiles = new ArrayList<>();
                }
                if (file.images == null) {
                    file.images = new ArrayList<>();
                }
                for (DocFile child : file.folderFiles) {
                    if (child != null && child.images == null) {
                        child.images = new ArrayList<>();
                    }
                }
                result.add(file);
            }
        }
        return result;
    }

    public List<DocFile> getDocFiles() {
        return loadFiles();
    }

    public List<DocFile> getAllFiles() {
        return loadFiles();
    }

    /** Writes a raw value under key (callers pass "doc_files" and the Gson JSON of the list). */
    public synchronized void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void saveString(String key, String value) {
        putString(key, value);
    }

    public void writeFile(String key, String value) {
        putString(key, value);
    }

    private void save(List<DocFile> files) {
        putString(KEY_DOC_FILES, new Gson().toJson(files));
    }

    /** Adds an entry at the top level (first place) and saves. */
    public synchronized void addFile(DocFile file) {
        List<DocFile> files = loadFiles();
        files.remove(file);
        files.add(0, file);
        save(files);
    }

    public void saveDocument(DocFile file) {
        addFile(file);
    }

    /** Replaces the top-level entry with the same id (or adds it) and saves. */
    public synchronized void saveFolder(DocFile folder) {
        List<DocFile> files = loadFiles();
        int index = files.indexOf(folder);
        if (index >= 0) {
            files.set(index, folder);
        } else {
            files.add(0, folder);
        }
        save(files);
    }

    /** Stores doc's pages and update time on the top-level entry with its id; returns that entry. */
    public synchronized DocFile updateImages(DocFile doc) {
        List<DocFile> files = loadFiles();
        int index = files.indexOf(doc);
        if (index < 0) {
            // A document inside a folder is updated there.
            return TextUtils.isEmpty(doc.getFolderId()) ? doc : updateFolderImages(doc);
        }
        DocFile stored = files.get(index);
        stored.setImages(new ArrayList<>(doc.getImages()));
        stored.setUpdateTime(System.currentTimeMillis());
        save(files);
        return stored;
    }

    /** The same as updateImages for a document inside the folder whose folderId it carries. */
    public synchronized DocFile updateFolderImages(DocFile doc) {
        List<DocFile> files = loadFiles();
        DocFile folder = findFolder(files, doc.getFolderId());
        if (folder == null) {
            return doc;
        }
        int index = folder.getFolderFiles().indexOf(doc);
        if (index < 0) {
            return doc;
        }
        DocFile stored = folder.getFolderFiles().get(index);
        long now = System.currentTimeMillis();
        stored.setImages(new ArrayList<>(doc.getImages()));
        stored.setUpdateTime(now);
        folder.setUpdateTime(now);
        save(files);
        return stored;
    }

    /** Removes the given entries (top level or inside a folder) and saves; returns the top level. */
    public synchronized List<DocFile> removeFiles(List<DocFile> removed) {
        List<DocFile> files = loadFiles();
        if (removed != null) {
            List<DocFile> gone = new ArrayList<>(removed);
            files.removeAll(gone);
            for (DocFile file : files) {
                if (file.getType() == DocFile.TYPE_FOLDER && file.getFolderFiles().removeAll(gone)) {
                    file.setUpdateTime(System.currentTimeMillis());
                }
            }
        }
        save(files);
        return files;
    }

    /** Moves top-level files into folder; returns the new top-level list and the stored folder. */
    public synchronized FolderAndFiles addFilesToFolder(List<DocFile> moved, DocFile folder) {
        List<DocFile> files = loadFiles();
        FolderAndFiles result = new FolderAndFiles();
        DocFile target = folder == null ? null : findFolder(files, folder.getFolderId());
        if (target != null && moved != null) {
            for (DocFile file : new ArrayList<>(moved)) {
                files.remove(file);
                file.setFolderId(target.getFolderId());
                target.getFolderFiles().remove(file);
                target.getFolderFiles().add(file);
            }
            target.setUpdateTime(System.currentTimeMillis());
            save(files);
        }
        result.setFiles(files);
        result.setFolder(target);
        return result;
    }

    /** Moves files from sourceFolder into targetFolder; returns the top-level list and the target. */
    public synchronized FolderAndFiles moveFiles(List<DocFile> moved, DocFile targetFolder, DocFile sourceFolder) {
        List<DocFile> files = loadFiles();
        FolderAndFiles result = new FolderAndFiles();
        DocFile target = targetFolder == null ? null : findFolder(files, targetFolder.getFolderId());
        DocFile source = sourceFolder == null ? null : findFolder(files, sourceFolder.getFolderId());
        if (target != null && moved != null) {
            long now = System.currentTimeMillis();
            for (DocFile file : new ArrayList<>(moved)) {
                if (source != null) {
                    source.getFolderFiles().remove(file);
                } else {
                    files.remove(file);
                }
                file.setFolderId(target.getFolderId());
                target.getFolderFiles().remove(file);
                target.getFolderFiles().add(file);
            }
            target.setUpdateTime(now);
            if (source != null) {
                source.setUpdateTime(now);
            }
            save(files);
        }
        result.setFiles(files);
        result.setFolder(target);
        return result;
    }

    /** Names of all folders (for duplicate-name checks). */
    public List<String> getFolderNames() {
        List<String> names = new ArrayList<>();
        for (DocFile file : loadFiles()) {
            if (file.getType() == DocFile.TYPE_FOLDER) {
                names.add(file.getFileName());
            }
        }
        return names;
    }

    /** Names of the other entries on the same level as file (top level, or its folder). */
    public List<String> getSiblingFileNames(DocFile file) {
        List<DocFile> files = loadFiles();
        List<DocFile> level = files;
        if (file != null && !file.isRootFile() && file.getType() != DocFile.TYPE_FOLDER) {
            DocFile folder = findFolder(files, file.getFolderId());
            level = folder == null ? new ArrayList<DocFile>() : folder.getFolderFiles();
        }
        List<String> names = new ArrayList<>();
        for (Iterator<DocFile> it = level.iterator(); it.hasNext(); ) {
            DocFile other = it.next();
            if (!other.equals(file)) {
                names.add(other.getFileName());
            }
        }
        return names;
    }

    /**
     * Independent copies for the copy screens: new DocFile objects (the given ones are left as
     * they are) whose page image files are duplicated on disk, so deleting the copy or the
     * original never breaks the other. A folder's children get new ids and the folder's folderId;
     * the callers then give the copies themselves new ids and places.
     */
    public List<DocFile> duplicate(List<DocFile> sources) {
        List<DocFile> copies = new ArrayList<>();
        if (sources != null) {
            for (DocFile source : sources) {
                copies.add(duplicate(source));
            }
        }
        return copies;
    }

    public DocFile duplicate(DocFile source) {
        Gson gson = new Gson();
        DocFile copy = gson.fromJson(gson.toJson(source), DocFile.class);
        if (copy.images == null) {
            copy.images = new ArrayList<>();
        }
        if (copy.folderFiles == null) {
            copy.folderFiles = new ArrayList<>();
        }
        long now = System.currentTimeMillis();
        for (com.solletor.scanner.tool.album.data.DocImage image : copy.images) {
            image.path = duplicateImageFile(image.path, now);
            image.filterPath = duplicateImageFile(image.filterPath, now);
            image.cropPath = duplicateImageFile(image.cropPath, now);
        }
        for (int i = 0; i < copy.folderFiles.size(); i++) {
            DocFile child = duplicate(copy.folderFiles.get(i));
            child.setId(idPrefix + now + "_" + i + "_" + java.util.UUID.randomUUID());
            copy.folderFiles.set(i, child);
        }
        return copy;
    }

    /** Copies the file at path to a new name beside it; returns the new path (or path if none). */
    private static String duplicateImageFile(String path, long now) {
        if (TextUtils.isEmpty(path) || !new java.io.File(path).isFile()) {
            return path;
        }
        int dot = path.lastIndexOf('.');
        String base = dot > path.lastIndexOf(java.io.File.separatorChar) ? path.substring(0, dot) : path;
        String ext = base.length() < path.length() ? path.substring(base.length()) : "";
        java.io.File target = new java.io.File(base + "_copy_" + now + ext);
        for (int n = 1; target.exists(); n++) {
            target = new java.io.File(base + "_copy_" + now + "_" + n + ext);
        }
        return StorageHelper.copyFile(path, target) ? target.getAbsolutePath() : path;
    }

    private static DocFile findFolder(List<DocFile> files, String folderId) {
        if (TextUtils.isEmpty(folderId)) {
            return null;
        }
        for (DocFile file : files) {
            if (file.getType() == DocFile.TYPE_FOLDER && folderId.equals(file.getFolderId())) {
                return file;
            }
        }
        return null;
    }
}
