/*
 * Runs one image export at a time. The static exporting flag turns calls away until SaveImagesTask
 * clears it. Each image whose filtered file exists becomes an ExportItem carrying the file, its
 * position in the document's image list and the document name. The batch is then posted to the
 * handler as a SaveImagesTask after 300 ms.
 */
package app.model;

import android.content.Context;
import android.os.Handler;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.tool.album.data.DocImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExportQueue {
    public static boolean exporting = false;

    public static void startExport(final Context context,
                                   List<DocImage> images,
                                   Handler handler, DocFile docFile) {
        // Calls made while an export is running are dropped, not queued.
        if (!exporting) {
            exporting = true;

            ArrayList<ExportItem> exportItemArrayList = new ArrayList<>();
            for (DocImage docImage : images) {
                ExportItem exportItem = new ExportItem();
                File file = new File(docImage.getFilterPath());
                // indexOf gives -1 for an image not in docFile's list, so its saved name gets
                // number 0 after SaveImagesTask adds 1.
                int index = docFile.getImages().indexOf(docImage);
                // Missing files are skipped. If every file is missing, the empty list is still
                // posted, and the task then only clears the flag and toasts success.
                if (file.exists()) {
                    exportItem.file = file;
                    exportItem.index = index;
                    exportItem.baseName = docFile.getFileName();
                    exportItemArrayList.add(exportItem);
                }
            }
            handler.postDelayed(new SaveImagesTask(exportItemArrayList, context), 300L);
        }
    }

    public static class ExportItem {
        public String baseName;
        public File file;
        public int index;
    }
}
