/*
 * Lets the user pick one PDF, shows its name, date and size in a card, and opens a save dialog
 * that compresses it at the level chosen on the seek bar. On Android 11 and later the file comes
 * from the system document picker and arrives in onActivityResult, where zzpg.copyToCache turns
 * the Uri into a File; older versions get it from the showFileChooser callback. Both paths run
 * checkEncrypted before showFile, which stores the item in selectedFile. The card click and the
 * done button both read selectedFile, so neither does anything useful until showFile has run.
 */
package com.melrorio.sdk.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.app.Activity;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.text.format.StringFormatUtils;
import app.pdftools.HookRegistry;
import app.pdftools.IdResources;
import app.pdftools.LayoutIds;
import app.pdftools.ResourceIds;
import app.pdf.dialog.DialogHelper;
import app.pdf.listeners.CompressCancelListener;
import app.pdf.listeners.CompressConfirmListener;
import app.pdf.listeners.CompressSeekListener;
import app.pdf.listeners.PdfSelectActivity;
import app.pdf.model.FileItem;
import app.file.picker.FilePickerSheet;

import com.solletor.scanner.premium.VIPActivity;
import com.google.android.gms.internal.ads.zzpg;
import com.melrorio.sdk.reader.PDFViewerActivity;

import java.io.File;
import java.util.List;

public class CompressActivity extends PdfSelectActivity implements View.OnClickListener {

    /**
     * Null until showFile runs; the info card click and the done button check it before use.
     */
    public FileItem selectedFile;

    public ProgressDialog progressDialog2;
    public CardView fileInfoCard;
    public AppCompatImageView addFileButton;
    public AppCompatImageView backButton;
    public AppCompatImageView doneButton;
    public AppCompatTextView createDateView;
    public AppCompatTextView titleView;
    public AppCompatSeekBar compressSeekBar;
    public TextView stepText;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // The request code is not checked, so any OK result carrying a data Uri is treated as the
        // picked PDF, including the 2022 request below.
        super.onActivityResult(requestCode, resultCode, resultData);
        if (resultCode != Activity.RESULT_OK)
            return;

        if (resultData == null)
            return;

        Uri uri = resultData.getData();
        if (uri == null)
            return;

        File file = null;
        try {
            // A failed copy is only logged; the null or missing file check below then ends the
            // method without showing anything.
            file = zzpg.copyToCache(this, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (file == null || !file.exists()) {
            return;
        }

        FileItem item = new FileItem();
        String filePath = file.getAbsolutePath();
        item.filePath = filePath;
        // Works on the text after the last '/', so "/cache/report.pdf" gives "report.pdf" before
        // substringFromEnd is applied with -4 and 0.
        item.name = StringFormatUtils.substringFromEnd(filePath.substring(filePath.lastIndexOf("/") + 1), -4, 0);
        // The raw byte count as decimal text, so a 2048-byte file gives "2048".
        item.sizeText = file.length() + "";
        item.modifiedTime = file.lastModified();
        // When checkEncrypted returns true the file is not shown and selectedFile keeps its
        // previous value.
        if (checkEncrypted(item, true)) return;
        showFile(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdResources.iv_add_file) {
            // Android 11 and later pick the PDF through the system document picker
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("application/pdf");
                try {
                    // The result comes back through onActivityResult.
                    startActivityForResult(intent, 2022);
                } catch (ActivityNotFoundException e) {
                    // With no app able to handle the intent, the exception is only logged and the
                    // click has no visible effect.
                    e.printStackTrace();
                }
                return;
            }
            showFileChooser(1, null, new FilePickerSheet.FilesSelectedCallback() {
                @Override
                public void onFilesSelected(List<FileItem> items) {
                    // Only the first picked item is used; an empty list or an item that
                    // checkEncrypted rejects leaves the current selection as it is.
                    if (items.isEmpty() || checkEncrypted(items.get(0), true)) return;
                    showFile(items.get(0));
                }
            });
        } else if (id == IdResources.iv_back) {
            onBackPressed();
        } else if (id == IdResources.card_file_info) {
            if (selectedFile != null) {
                PDFViewerActivity.start(CompressActivity.this, PDFViewerActivity.createFileModel(this, selectedFile.filePath));
            }
        } else if (id == IdResources.iv_done) {
            if (selectedFile == null) {
                Toast.makeText(this, getString(ResourceIds.please_select_pdf_file), Toast.LENGTH_SHORT).show();
                return;
            }
            // Free users are sent to the premium screen
            if (!HookRegistry.isPremium()) {
                // When hook is null, free users get no screen at all and the click does nothing.
                if (HookRegistry.hook != null) {
                    VIPActivity.start(this);
                }
                return;
            }
            // The range is 1 to 100 on Android 8 and later, but can reach 0 on older versions
            // because setMin is only called there.
            int compressLevel = compressSeekBar.getProgress();
            String filePath = selectedFile.filePath;
            // The name is "Compress_" followed by the current epoch milliseconds, so each save
            // gets a fresh name.
            String fileName = StringFormatUtils.newBuilderOfString("Compress_").append(System.currentTimeMillis()).toString();
            DialogHelper.Builder builder = new DialogHelper.Builder(this);
            builder.editable = false;
            builder.fileName = fileName;
            builder.message = getResources().getString(ResourceIds.compress_pdf);
            String positiveText = getResources().getString(ResourceIds.save);

            // The level and path are captured now, so moving the seek bar after the dialog opens
            // does not change this save.
            CompressConfirmListener positiveListener = new CompressConfirmListener(this, compressLevel, filePath);
            builder.positiveText = positiveText;
            builder.positiveListener = positiveListener;

            String negativeText = getResources().getString(android.R.string.cancel);

            CompressCancelListener negativeListener = new CompressCancelListener(this);
            builder.negativeText = negativeText;
            builder.negativeListener = negativeListener;

            builder.build().show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_compress_pdf);

        fileInfoCard = findViewById(IdResources.card_file_info);
        addFileButton = findViewById(IdResources.iv_add_file);
        backButton = findViewById(IdResources.iv_back);
        doneButton = findViewById(IdResources.iv_done);
        createDateView = findViewById(IdResources.tv_file_create_date);
        titleView = findViewById(IdResources.tv_file_title);

        stepText = findViewById(IdResources.tv_step_2);
        compressSeekBar = findViewById(IdResources.seekBar);
        // The listener is attached before setProgress(100), so it also receives that first change
        // from the starting value.
        compressSeekBar.setOnSeekBarChangeListener(new CompressSeekListener(this));
        compressSeekBar.setMax(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // setMin exists only from Android 8 (API 26), so the guard keeps older devices from
            // calling a missing method.
            compressSeekBar.setMin(1);
        }
        // The range is set first, so 100 falls inside it and becomes the starting level.
        compressSeekBar.setProgress(100);
        // Shows 100 with the "%" sign to match the starting progress, before the user touches the
        // seek bar.
        stepText.setText(String.format(getResources().getString(ResourceIds.set_compression_pdf), 100, "%"));

        addFileButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        fileInfoCard.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    public final void showFile(FileItem selectedFile) {
        this.selectedFile = selectedFile;
        titleView.setText(selectedFile.name);
        // Shows the modification time formatted as "MMM dd, yyyy", then " | ", then the text from
        // formatFileSize.
        createDateView.setText(zzpg.formatDate(selectedFile.modifiedTime, "MMM dd, yyyy") + " | " + selectedFile.formatFileSize());
        // The card becomes visible only after a file has been shown.
        fileInfoCard.setVisibility(View.VISIBLE);
    }

    /**
     * Static entry point that lets code outside this class call showFile on a given activity.
     */
    public static void showFileOf(CompressActivity activity, FileItem item) {
        activity.showFile(item);
    }
}
