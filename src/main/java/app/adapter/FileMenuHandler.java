/*
 * Handles the share dialog's two choices for the image-selection screen by passing the pages
 * currently selected in its images adapter to AppUtils, either bundled into a PDF named after the
 * document or as separate images.
 */
package app.adapter;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.ui.file.SelectFileImagesActivity;

import app.dialog.ShareDialog;
import b.z.AppUtils;

public class FileMenuHandler implements ShareDialog.ShareListener {
    public final SelectFileImagesActivity activity;

    public FileMenuHandler(SelectFileImagesActivity selectFileImagesActivity) {
        this.activity = selectFileImagesActivity;
    }

    @Override
    public void onSharePdf(DocFile docFile) {
        SelectFileImagesActivity selectFileImagesActivity = this.activity;
        // The activity's handler is passed along only for the PDF export.
        AppUtils.sharePagesAsPdf(selectFileImagesActivity, selectFileImagesActivity.imagesAdapter.selectedImages, docFile.getFileName(), this.activity.getHandler());
    }

    @Override
    public void onShareImages(DocFile docFile) {
        SelectFileImagesActivity selectFileImagesActivity = this.activity;
        AppUtils.sharePageImages(selectFileImagesActivity, selectFileImagesActivity.imagesAdapter.selectedImages);
    }
}
