/*
 * Handles the email dialog's choices for the image-selection screen. The image choice hands the
 * selected pages straight to AppUtils. The PDF choice builds a non-cancelable progress dialog,
 * gathers the filtered image path of each selected page, and has a PdfCreator write them to a PDF
 * named after the document in the app's pdf folder, with an ActivityExportCallback built from the
 * dialog, the page count and the activity as its listener.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.file.SelectFileImagesActivity;

import app.dialog.FileEmailDialog;
import app.dialog.ProgressDialog2;
import app.model.ActivityExportCallback;
import app.model.StorageHelper;
import app.pdf.listener.PdfCreator;
import app.text.format.StringFormatUtils;
import b.z.AppUtils;
import pdf.document.camera.scanner.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileOptionsHandler implements FileEmailDialog.EmailOptionListener {
    public final SelectFileImagesActivity activity;

    public FileOptionsHandler(SelectFileImagesActivity selectFileImagesActivity) {
        this.activity = selectFileImagesActivity;
    }

    @Override
    public void onEmailPdf(DocFile docFile) {
        SelectFileImagesActivity selectFileImagesActivity = this.activity;
        List<DocImage> list = this.activity.imagesAdapter.selectedImages;
        String fileName = docFile.getFileName();
        View inflate = LayoutInflater.from(selectFileImagesActivity).inflate(R.layout.dialog_preparing_data, null);
        ProgressDialog2 progressDialog = new ProgressDialog2(selectFileImagesActivity, R.style.center_dialog);
        View findViewById = inflate.findViewById(R.id.txt_tips);
        TextView textView = (TextView) inflate.findViewById(R.id.process);
        progressDialog.countText = textView;
        String name = null;
        if (!TextUtils.isEmpty(name)) {
            ((TextView) findViewById).setText(name);
        }
        progressDialog.setContentView(inflate);
        // Neither the back key nor an outside touch can close this dialog.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // If ensureFolder reports failure, no PDF is created and the prepared dialog goes unused.
        if (StorageHelper.ensureFolder(selectFileImagesActivity, "pdf")) {
            ArrayList arrayList = new ArrayList();
            for (DocImage docImage : list) {
                arrayList.add(docImage.getFilterPath());
            }
            // The page count sizes both the creator and its callback, e.g. 4 selected pages give
            // size 4 to each.
            int size = arrayList.size();
            PdfCreator pdfCreator = StringFormatUtils.createWithCall(progressDialog, size);
            pdfCreator.listener = new ActivityExportCallback(progressDialog, size, selectFileImagesActivity);
            // The output path is the pdf directory plus the document name with ".pdf" appended,
            // e.g. "Scan" becomes Scan.pdf there.
            File file = new File(StorageHelper.getPdfDir(), StringFormatUtils.newBuilderTwo(fileName, ".pdf").toString());
            pdfCreator.createPdfSimple(selectFileImagesActivity, arrayList, file.getAbsolutePath(), null);
        }
    }

    @Override
    public void onEmailImages(DocFile docFile) {
        SelectFileImagesActivity selectFileImagesActivity = this.activity;
        AppUtils.emailPageImages(selectFileImagesActivity, selectFileImagesActivity.imagesAdapter.selectedImages);
    }
}
