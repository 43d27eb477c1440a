/*
 * Builds a PDF from the scan session's edit images and shows it in a PDFView, with actions to
 * rename, resize pages, toggle a watermark, print, email and share. Each build gathers every
 * DocImage's filter path and writes to the file <fileName>.pdf under StorageHelper.getPdfDir().
 * The pdfFile field is replaced each time, and pdfTask is replaced with a new PdfCreator whose
 * listener gets progress and the result. The watermark field holds the state: empty means plain
 * builds through createPdfSimple, and non-empty means createPdfWithWatermark. The page size comes
 * from the profile at start and from PDFSizeSettingActivity's result after that. Handler messages
 * 1000 and 1001 show and hide a loading dialog, and loadPdf puts a finished file into the viewer.
 */
package com.solletor.scanner.ui.pdf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.z.AppUtils;

import app.text.format.StringFormatUtils;
import app.base.BaseActivity;
import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.data.Profile;
import app.dialog.AutoHideDialog;
import app.dialog.PdfSizeDialog;
import app.dialog.ProgressDialog2;
import app.dialog.SimpleRenameDialog;
import app.dialog.WatermarkDialog;
import app.model.ActionThrottle;
import app.model.ActivityNavigator;
import app.model.ScanSessionState;
import app.model.StorageHelper;
import com.solletor.scanner.tool.album.data.DocImage;
import com.github.barteksc.pdfviewer.PDFView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import app.pdf.listener.ImagesPdfListener;
import app.pdf.listener.ImagesPdfTurnListener;
import app.pdf.listener.ImagesPreviewHolder;
import app.pdf.listener.ImagesProgressListener;
import app.pdf.listener.ImagesRenameCallback;
import app.pdf.listener.PdfConversionListener;
import app.pdf.listener.PdfCreator;
import app.pdf.listener.WatermarkPdfListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

public class ImagesPdfPreviewActivity extends BaseActivity implements WatermarkDialog.WatermarkListener, OnPageChangeListener, OnPageErrorListener, OnLoadCompleteListener, OnErrorListener {

    /**
     * Base name of the PDF without its extension. It comes from the "default_name" extra, and a
     * "_n" suffix is added when a page index is given.
     */
    public String fileName;
    public AutoHideDialog loadingDialog10;
    public String pageSize;
    public String pdfTitle;
    /**
     * Stays -1 unless the Intent carries "index". A value of 0 or more marks a single-page export
     * and renames the file.
     */
    public int pageIndex = -1;
    /**
     * The PdfCreator of the latest build. Each rebuild replaces it, together with pdfFile.
     */
    public PdfCreator pdfTask;
    /**
     * Empty or null means no watermark. Any other text makes rebuilds stamp it and makes the
     * watermark button act as "remove".
     */
    public String watermark;
    public List<DocImage> docImages;

    public RelativeLayout addLayout;
    public PDFView pdfView;
    public LinearLayout settingLayout;
    public LinearLayout sizeLayout;
    public LinearLayout watermarkLayout;
    public TextView watermarkText;
    public ImageView backButton;
    public LinearLayout bottomLayout;
    public ImageView editNameButton;
    public LinearLayout emailLayout;
    public ImageView watermarkIcon;
    public TextView indicatorText;
    public TextView leftText;
    public LinearLayout printLayout;
    public LinearLayout shareLayout;
    public TextView titleView;
    public LinearLayout topLayout;
    /**
     * Null until a build is started. Print and share check it for null and for existence before
     * using it.
     */
    public File pdfFile;

    public ProgressDialog2 progressDialog;
    public PdfSizeDialog sizeDialog;
    public WatermarkDialog watermarkDialog;

    /**
     * The title always shows the name with ".pdf" added, for example "Invoice" is shown as
     * "Invoice.pdf".
     */
    public final void updateTitle() {
        this.pdfTitle = this.fileName;
        this.pdfTitle.length();
        this.titleView.setText(this.pdfTitle + ".pdf");
    }

    /**
     * The file goes to AppUtils.sharePdf only when it exists on disk, so a tap before a build
     * finishes does nothing.
     */
    public final void openPdf() {
        File file = this.pdfFile;
        if (file != null && file.exists()) {
            AppUtils.sharePdf(this, this.pdfFile.getAbsolutePath());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_preview;
    }

    @Override
    public void initView() {
        this.addLayout = (RelativeLayout) findViewById(org.opencv.R.id.add);
        this.watermarkLayout = (LinearLayout) findViewById(R.id.addOrRemoveWater);
        this.backButton = (ImageView) findViewById(org.opencv.R.id.back);
        this.bottomLayout = (LinearLayout) findViewById(com.google.firebase.R.id.bottom);
        this.editNameButton = (ImageView) findViewById(R.id.edit_name);
        this.emailLayout = (LinearLayout) findViewById(R.id.email);
        this.watermarkIcon = (ImageView) findViewById(R.id.icon_watermark);
        this.indicatorText = (TextView) findViewById(R.id.indicator);
        this.leftText = (TextView) findViewById(R.id.left_txt);
        this.pdfView = (PDFView) findViewById(R.id.preview_viewer);
        this.printLayout = (LinearLayout) findViewById(R.id.print);
        this.settingLayout = (LinearLayout) findViewById(R.id.setting);
        this.shareLayout = (LinearLayout) findViewById(R.id.share);
        this.sizeLayout = (LinearLayout) findViewById(R.id.size);
        this.titleView = (TextView) findViewById(org.opencv.R.id.title);
        this.topLayout = (LinearLayout) findViewById(com.google.firebase.R.id.top);
        this.watermarkText = (TextView) findViewById(R.id.txt_watermark);
    }

    /**
     * ActionThrottle stops rapid taps from stacking up several rename dialogs. The dialog starts
     * filled with the current fileName, and its results come back through the two callbacks built
     * from this activity.
     */
    public static void showEditNameDialog(ImagesPdfPreviewActivity activity) {
        if (ActionThrottle.isIntervalElapsed()) {
            SimpleRenameDialog dialog = new SimpleRenameDialog(activity.activity, R.style.edit_dialog, new ImagesPreviewHolder(activity));
            dialog.nameCallback = new ImagesRenameCallback(activity);
            dialog.showWithName(activity.fileName, activity.getHandler());
        }
    }

    /**
     * The current page size goes out as "pdf_size", and request code 1 must match the check in
     * onActivityResult.
     */
    public static void openPdfSizeSetting(ImagesPdfPreviewActivity activity) {
        Intent intent = new Intent();
        intent.putExtra("pdf_size", activity.pageSize);
        ActivityNavigator.getInstance().startActivityForResultWithIntent(activity, PDFSizeSettingActivity.class, intent, 1);
    }


    @Override
    public void initData() {
        ScanSessionState session = ScanSessionState.getInstance();
        this.docImages = session.editImages;
        // There is nothing to turn into a PDF without session images, so the screen closes at
        // once.
        if (this.docImages == null || this.docImages.size() <= 0) {
            finish();
            return;
        }
        AppUtils.screenWidth(this);
        getResources().getDimensionPixelSize(R.dimen.dp_16);
        this.docImages.size();
        ArrayList<String> paths = new ArrayList<>();

        for (DocImage image : this.docImages) {
            paths.add(image.getFilterPath());
        }
        this.pageIndex = getIntent().getIntExtra("index", -1);
        this.fileName = getIntent().getStringExtra("default_name");
        if (TextUtils.isEmpty(this.fileName)) {
            this.fileName = "";
        }
        // For example, default_name "Scan" with index 2 becomes "Scan_3", because the index is
        // zero-based.
        if (this.pageIndex >= 0) {
            this.fileName = this.fileName + "_" + (this.pageIndex + 1);
        }

        this.pageSize = Profile.get(this).pageSize();

        updateTitle();
        // If the pdf folder cannot be ensured, no build starts and pdfFile stays null.
        if (StorageHelper.ensureFolder(this, "pdf")) {
            // A document of more than five pages first shows the loading dialog through message
            // 1000.
            if (paths.size() > 5) {
                getHandler().obtainMessage(1000).sendToTarget();
            }

            this.pdfTask = new PdfCreator();
            this.pdfTask.listener = new ImagesPdfTurnListener(this);
            String dir = StorageHelper.getPdfDir();

            String finalName = this.fileName;
            // Every build targets the same path, so renaming takes effect only on later builds.
            this.pdfFile = new File(dir, finalName + ".pdf");

            String filePath = this.pdfFile.getAbsolutePath();
            // The first build uses the page size kept in the profile, as later builds do.
            this.pdfTask.createPdfSimple(this, paths, filePath, this.pageSize);
        }

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Any previous size dialog is dismissed and dropped before a new one is made, so only one
        // is ever shown.
        this.sizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dialog dialog;
                if (sizeDialog != null) {
                    if (sizeDialog.dialog.isShowing() && (dialog = sizeDialog.dialog) != null) {
                        dialog.dismiss();
                    }
                    sizeDialog = null;
                }
                sizeDialog = new PdfSizeDialog(ImagesPdfPreviewActivity.this);

                if (sizeDialog.dialog != null) {
                    sizeDialog.dialog.show();
                }
            }
        });
        this.printLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Printing needs the built file. PrintJobAdapter streams its bytes to the print
                // framework, and "jobName" is the job title given to PrintManager.
                if (pdfFile != null && pdfFile.exists()) {
                    String filePath = pdfFile.getAbsolutePath();
                    PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                    PrintJobAdapter adapter = new PrintJobAdapter(filePath);
                    printManager.print("jobName", adapter, null);
                }
            }
        });

        this.emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.emailPdfFile(ImagesPdfPreviewActivity.this, pdfFile);
            }
        });
        this.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share ends in openPdf. The session's current folder is passed through to
                // openPdfFromDoc.
                openPdfFromDoc(ImagesPdfPreviewActivity.this, ScanSessionState.getInstance().currentFolder);
            }
        });
        this.editNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditNameDialog(ImagesPdfPreviewActivity.this);
            }
        });
        this.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditNameDialog(ImagesPdfPreviewActivity.this);
            }
        });
        this.settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPdfSizeSetting(ImagesPdfPreviewActivity.this);
            }
        });
        // The button toggles the watermark. With no watermark it opens the text dialog, whose
        // onConfirm builds the watermarked PDF. With a watermark it clears the text, restores the
        // "add" icon and label, and rebuilds without a watermark at the current page size.
        this.watermarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(watermark)) {
                    if (watermarkDialog != null) {
                        if (watermarkDialog.isShowing()) {
                            watermarkDialog.cancel();
                        }
                        watermarkDialog = null;
                    }

                    watermarkDialog = new WatermarkDialog(ImagesPdfPreviewActivity.this);
                    watermarkDialog.listener = ImagesPdfPreviewActivity.this;
                    watermarkDialog.showAndFocus(getHandler());
                } else {
                    watermark = "";
                    watermarkIcon.setImageResource(R.mipmap.ic_pdf_add_print);
                    watermarkText.setText(R.string.Watermark);

                    String pdfSize = pageSize;
                    if (StorageHelper.ensureFolder(ImagesPdfPreviewActivity.this, "pdf")) {
                        ArrayList<String> imagePaths = new ArrayList<>();
                        for (DocImage image : docImages) {
                            imagePaths.add(image.getFilterPath());
                        }
                        int count = imagePaths.size();
                        // progressDialog is created at the end of initData, so it exists by the
                        // time a user can tap this button.
                        pdfTask = StringFormatUtils.createWithCall(progressDialog, count);
                        pdfTask.listener = new WatermarkPdfListener(ImagesPdfPreviewActivity.this, count);
                        String dir = StorageHelper.getPdfDir();
                        String finalName = fileName;
                        pdfFile = new File(dir, finalName + ".pdf");

                        String filePath = pdfFile.getAbsolutePath();
                        pdfTask.createPdfSimple(ImagesPdfPreviewActivity.this, imagePaths, filePath, pdfSize);
                    }
                }
            }
        });

        // This loading dialog is the one that messages 1000 and 1001 show and hide.
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
        AutoHideDialog loadingDialog = new AutoHideDialog(this, R.style.center_dialog);

        TextView titleView = (TextView) v.findViewById(R.id.txt_tips);
        TextView cancel = (TextView) v.findViewById(R.id.process);
        if (!TextUtils.isEmpty(null)) {
            titleView.setText(null);
        }

        StringFormatUtils.configureDialog(loadingDialog, v, false, false);
        this.loadingDialog10 = loadingDialog;


        View view = LayoutInflater.from(ImagesPdfPreviewActivity.this).inflate(R.layout.dialog_preparing_data, null);
        // A progress dialog used by later rebuilds. It cannot be cancelled by back or by an
        // outside touch, so it stays up until a listener closes it.
        ProgressDialog2 dialog = new ProgressDialog2(ImagesPdfPreviewActivity.this, R.style.center_dialog);
        View view2 = view.findViewById(R.id.txt_tips);
        dialog.countText = (TextView) view.findViewById(R.id.process);
        if (!TextUtils.isEmpty(null)) {
            ((TextView) view2).setText(null);
        }

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        progressDialog = dialog;
    }

    @Override
    public void handleMessage2(Message message) {
        // Only 1000 and 1001 change anything. The isShowing checks make a repeated message do
        // nothing instead of showing or cancelling twice.
        switch (message.what) {
            case 1:
                if (this.pdfFile != null && this.pdfFile.exists()) ;
                break;
            case 2:
                break;
            case 1000:
                if (this.loadingDialog10 != null && !this.loadingDialog10.isShowing()) {
                    this.loadingDialog10.show();
                }
                break;
            case 1001:
                if (this.loadingDialog10 != null && this.loadingDialog10.isShowing()) {
                    this.loadingDialog10.cancel();
                }
                break;
        }
    }

    @Override
    public void onError(Throwable error) {
    }

    @Override
    public void onPageError(int i, Throwable error) {
    }

    @Override
    public void loadComplete(int i) {
    }

    /**
     * The viewer reports a zero-based page and a page count. For example, 0 and 4 display "1/4".
     */
    @Override
    public void onPageChanged(int i, int i10) {
        this.indicatorText.setText(String.format("%d/%d", Integer.valueOf(i + 1), Integer.valueOf(i10)));
    }


    /**
     * Static so that build listeners holding the activity can call it. It first points pdfFile at
     * the reported path, and it loads only when that file exists. Page-change, load, scroll and
     * error events come back to this activity, and pages are spaced 15 apart.
     */
    public static void loadPdf(ImagesPdfPreviewActivity activity, String pdfPath) {
        activity.pdfFile = new File(pdfPath);
        if (activity.pdfFile.exists()) {
            PDFView.Configurator cfg = activity.pdfView.fromFile(new File(pdfPath));
            cfg.defaultPage(0);
            cfg.onPageChange(activity);
            cfg.enableAnnotationRendering(true);
            cfg.onLoad(activity);
            cfg.onPageScroll(new ImagesProgressListener(activity));
            cfg.spacing(15);
            cfg.onPageError(activity);
            cfg.onError(activity);
            cfg.load();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the size screen. The new size is kept in pageSize, and the PDF is
        // rebuilt with or without the current watermark.
        if (resultCode == RESULT_OK && requestCode == 1) {
            this.pageSize = data.getStringExtra("pdf_size");
            if (TextUtils.isEmpty(this.watermark)) {
                String pdfSize = this.pageSize;
                if (StorageHelper.ensureFolder(this, "pdf")) {

                    ArrayList<String> imagePaths = new ArrayList<>();
                    for (DocImage image : this.docImages) {
                        imagePaths.add(image.getFilterPath());
                    }
                    int count = imagePaths.size();
                    this.pdfTask = StringFormatUtils.createWithCall(this.progressDialog, count);
                    // true: the preview reloads the rebuilt PDF at the new size.
                    this.pdfTask.listener = new ImagesPdfListener(this, count, true);
                    String dir = StorageHelper.getPdfDir();
                    String finalName = this.fileName;
                    this.pdfFile = new File(dir, finalName + ".pdf");

                    String filePath = this.pdfFile.getAbsolutePath();
                    this.pdfTask.createPdfSimple(this, imagePaths, filePath, pdfSize);
                }
            } else {
                // A set watermark is kept across a size change by rebuilding through the watermark
                // path.
                createPdfWithWatermark(this.pageSize, this.watermark);
            }
        }
    }

    @Override
    public void onConfirm(String watermark) {
        // Storing the text first switches the toggle to "remove" mode for the next tap.
        this.watermark = watermark;
        this.watermarkIcon.setImageResource(R.mipmap.ic_pdf_remove_print);
        this.watermarkText.setText(R.string.Remove_Watermark);

        createPdfWithWatermark(this.pageSize, watermark);
    }


    /**
     * Stops silently when the pdf folder is unavailable. Otherwise it writes the watermarked PDF
     * over the same <fileName>.pdf path.
     */
    public final void createPdfWithWatermark(String pdfSize, String watermark) {
        if (!StorageHelper.ensureFolder(this, "pdf")) {
            return;
        }
        ArrayList<String> imagePaths = new ArrayList<>();
        for (DocImage image : this.docImages) {
            imagePaths.add(image.getFilterPath());
        }

        int count = imagePaths.size();
        this.pdfTask = StringFormatUtils.createWithCall(this.progressDialog, count);
        this.pdfTask.listener = new PdfConversionListener() {
            @Override
            public void onSuccess(ArrayList<String> list, String str) {

                // The progress dialog is closed first, and the PDF is then loaded on the UI thread
                // because the viewer is a view.
                ImagesPdfPreviewActivity.this.progressDialog.cancel();
                ImagesPdfPreviewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadPdf(ImagesPdfPreviewActivity.this, str);
                    }
                });
            }

            @Override
            public void onPageDone(int i) {
                // Progress reads as done pages over the total. For example, page 3 of 8 shows
                // "3/8".
                ImagesPdfPreviewActivity.this.progressDialog.updateMessage(StringFormatUtils.newBuilderIntString(i, "/").append(count).toString());
            }

            @Override
            public void onFailure(String str) {

                // On failure the dialog closes and the preview keeps whatever it showed before.
                ImagesPdfPreviewActivity.this.progressDialog.cancel();
            }
        };

        String dir = StorageHelper.getPdfDir();
        String finalName = this.fileName;
        this.pdfFile = new File(dir, finalName + ".pdf");

        String filePath = this.pdfFile.getAbsolutePath();
        this.pdfTask.createPdf(this, imagePaths, filePath, pdfSize, watermark);
    }


    /**
     * Share goes straight to openPdf.
     */
    public static void openPdfFromDoc(ImagesPdfPreviewActivity activity, DocFile docFile) {
        activity.openPdf();
    }

    /**
     * Hands the already-built PDF file to the Android print framework without any re-rendering.
     */
    public class PrintJobAdapter extends PrintDocumentAdapter {
        public String filePath;

        public PrintJobAdapter(String path) {
            this.filePath = path;
        }

        @Override
        public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination,
                            CancellationSignal cancellationSignal, WriteResultCallback callback) {
            FileInputStream input = null;
            FileOutputStream output = null;

            try {

                input = new FileInputStream(filePath);
                output = new FileOutputStream(destination.getFileDescriptor());

                byte[] buf = new byte[1024];
                int bytesRead;

                // read returns -1 at end of file, so the loop copies the whole file in 1 KB
                // chunks. The requested page ranges are not applied, and all pages are reported as
                // written.
                while ((bytesRead = input.read(buf)) > 0) {
                    output.write(buf, 0, bytesRead);
                }

                callback.onWriteFinished(new PageRange[]{
                        PageRange.ALL_PAGES
                });

            } catch (Exception e) {
                e.printStackTrace();
                // Any open or copy error is reported to the framework with the exception's
                // message.
                callback.onWriteFailed(e.getMessage());

            } finally {

                // Each stream is closed in its own try, so a failure closing one still lets the
                // other close.
                try {
                    if (output != null) output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                try {
                    if (input != null) input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                             CancellationSignal cancellationSignal, LayoutResultCallback callback,
                             Bundle metadata) {

            // Respond to cancellation request
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }

            // The layout step only describes the output as a document, without a page count. The
            // true passed below tells the framework that the content changed, so it asks for a
            // fresh write.
            PrintDocumentInfo info = new PrintDocumentInfo.Builder("name")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .build();

            callback.onLayoutFinished(info, true);
        }
    }
}
