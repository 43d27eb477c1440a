package com.melrorio.sdk.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.zzpg;
import com.lowagie.text.pdf.PdfReader;

import app.pdftools.AppHooks;
import app.pdf.tools.ColorIds;
import app.pdftools.DrawableIds;
import app.pdftools.IdResources;
import app.pdftools.LayoutIds;
import app.pdftools.ResourceIds;
import app.pdf.PdfTool;
import app.pdf.adapters.ToolAdapter;
import app.pdf.dialog.PasswordDialogs;
import app.pdf.dialog.RotateDialogs;
import app.pdf.dialog.WatermarkDialog;
import app.pdf.listeners.BackClickListener;
import app.pdf.listeners.EmptyConfirmListener;
import app.pdf.listeners.EncryptPdfListener;
import app.pdf.listeners.PdfToolsCancelListener;
import app.pdf.listeners.PdfToolsDismissListener;
import app.pdf.listeners.PdfToolsR11DismissListener;
import app.pdf.listeners.PdfToolsResultHandler;
import app.pdf.listeners.RemovePasswordListener2;
import app.pdf.listeners.RotateCancelListener;
import app.pdf.listeners.RotateFileConfirmListener;
import app.pdf.listeners.WatermarkConfirmListener;
import app.pdf.model.ImageSpec;
import app.pdf.permission.PermissionActivity;
import app.pdf.permission.ResultLauncher;
import app.dialog.base.BaseDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the PDF tools and starts the one the user picks.
 */
@TargetApi(Build.VERSION_CODES.R)
public class PDFToolsR11Activity extends PermissionActivity {

    /**
     * Shared by showProgressDialog and dismissProgressDialog. It is null whenever no dialog from
     * this activity is being tracked.
     */
    public ProgressDialog progressDialog;

    /**
     * The {@link ToolAdapter.OnToolClickListener} that controls the operations
     * when one of the tools on the screen is clicked.
     */
    public ToolAdapter.OnToolClickListener toolClickListener = new ToolHandler();

    public class ToolHandler implements ToolAdapter.OnToolClickListener {
        /** The hub; PdfToolsResultHandler opens the success screen from it. */
        public final PDFToolsR11Activity outer = PDFToolsR11Activity.this;

        // Picker-based tools come back through onActivityResult with their own code as the request
        // code. Compress skips the picker, and any other code is ignored.
        @Override
        public void onToolClick(ImageSpec item) {

            // If a tool related to the pdf file is selected, first a document is asked.
            // Then, the process continues according to the result.

            int code = item.width;
            if (code == PdfTool.ADD_PASSWORD.code
                    || code == PdfTool.REMOVE_PASSWORD.code
                    || code == PdfTool.ROTATE_PAGE.code
                    || code == PdfTool.ADD_WATERMARK.code
                    || code == PdfTool.EXTRACT_IMAGE.code
                    || code == PdfTool.PDF_TO_LONG_IMAGE.code) {
                // The tool code becomes the request code, which is how onActivityResult tells the
                // tools apart.
                openDocumentPicker(PDFToolsR11Activity.this, code);
            } else if (code == PdfTool.COMPRESS_PDF.code) {
                // The holder keeps one callback, so it is replaced just before each launch and
                // this handler gets the compress result.
                ResultLauncher launcherHolder = resultLauncher;
                Intent intent = new Intent(PDFToolsR11Activity.this, CompressActivity.class);
                launcherHolder.callback = new PdfToolsResultHandler(this);
                launcherHolder.launcher.launch(intent, null);
            }
        }
    }

    /**
     *
     * @param requestCode Request code to control results better
     * @param resultCode Result code to control results better
     * @param data Intent that keeps the result of activity
     */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // This runs before the early returns below, so it also runs when the picker was canceled
        // or returned nothing.
        AppHooks.instance.applyAppSettings();
        if (resultCode != RESULT_OK) {
            return; // OK, canceled
        }

        if (data == null) {
            return;
        }

        Uri uri = data.getData();
        if (uri == null) {
            return;
        }

        File file = null;
        try {
            // If this call throws, file stays null and the result is dropped below.
            file = zzpg.copyToCache(PDFToolsR11Activity.this, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing file ends the flow with no message to the user.
        if (file == null || !file.exists()) {
            return;
        }

        // ExtractActivity.class
        if (requestCode == PdfTool.EXTRACT_IMAGE.code) {

            // First, it is checked whether the document is protected.
            // If it is protected, it cannot be operated further
            if (isProtectedFile(file, true)) {
                return;
            }

            // If the document is not protected, ExtractActivity.class is started with its path.
            Intent intent = new Intent(PDFToolsR11Activity.this, ExtractActivity.class);
            intent.putExtra("file path", file.getAbsolutePath());
            ResultLauncher launcherHolder = resultLauncher;
            // Assigned before launch, so a callback left from an earlier tool is not kept for this
            // result.
            launcherHolder.callback = result -> {
                // The result is not used.
            };
            launcherHolder.launcher.launch(intent, null);
        }

        if (requestCode == PdfTool.ADD_PASSWORD.code) {
            // Control in case the document is protected
            if (isProtectedFile(file, true)) {
                return;
            }

            // A default name is made from the tool name and the current time
            String decryptName = getString(ResourceIds.encryption) + "_" + System.currentTimeMillis();
            String name = decryptName.replace("_" + getString(ResourceIds.decryption), "");

            // And, a dialog named PasswordDialogBuilder is created.
            // With this dialog, the user will add a new password
            // for the document and will enter a name for the document
            PasswordDialogs.PasswordDialogBuilder builder = new PasswordDialogs.PasswordDialogBuilder(PDFToolsR11Activity.this);
            builder.title = getResources().getString(ResourceIds.add_password);
            builder.primaryText = getResources().getString(ResourceIds.add);
            builder.defaultName = name;
            builder.primaryListener = new EncryptPdfListener(this, file);
            builder.secondaryText = getResources().getString(android.R.string.cancel);
            builder.secondaryListener = new PdfToolsCancelListener(this);
            builder.createDialog().show();
        }

        if (requestCode == PdfTool.REMOVE_PASSWORD.code) {

            // Check if the document is not protected
            if (!isProtectedFile(file, false)) {
                // isProtectedFile was asked not to show its own toast, so only this message
                // appears. An unreadable file counts as protected and goes on to the dialog.
                Toast.makeText(PDFToolsR11Activity.this, ResourceIds.file_not_protected, Toast.LENGTH_SHORT).show();
            } else {

                // A default name is made from the tool name and the current time
                String decryptName = getString(ResourceIds.decryption) + "_" + System.currentTimeMillis();
                String name = decryptName.replace("_" + getString(ResourceIds.encryption), "");
                // And, a dialog named PasswordDialogBuilder is created
                // for removing the password from the document.
                PasswordDialogs.PasswordDialogBuilder builder = new PasswordDialogs.PasswordDialogBuilder(PDFToolsR11Activity.this);
                builder.title = getResources().getString(ResourceIds.remove_password);
                builder.defaultName = name;
                builder.primaryText = getString(ResourceIds.remove);

                // A listener(RemovePasswordListener2.java) removes the password from the document.
                builder.primaryListener = new RemovePasswordListener2(this, file);
                builder.secondaryText = getString(android.R.string.cancel);
                builder.secondaryListener = new PdfToolsDismissListener(this);
                builder.createDialog().show();
            }
        }

        if (requestCode == PdfTool.ROTATE_PAGE.code) {
            // Control in case the document is protected
            if (isProtectedFile(file, false)) {
                // isProtectedFile was called with showDialog false, so a protected or unreadable
                // file ends rotation without a message.
                return;
            }

            // A default name is made from the tool name and the current time
            String name = getString(ResourceIds.rotate) + "_" + System.currentTimeMillis();

            // And, a dialog named RotateDialogBuilder is created.
            RotateDialogs.RotateDialogBuilder builder = new RotateDialogs.RotateDialogBuilder(PDFToolsR11Activity.this);
            // The default name is "<rotate text>_1234567890123"; the millisecond suffix makes
            // names from separate runs differ.
            builder.title = getResources().getString(ResourceIds.rotate_pages);
            builder.primaryText = getResources().getString(ResourceIds.save);
            builder.defaultName = name;
            builder.primaryListener = new RotateFileConfirmListener(this, file);
            builder.secondaryText = getResources().getString(android.R.string.cancel);
            builder.secondaryListener = new PdfToolsR11DismissListener(this);
            builder.createDialog().show();
        }

        if (requestCode == PdfTool.ADD_WATERMARK.code) {
            // Control in case the document is protected.
            // If it is protected, it cannot be operated further
            if (isProtectedFile(file, true)) {
                return;
            }
            String watermarkName = getString(ResourceIds.watermark) + "_" + System.currentTimeMillis();

            // And, a dialog named WatermarkDialog is created.
            WatermarkDialog.WatermarkParams builder = new WatermarkDialog.WatermarkParams(PDFToolsR11Activity.this);
            builder.primaryText = getString(ResourceIds.save);
            builder.title = getResources().getString(ResourceIds.add_watermark);
            builder.primaryListener = new EmptyConfirmListener(this);
            builder.secondaryText = getString(android.R.string.cancel);
            builder.secondaryListener = new RotateCancelListener(this);
            builder.defaultName = watermarkName;
            // The cast below relies on createDialog returning a WatermarkDialog.
            BaseDialog baseDialog = builder.createDialog();

            // With the callback in the created dialog, a listener(WatermarkConfirmListener.java)
            // is created for the watermark once its configuration is completed.
            ((WatermarkDialog) baseDialog).callback = new WatermarkConfirmListener(this, file);
            // The callback is set before show(), so it is in place before the user can confirm.
            baseDialog.show();

        }

        if (requestCode == PdfTool.PDF_TO_LONG_IMAGE.code) {
            // It is checked whether the document is protected.
            // If it is protected, it cannot be operated further
            if (isProtectedFile(file, false)) {
                // As with rotation, a protected or unreadable file returns without a message.
                return;
            }

            Intent intent = new Intent(PDFToolsR11Activity.this, ExtractLongActivity.class);
            intent.putExtra("file path", file.getAbsolutePath());
            ResultLauncher launcherHolder = resultLauncher;
            launcherHolder.callback = result -> {
                // The result is not used.
            };
            launcherHolder.launcher.launch(intent, null);
        }
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_pdf_tools);
        zzpg.loadPreferences(getApplicationContext());

        ((AppCompatImageView) findViewById(IdResources.iv_back)).setOnClickListener(new BackClickListener(this));


        RecyclerView rcvFunction = findViewById(IdResources.rcv_function);
        // onToolClick compares item.width with these same PdfTool codes, so each code here must
        // match one of its branches to do anything.
        ToolAdapter adapter = new ToolAdapter(this, Arrays.asList(new ImageSpec(PdfTool.ADD_PASSWORD.code, ResourceIds.add_password, DrawableIds.ic_tool_lock, ColorIds.colorTool5, false),
                new ImageSpec(PdfTool.REMOVE_PASSWORD.code, ResourceIds.remove_password, DrawableIds.ic_tool_unlock, ColorIds.colorTool6, false),
                new ImageSpec(PdfTool.ROTATE_PAGE.code, ResourceIds.rotate_pages, DrawableIds.ic_tool_rotate, ColorIds.colorTool7, false),
                new ImageSpec(PdfTool.ADD_WATERMARK.code, ResourceIds.add_watermark, DrawableIds.ic_tool_add_watermark, ColorIds.colorTool8, false),
                new ImageSpec(PdfTool.EXTRACT_IMAGE.code, ResourceIds.extract_image, DrawableIds.ic_tool_extract, ColorIds.colorTool11, false),
                new ImageSpec(PdfTool.COMPRESS_PDF.code, ResourceIds.compress_pdf, DrawableIds.ic_tool_compress,
                        ColorIds.colorTool12, false),
                new ImageSpec(PdfTool.PDF_TO_LONG_IMAGE.code, ResourceIds.pdf_to_long_image, DrawableIds.ic_tool_long_image,
                        ColorIds.colorTool13, false)));
        rcvFunction.setAdapter(adapter);
        adapter.listener = toolClickListener;
    }

    public static void openDocumentPicker(PDFToolsR11Activity activity, int code) {
        // OPEN_DOCUMENT with CATEGORY_OPENABLE and the PDF MIME type limits the picker to PDF
        // documents that can be opened as streams.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");

        try {
            // If no app can handle the picker, the exception is only logged and no result ever
            // arrives.
            activity.startActivityForResult(intent, code);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * It loads ProgressDialog to show that the process is in progress
     */
    public static void showProgressDialog(PDFToolsR11Activity activity) {
        // Any dialog still showing is dismissed before the reference is replaced. Otherwise it
        // would stay on screen with nothing left to dismiss it.
        if (activity.progressDialog != null
                && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Processing...");
        // Back cannot close it; only dismissProgressDialog does.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    /**
     * It dismisses ProgressDialog if it is loaded
     */
    public static void dismissProgressDialog(PDFToolsR11Activity activity) {
        if (activity.progressDialog != null
                && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show starts from null.
        activity.progressDialog = null;
    }

    /**
     * Controls whether pdf file is protected.
     *
     * @param file       file is a {@link File} instance of the file to be controlled.
     * @param showDialog showDialog is a {@link Boolean} argument that controls whether a message is shown if the file is protected
     * @return true if the file is protected or cannot be read
     */
    public boolean isProtectedFile(File file, boolean showDialog) {
        PdfReader reader = null;
        // Starts as true, so a file that fails to open or parse counts as protected.
        boolean isProtected = true;
        try {
            String filePathName = file.getAbsolutePath();
            reader = new PdfReader(filePathName);
            isProtected = reader.isEncrypted();
        } catch (Exception e) {
            isProtected = true;
        }
        // reader is still null when the constructor threw, so there is nothing to close.
        if (reader != null)
            reader.close();

        if (isProtected) {
            if (showDialog) {
                Toast.makeText(PDFToolsR11Activity.this, ResourceIds.file_is_protected, Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        return false;
    }

    public static void openSuccessScreen(PDFToolsR11Activity activity, List<String> pendingFiles) {
        // The list is cleared first so the static list holds only this run's results.
        // SuccessActivity reads it in onCreate.
        SuccessActivity.pendingFiles.clear();
        SuccessActivity.pendingFiles.addAll(pendingFiles);
        SuccessActivity.launch(activity);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
}
