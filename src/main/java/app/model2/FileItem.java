package app.model2;

import java.io.File;
import java.io.Serializable;

/**
 * A document opened in the PDF viewer, passed to it as the "FILE_MODEL" extra.
 */
public class FileItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String filePath;
    public String title;
    /** The last page viewed (0-based). */
    public int sortOrder;

    public File asFile() {
        return new File(filePath);
    }
}
