package app.model;

import android.graphics.Bitmap;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.data.CropBitmap;
import com.solletor.scanner.tool.album.data.DocImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The process-wide state of the current scan/edit session. Every list starts empty (never null)
 * and its setter copies into the same list, so references callers keep stay valid.
 */
public class ScanSessionState {
    public static ScanSessionState instance;

    /** Top-level entries of "doc_files" (home screen); docFiles is the same list. */
    public final List<DocFile> files = new ArrayList<>();
    public final List<DocFile> docFiles = files;
    public final List<DocFile> selectedFiles = new ArrayList<>();
    /** The open document (FileDetailActivity); also the file being copied or moved. */
    public DocFile currentFolder;
    /** The open folder. */
    public DocFile selectedFolder;
    public DocFile lastFile;
    public DocFile pendingFile;
    public DocFile pendingFolder;
    public DocFile firstFile;
    public DocFile parentFolder;
    public DocFile currentFile;
    public DocFile selectedFile;
    public DocFile targetFolder;
    public final List<DocImage> images = new ArrayList<>();
    public final List<DocImage> selectedImages = new ArrayList<>();
    public final List<DocImage> editImages = new ArrayList<>();
    public final List<Bitmap> bitmaps = new ArrayList<>();
    public final List<CropBitmap> cropBitmaps = new ArrayList<>();
    public Bitmap currentBitmap;
    public DocImage currentImage;
    /** Where a capture goes: 1 home, 2 add to currentFolder, 3 into selectedFolder, 4 after copy, 5 after move, -1 none. */
    public int cropIndex = -1;
    /** 1 = single shot, 2 = batch. */
    public int pageIndex = 1;
    /** 0 = normal, 1 = page selection in FileDetailActivity. */
    public int cropMode;

    public static synchronized ScanSessionState getInstance() {
        if (instance == null) {
            instance = new ScanSessionState();
        }
        return instance;
    }

    private static <T> void replace(List<T> target, List<T> source) {
        if (target == source) {
            return;
        }
        List<T> copy = source == null ? new ArrayList<T>() : new ArrayList<T>(source);
        target.clear();
        target.addAll(copy);
    }

    public void setFiles(List<DocFile> files) {
        replace(this.files, files);
    }

    public void setSelectedFiles(List<DocFile> selectedFiles) {
        replace(this.selectedFiles, selectedFiles);
    }

    public void setCropBitmaps(List<CropBitmap> cropBitmaps) {
        replace(this.cropBitmaps, cropBitmaps);
    }

    public DocFile getCurrentFolder() {
        return currentFolder;
    }

    public void setCurrentFolder(DocFile currentFolder) {
        this.currentFolder = currentFolder;
    }

    public DocFile getSelectedFolder() {
        return selectedFolder;
    }

    public void setSelectedFolder(DocFile selectedFolder) {
        this.selectedFolder = selectedFolder;
    }
}
