/*
 * Previews a PDF built from the images of the folder held in ScanSessionState and lets the user
 * rebuild it at another page size, add or remove a text watermark, rename, print, email or share
 * it. initData takes that folder, finishing at once if there is none, loads the "path" extra into
 * the PDFView and wires every button. Each rebuild gathers the folder's filter paths, makes a
 * fresh PdfCreator bound to the one shared progress dialog, and targets defaultName plus ".pdf" in
 * the pdf folder. An empty or non-empty watermarkText picks createPdfSimple or createPdf, and
 * outputFile is the shared file that print, email and share use.
 */
package com.solletor.scanner.ui.pdf;

import android.app.Dialog;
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
import android.content.Context;
import android.app.Activity;

import app.base.BaseActivity;
import app.dialog.PdfSizeDialog;
import app.dialog.ProgressDialog2;
import app.dialog.SimpleRenameDialog;
import app.dialog.WatermarkDialog;
import app.model.ActionThrottle;
import app.model.ActivityNavigator;
import app.model.ScanSessionState;
import app.model.StorageHelper;
import app.pdf.listener.PdfConversionListener;
import app.pdf.listener.PdfCreator;
import app.pdf.listener.PdfFinishListener;
import app.pdf.listener.PdfPreviewHolder;
import app.pdf.listener.PdfRenameCallback;
import app.pdf.listener.PdfWatermarkListener;
import app.text.format.StringFormatUtils;

import app.util.BitmapUtils;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.data.Profile;
import com.solletor.scanner.tool.album.data.DocImage;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import pdf.document.camera.scanner.R;

/**
 * Acts as the watermark dialog listener through onConfirm, as the conversion listener through
 * onSuccess, and as the PDFView page, load and error listener, where page changes update the
 * indicator.
 */
public class PdfPreviewActivity extends BaseActivity implements WatermarkDialog.WatermarkListener, PdfConversionListener,
        com.github.barteksc.pdfviewer.listener.OnPageChangeListener, com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener,
        com.github.barteksc.pdfviewer.listener.OnPageErrorListener, com.github.barteksc.pdfviewer.listener.OnErrorListener {
    public RelativeLayout addButtonLayout;
    public LinearLayout watermarkLayout;
    public ImageView backButton;
    public LinearLayout bottomLayout;
    public ImageView editNameButton;
    public LinearLayout emailLayout;
    /**
     * Source of the page images for every rebuild. It is not null once initData gets past its
     * early finish.
     */
    public DocFile docFile;
    /**
     * The file that print, email and share use. loadPdf, onSuccess and each rebuild reassign it,
     * and a rebuild sets it before the build starts.
     */
    public File outputFile;
    /**
     * Replaced on every rebuild. Its listener decides what happens when that build reports back.
     */
    public PdfCreator pdfExporter;
    /**
     * Starts from the profile and is replaced by the size settings result. Every rebuild passes it
     * on.
     */
    public String pageSize;
    /**
     * Base of both the title and the output file name. It is set to "" when the extra is missing.
     */
    public String defaultName;
    public PDFView pdfView;
    public ImageView watermarkIcon;
    public LinearLayout printLayout;
    public PdfSizeDialog sizeDialog;
    public ProgressDialog2 progressDialog;
    public LinearLayout settingLayout;
    public LinearLayout shareLayout;
    public LinearLayout sizeLayout;
    public TextView pageIndicator;
    public TextView titleText;
    public LinearLayout topLayout;
    public String title;
    public TextView leftText;
    public TextView watermarkText2;
    /**
     * Empty means no watermark. In that state the watermark button adds one, otherwise it removes
     * it, and size changes pick the builder that matches.
     */
    public String watermarkText;
    public WatermarkDialog watermarkDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_preview;
    }

    @Override
    public void initView() {
        this.addButtonLayout = (RelativeLayout) findViewById(R.id.add);
        this.watermarkLayout = (LinearLayout) findViewById(R.id.addOrRemoveWater);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.bottomLayout = (LinearLayout) findViewById(R.id.bottom);
        this.editNameButton = (ImageView) findViewById(R.id.edit_name);
        this.emailLayout = (LinearLayout) findViewById(R.id.email);
        this.watermarkIcon = (ImageView) findViewById(R.id.icon_watermark);
        this.pageIndicator = (TextView) findViewById(R.id.indicator);
        this.leftText = (TextView) findViewById(R.id.left_txt);
        this.pdfView = (PDFView) findViewById(R.id.preview_viewer);
        this.printLayout = (LinearLayout) findViewById(R.id.print);
        this.settingLayout = (LinearLayout) findViewById(R.id.setting);
        this.shareLayout = (LinearLayout) findViewById(R.id.share);
        this.sizeLayout = (LinearLayout) findViewById(R.id.size);
        this.titleText = (TextView) findViewById(R.id.title);
        this.topLayout = (LinearLayout) findViewById(R.id.top);
        this.watermarkText2 = (TextView) findViewById(R.id.txt_watermark);
    }

    @Override
    public void initData() {
        this.docFile = ScanSessionState.getInstance().currentFolder;
        BitmapUtils.setupActivity(this);
        getResources().getDimensionPixelSize(R.dimen.dp_16);
        if (this.docFile == null) {
            ScanSessionState.getInstance();
            this.docFile = null;
        }
        // Returning here skips all listener wiring and the progress dialog, so no handler below
        // can run with a null docFile.
        if (this.docFile == null) {
            finish();
            return;
        }
        String path = getIntent().getStringExtra("path");
        this.defaultName = getIntent().getStringExtra("default_name");
        getIntent().getIntExtra("image_size", 0);
        // Keeps the text "null" out of names. With an empty name the title reads ".pdf" and
        // rebuilds target ".pdf" in the pdf folder.
        if (TextUtils.isEmpty(defaultName)) {
            defaultName = "";
        }
        updateTitle();
        // Read from the profile, which the size settings screen writes on Done, so a new preview
        // starts at the last chosen size.
        pageSize = Profile.get(this).pageSize();
        // With no path nothing is shown and outputFile stays null, so print and share do nothing
        // until a rebuild sets it.
        if (!TextUtils.isEmpty(path)) {
            loadPdf(path);
        }
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PdfPreviewActivity.this.finish();
            }
        });
        this.sizeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any earlier size dialog is dismissed and dropped first, so repeated taps never
                // stack two dialogs.
                if (PdfPreviewActivity.this.sizeDialog != null) {
                    if (PdfPreviewActivity.this.sizeDialog.dialog.isShowing()) {
                        Dialog shownDialog = PdfPreviewActivity.this.sizeDialog.dialog;
                        if (shownDialog != null) {
                            shownDialog.dismiss();
                        }
                    }
                    PdfPreviewActivity.this.sizeDialog = null;
                }
                PdfPreviewActivity.this.sizeDialog = new PdfSizeDialog(PdfPreviewActivity.this);
                Dialog newDialog = PdfPreviewActivity.this.sizeDialog.dialog;
                if (newDialog != null) {
                    newDialog.show();
                }
            }
        });
        this.printLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (PdfPreviewActivity.this.outputFile != null && PdfPreviewActivity.this.outputFile.exists()) {
                    // Printing needs an existing file because the print adapter streams it
                    // straight from disk. Null attributes leave paper and layout to the system
                    // print dialog.
                    String pdfPath = PdfPreviewActivity.this.outputFile.getAbsolutePath();
                    ((PrintManager) PdfPreviewActivity.this.getSystemService(Context.PRINT_SERVICE)).print("jobName", new PdfPrintDocumentAdapter(pdfPath), null);
                }
            }
        });
        this.emailLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BitmapUtils.sendEmail(PdfPreviewActivity.this, PdfPreviewActivity.this.outputFile);
            }
        });
        this.shareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same guard as print: a missing or never-built file is ignored without a message.
                if (PdfPreviewActivity.this.outputFile != null && PdfPreviewActivity.this.outputFile.exists()) {
                    BitmapUtils.shareFile(PdfPreviewActivity.this, PdfPreviewActivity.this.outputFile.getAbsolutePath());
                }
            }
        });
        this.editNameButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PdfPreviewActivity.showEditNameDialog(PdfPreviewActivity.this);
            }
        });
        this.titleText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PdfPreviewActivity.showEditNameDialog(PdfPreviewActivity.this);
            }
        });
        this.settingLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PdfPreviewActivity.openSizeSettings(PdfPreviewActivity.this);
            }
        });
        this.watermarkLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Empty watermark: the dialog opens to take one, and the text comes back through
                // onConfirm, which rebuilds with it.
                if (TextUtils.isEmpty(PdfPreviewActivity.this.watermarkText)) {
                    if (PdfPreviewActivity.this.watermarkDialog != null) {
                        if (PdfPreviewActivity.this.watermarkDialog.isShowing()) {
                            PdfPreviewActivity.this.watermarkDialog.cancel();
                        }
                        PdfPreviewActivity.this.watermarkDialog = null;
                    }
                    // The listener is set before showing so that confirming reaches this
                    // activity's onConfirm.
                    PdfPreviewActivity.this.watermarkDialog = new WatermarkDialog(PdfPreviewActivity.this);
                    PdfPreviewActivity.this.watermarkDialog.listener = PdfPreviewActivity.this;
                    PdfPreviewActivity.this.watermarkDialog.showAndFocus(PdfPreviewActivity.this.getHandler());
                    return;
                }
                // Removing sets the state and button back to add, then rebuilds the PDF without a
                // watermark through the same simple path that onActivityResult uses.
                PdfPreviewActivity.this.watermarkText = "";
                PdfPreviewActivity.this.watermarkIcon.setImageResource(R.mipmap.ic_pdf_add_print);
                PdfPreviewActivity.this.watermarkText2.setText(R.string.Watermark);
                String pageSize = PdfPreviewActivity.this.pageSize;
                // If ensureFolder reports false, no build starts.
                if (StorageHelper.ensureFolder(PdfPreviewActivity.this, "pdf")) {
                    ArrayList<String> images = new ArrayList<>();
                    for (DocImage image : PdfPreviewActivity.this.docFile.getImages()) {
                        images.add(image.getFilterPath());
                    }
                    // The image count, handed both to the progress setup and to the listener; a
                    // four-image folder gives 4.
                    int count = images.size();
                    PdfPreviewActivity.this.pdfExporter = StringFormatUtils.createWithCall(PdfPreviewActivity.this.progressDialog, count);
                    PdfPreviewActivity.this.pdfExporter.listener = new PdfWatermarkListener(PdfPreviewActivity.this, count);
                    // Set before building so outputFile already names the target: defaultName
                    // "Scan" gives Scan.pdf in the pdf folder.
                    PdfPreviewActivity.this.outputFile = new File(StorageHelper.getPdfDir(), PdfPreviewActivity.this.defaultName + ".pdf");
                    PdfPreviewActivity.this.pdfExporter.createPdfSimple(PdfPreviewActivity.this, images, PdfPreviewActivity.this.outputFile.getAbsolutePath(), pageSize);
                }
            }
        });
        // A single progress dialog is built here and shared by every PdfCreator. It exists before
        // any build starts because the handlers above run only on clicks.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_preparing_data, null);
        ProgressDialog2 p = new ProgressDialog2(this, R.style.center_dialog);
        View messageTextView = contentView.findViewById(R.id.txt_tips);
        p.countText = (TextView) contentView.findViewById(R.id.process);
        if (!TextUtils.isEmpty(null)) {
            ((TextView) messageTextView).setText(null);
        }
        p.setContentView(contentView);
        // A running build cannot be dismissed by back or by a tap outside. exportPdf's listener
        // cancels the dialog when its build ends.
        p.setCancelable(false);
        p.setCanceledOnTouchOutside(false);
        this.progressDialog = p;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the request code used by openSizeSettings. Backing out of
        // settings leaves the size unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // For the settings screen, RESULT_OK is set only together with an Intent carrying
            // "pdf_size".
            this.pageSize = data.getStringExtra("pdf_size");
            // The watermark state survives a size change: with no watermark the simple build runs,
            // otherwise exportPdf rebuilds with the same text at the new size.
            if (TextUtils.isEmpty(this.watermarkText)) {
                String pageSize = this.pageSize;
                if (StorageHelper.ensureFolder(this, "pdf")) {
                    ArrayList<String> images = new ArrayList<>();
                    for (DocImage image : this.docFile.getImages()) {
                        images.add(image.getFilterPath());
                    }
                    int count = images.size();
                    this.pdfExporter = StringFormatUtils.createWithCall(this.progressDialog, count);
                    // true: the preview reloads the rebuilt PDF at the new size.
                    this.pdfExporter.listener = new PdfFinishListener(this, count, true);
                    this.outputFile = new File(StorageHelper.getPdfDir(), this.defaultName + ".pdf");
                    this.pdfExporter.createPdfSimple(this, images, this.outputFile.getAbsolutePath(), pageSize);
                }
            } else {
                exportPdf(this.pageSize, this.watermarkText);
            }
        }
    }

    /**
     * Rebuilds with a watermark. It gathers images and sets the target path as the simple builds
     * do, but an inline listener shows per-page progress, closes the dialog on failure or success,
     * and reloads the preview on success.
     */
    public final void exportPdf(String pageSize, String watermark) {
        if (StorageHelper.ensureFolder(this, "pdf")) {
            ArrayList<String> images = new ArrayList<>();
            for (DocImage image : this.docFile.getImages()) {
                images.add(image.getFilterPath());
            }
            // final so the anonymous listener can capture it for the progress text.
            final int count = images.size();
            this.pdfExporter = StringFormatUtils.createWithCall(this.progressDialog, count);
            this.pdfExporter.listener = new PdfConversionListener() {
                @Override
                public void onFailure(String error) {
                    PdfPreviewActivity.this.progressDialog.cancel();
                }

                @Override
                public void onPageDone(int index) {
                    // The text joins index, "/" and count; index 3 with five images reads 3/5.
                    PdfPreviewActivity.this.progressDialog.updateMessage(StringFormatUtils.newBuilderIntString(index, "/").append(count).toString());
                }

                @Override
                public void onSuccess(ArrayList<String> docs, String path) {
                    // Cancels the progress dialog first. runOnUiThread then runs the reload at
                    // once if already on the UI thread or posts it there, since PDFView is a view.
                    PdfPreviewActivity.this.progressDialog.cancel();
                    PdfPreviewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PdfPreviewActivity.reloadPdf(PdfPreviewActivity.this, path);
                        }
                    });
                }
            };
            this.outputFile = new File(StorageHelper.getPdfDir(), this.defaultName + ".pdf");
            // createPdf carries the watermark text, while the simple builds call createPdfSimple
            // without it.
            this.pdfExporter.createPdf(this, images, this.outputFile.getAbsolutePath(), pageSize, watermark);
        }
    }

    /**
     * Opens the file in the PDFView at the first page, with 15 as the gap between pages. This
     * activity receives the page change, load and error callbacks.
     */
    public final void loadPdf(String path) {
        PDFView.Configurator configurator = this.pdfView.fromFile(new File(path));
        configurator.defaultPage(0);
        configurator.onPageChange(this);
        configurator.enableAnnotationRendering(true);
        configurator.onLoad(this);
        configurator.onPageScroll(new com.github.barteksc.pdfviewer.listener.OnPageScrollListener() {
            @Override
            public void onPageScrolled(int page, float positionOffset) {
            }
        });
        configurator.spacing(15);
        configurator.onPageError(this);
        configurator.onError(this);
        configurator.load();
        // outputFile follows whatever is on screen, so print, email and share act on the file
        // being shown.
        this.outputFile = new File(path);
    }

    /**
     * Static entry point called from the runnable in exportPdf.
     */
    public static void reloadPdf(PdfPreviewActivity activity, String path) {
        activity.loadPdf(path);
    }

    @Override
    public void onConfirm(String text) {
        this.watermarkText = text;
        this.watermarkIcon.setImageResource(R.mipmap.ic_pdf_remove_print);
        this.watermarkText2.setText(R.string.Remove_Watermark);
        exportPdf(this.pageSize, text);
    }

    @Override
    public void onFailure(String error) {
    }

    @Override
    public void onPageDone(int index) {
    }

    @Override
    public void onPageChanged(int page, int total) {
        // PDFView pages are zero-based, so page 0 of 4 shows 1/4.
        this.pageIndicator.setText(String.format("%d/%d", page + 1, total));
    }

    @Override
    public void onPageError(int page, Throwable t) {
    }

    @Override
    public void loadComplete(int pageCount) {
    }

    @Override
    public void onError(Throwable th) {
    }

    @Override
    public void onSuccess(ArrayList<String> filterPaths, String pdf) {
        // Points outputFile at the finished PDF without reloading the preview.
        this.outputFile = new File(pdf);
        this.outputFile.exists();
    }

    @Override // app.base.BaseActivity
    public void handleMessage2(Message msg) {
        // Only message code 1 with a known output file is looked at.
        if (msg.what == 1 && this.outputFile != null) {
            this.outputFile.exists();
        }
    }

    /**
     * Print adapter that hands the saved PDF file to the print framework unchanged, as one
     * document, without rendering pages itself.
     */
    public class PdfPrintDocumentAdapter extends PrintDocumentAdapter {
        public String filePath;

        public PdfPrintDocumentAdapter(String path) {
            this.filePath = path;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
            // A cancelled layout is reported as cancelled and nothing is laid out.
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
            } else {
                // The page count is left unset, and true
                // marks the layout as changed.
                callback.onLayoutFinished(new PrintDocumentInfo.Builder("name").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
            }
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
            FileInputStream in = null;
            FileOutputStream out = null;
            try {
                in = new FileInputStream(this.filePath);
                out = new FileOutputStream(destination.getFileDescriptor());
                // Copies the file in 1024-byte chunks until read returns -1 at end of file, so a
                // 2500-byte file goes out as 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = in.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    out.write(buffer, 0, read);
                }
                // All pages are reported because the whole file is copied, whatever range was
                // asked for.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (Exception e) {
                // Any exception, a missing file included, reports the failure with its message.
                // The closes below still run because they come after the try.
                e.printStackTrace();
                callback.onWriteFailed(e.getMessage());
            }
            // Each stream is closed on its own, so a failure closing the output still lets the
            // input close. Close errors are only logged.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void showEditNameDialog(PdfPreviewActivity activity) {
        // Taps within the throttle interval are ignored, so a quick double tap opens one dialog.
        if (ActionThrottle.isIntervalElapsed()) {
            // The dialog starts filled with the current defaultName, and PdfPreviewHolder and
            // PdfRenameCallback both receive this activity.
            SimpleRenameDialog editDialog = new SimpleRenameDialog(activity.activity, R.style.edit_dialog, new PdfPreviewHolder(activity));
            editDialog.nameCallback = new PdfRenameCallback(activity);
            editDialog.showWithName(activity.defaultName, activity.getHandler());
        }
    }

    /**
     * Passes the current size so the settings screen can tick it. Request code 1 is the one that
     * onActivityResult checks.
     */
    public static void openSizeSettings(PdfPreviewActivity activity) {
        Intent intent = new Intent();
        intent.putExtra("pdf_size", activity.pageSize);
        ActivityNavigator.getInstance().startActivityForResult(activity, PDFSizeSettingActivity.class, intent, 1);
    }

    /**
     * title mirrors defaultName and the label adds the extension, so "Scan" shows Scan.pdf.
     */
    public final void updateTitle() {
        this.title = this.defaultName;
        this.titleText.setText(this.title + ".pdf");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
