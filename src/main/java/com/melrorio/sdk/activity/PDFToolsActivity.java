package com.melrorio.sdk.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.zzpg;

import app.file.picker.FilePickerSheet;
import app.pdf.PdfTool;
import app.pdf.adapters.ToolAdapter;
import app.pdf.listeners.BackClickListener2;
import app.pdf.listeners.EncryptListener;
import app.pdf.listeners.ExtractLongListener;
import app.pdf.listeners.FileSelectionListener;
import app.pdf.listeners.InvertListener;
import app.pdf.listeners.PdfSelectActivity;
import app.pdf.listeners.PdfToolsResultHandler2;
import app.pdf.listeners.PdfToolsSuccessResultHandler;
import app.pdf.listeners.PdfToolsSuccessResultHandler2;
import app.pdf.listeners.RemovePasswordListener;
import app.pdf.listeners.RotatePageListener;
import app.pdf.listeners.SuccessResultListener;
import app.pdf.listeners.WatermarkListener;
import app.pdf.model.FileItem;
import app.pdf.model.ImageSpec;
import app.pdf.permission.ResultLauncher;
import app.pdf.tools.ColorIds;
import app.pdftools.DrawableIds;
import app.pdftools.IdResources;
import app.pdftools.LayoutIds;
import app.pdftools.ResourceIds;

import java.util.Arrays;
import java.util.List;

/**
 * The PDF tools hub below Android 11. PDFs are picked in the app's own file sheet (FilePickerSheet); the tools that have screens of their own (compress, merge, images
 * to PDF, add images) are started through the shared result launcher, and their "file path" result
 * opens the success screen.
 */
public class PDFToolsActivity extends PdfSelectActivity {

    public final Owner owner = new Owner(this);
    public final ToolHandler toolHandler = new ToolHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_pdf_tools);
        zzpg.loadPreferences(getApplicationContext());

        ((AppCompatImageView) findViewById(IdResources.iv_back)).setOnClickListener(new BackClickListener2(this));

        RecyclerView rcvFunction = findViewById(IdResources.rcv_function);
        ToolAdapter adapter = new ToolAdapter(this, Arrays.asList(
                new ImageSpec(PdfTool.MERGE_PDF.code, ResourceIds.merge_pdf, DrawableIds.ic_tool_merge, ColorIds.colorTool9, false),
                new ImageSpec(PdfTool.IMAGE_TO_PDF.code, ResourceIds.images_to_pdf, DrawableIds.ic_tool_image_to_pdf, ColorIds.colorTool10, false),
                new ImageSpec(PdfTool.ADD_IMAGE.code, ResourceIds.add_image, DrawableIds.ic_tool_add_image, ColorIds.colorTool14, false),
                new ImageSpec(PdfTool.ADD_PASSWORD.code, ResourceIds.add_password, DrawableIds.ic_tool_lock, ColorIds.colorTool5, false),
                new ImageSpec(PdfTool.REMOVE_PASSWORD.code, ResourceIds.remove_password, DrawableIds.ic_tool_unlock, ColorIds.colorTool6, false),
                new ImageSpec(PdfTool.ROTATE_PAGE.code, ResourceIds.rotate_pages, DrawableIds.ic_tool_rotate, ColorIds.colorTool7, false),
                new ImageSpec(PdfTool.ADD_WATERMARK.code, ResourceIds.add_watermark, DrawableIds.ic_tool_add_watermark, ColorIds.colorTool8, false),
                new ImageSpec(PdfTool.EXTRACT_IMAGE.code, ResourceIds.extract_image, DrawableIds.ic_tool_extract, ColorIds.colorTool11, false),
                new ImageSpec(PdfTool.COMPRESS_PDF.code, ResourceIds.compress_pdf, DrawableIds.ic_tool_compress, ColorIds.colorTool12, false),
                new ImageSpec(PdfTool.PDF_TO_LONG_IMAGE.code, ResourceIds.pdf_to_long_image, DrawableIds.ic_tool_long_image, ColorIds.colorTool13, false),
                new ImageSpec(PdfTool.INVERT_PDF.code, ResourceIds.invert_pdf, DrawableIds.ic_tool_invert, ColorIds.colorTool5, false)));
        rcvFunction.setAdapter(adapter);
        adapter.listener = toolHandler;
    }

    /** Starts a tool screen through the shared launcher; callback gets its result. */
    public final void launchTool(Class<?> screen, ResultLauncher.ResultCallback callback) {
        ResultLauncher launcherHolder = resultLauncher;
        launcherHolder.callback = callback;
        launcherHolder.launcher.launch(new Intent(this, screen), null);
    }

    /**
     * True when the file is encrypted or cannot be read (a toast says so when toast is set), so the
     * tools that need an open document stop.
     */
    public boolean validateFile(FileItem file, boolean toast) {
        return checkEncrypted(file, toast);
    }

    public boolean isEncryptedFile(FileItem file, boolean toast) {
        return checkEncrypted(file, toast);
    }

    public boolean isPasswordProtected(FileItem file, boolean toast) {
        return checkEncrypted(file, toast);
    }

    /** Where the tools write their results. */
    public String getOutputDir() {
        return getPdfDirectory();
    }

    public static void showProgress(PDFToolsActivity activity) {
        PdfSelectActivity.showProgressDialog(activity);
    }

    public static void hideProgress(PDFToolsActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.progressDialog = null;
    }

    public static void showProgressDialog(PDFToolsActivity activity) {
        showProgress(activity);
    }

    public static void dismissProgressDialog(PDFToolsActivity activity) {
        hideProgress(activity);
    }

    /** Opens the success screen with files, which replace the ones it showed last. */
    public static void openSuccessScreen(PDFToolsActivity activity, List<String> files) {
        SuccessActivity.pendingFiles.clear();
        SuccessActivity.pendingFiles.addAll(files);
        SuccessActivity.launch(activity);
    }

    public static void setResultFiles(PDFToolsActivity activity, List<String> files) {
        openSuccessScreen(activity, files);
    }

    /** Hands the hub to listeners that start tool screens from it. */
    public static class Owner {
        public final PDFToolsActivity activity;

        public Owner(PDFToolsActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Starts the tool of a tapped tile. The file sheet asks for storage access itself before it
     * opens (PdfSelectActivity.showFileChooser).
     */
    public class ToolHandler implements ToolAdapter.OnToolClickListener {
        public final PDFToolsActivity outer = PDFToolsActivity.this;

        @Override
        public void onToolClick(final ImageSpec item) {
            startTool(item.width);
        }

        public void startTool(int code) {
            if (code == PdfTool.ADD_PASSWORD.code) {
                showFileChooser(1, FilePickerSheet.FileSelectMode.ENCRYPTION, new EncryptListener(outer));
            } else if (code == PdfTool.REMOVE_PASSWORD.code) {
                showFileChooser(1, FilePickerSheet.FileSelectMode.DECRYPTION, new RemovePasswordListener(outer));
            } else if (code == PdfTool.ROTATE_PAGE.code) {
                showFileChooser(1, FilePickerSheet.FileSelectMode.ALL, new RotatePageListener(outer));
            } else if (code == PdfTool.ADD_WATERMARK.code) {
                showFileChooser(1, FilePickerSheet.FileSelectMode.ALL, new WatermarkListener(outer));
            } else if (code == PdfTool.EXTRACT_IMAGE.code) {
                showFileChooser(1, FilePickerSheet.FileSelectMode.ALL, new FileSelectionListener(this));
            } else if (code == PdfTool.PDF_TO_LONG_IMAGE.code) {
                showFileChooser(1, FilePickerSheet.FileSelectMode.ALL, new ExtractLongListener(owner));
            } else if (code == PdfTool.INVERT_PDF.code) {
                showFileChooser(1, FilePickerSheet.FileSelectMode.ALL, new InvertListener(outer));
            } else if (code == PdfTool.COMPRESS_PDF.code) {
                launchTool(CompressActivity.class, new PdfToolsResultHandler2(this));
            } else if (code == PdfTool.MERGE_PDF.code) {
                launchTool(MergeActivity.class, new PdfToolsSuccessResultHandler(this));
            } else if (code == PdfTool.IMAGE_TO_PDF.code) {
                launchTool(ImageToPdfActivity.class, new PdfToolsSuccessResultHandler2(this));
            } else if (code == PdfTool.ADD_IMAGE.code) {
                launchTool(AddImageActivity.class, new SuccessResultListener(owner));
            }
        }
    }
}
