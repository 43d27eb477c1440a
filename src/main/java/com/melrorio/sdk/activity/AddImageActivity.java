/*
 * Screen where the user picks one PDF and a set of images, drags the images into order and
 * confirms to save them. onCreate binds the views and registers this activity as the click
 * listener for six of them, and onClick dispatches on the view id. The chosen file lives in
 * selectedFile and the images in the adapter's items list. onBackPressed checks both before
 * leaving, and the done branch checks both before it opens the save dialog.
 */
package com.melrorio.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.google.android.gms.internal.ads.zzpg;
import com.melrorio.sdk.photopicker.PickImageActivity;
import com.melrorio.sdk.reader.PDFViewerActivity;

import app.pdftools.IdResources;
import app.pdftools.LayoutIds;
import app.pdf.sdk.StringIds;
import app.pdf.listeners.AddImagesListener;
import app.pdf.listeners.ImageAddDismissListener;
import app.pdf.listeners.PdfSelectActivity;
import app.pdf.listeners.ReorderCallback;
import app.pdf.adapters.ImageAdapter;
import app.pdf.dialog.DialogHelper;
import app.pdf.model.FileItem;
import app.pdf.permission.PermissionActivity;
import app.pdf.ViewAnimator;
import app.file.picker.FilePickerSheet;
import app.text.format.StringFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class AddImageActivity extends PdfSelectActivity implements View.OnClickListener {
    public CardView cardFileInfo;
    public CardView cardTop;
    public ConstraintLayout contentLayout;
    public AppCompatImageView fileIcon;
    public AppCompatTextView fileTitleText;
    public AppCompatImageView addFileButton;
    public AppCompatImageView addImageButton;
    public AppCompatImageView backButton;
    public RecyclerView photoRecyclerView;
    public AppCompatImageView doneButton;
    public AppCompatImageView infoButton;
    public ItemTouchHelper itemTouchHelper;
    public ImageAdapter photoAdapter;
    public AppCompatTextView fileCreateDateText;
    public AppCompatImageView removeSuggestButton;
    /**
     * Set only by the file chooser callback. Null means no PDF is chosen; that blocks the done
     * action and, when no images are listed either, lets back leave without a prompt.
     */
    public FileItem selectedFile;
    public LinearLayout suggestLayout;
    public AppCompatTextView stepOneText;
    public AppCompatTextView stepTwoText;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_add_image);
        this.cardFileInfo = findViewById(IdResources.card_file_info);
        this.cardTop = findViewById(IdResources.card_top);
        this.contentLayout = findViewById(IdResources.content);
        this.fileIcon = findViewById(IdResources.file_icon);
        this.addFileButton = findViewById(IdResources.iv_add_file);
        this.addImageButton = findViewById(IdResources.iv_add_image);
        this.backButton = findViewById(IdResources.iv_back);
        this.doneButton = findViewById(IdResources.iv_done);
        this.infoButton = findViewById(IdResources.iv_info);
        this.removeSuggestButton = findViewById(IdResources.iv_remove_suggest);
        this.suggestLayout = findViewById(IdResources.ln_suggest);
        this.photoRecyclerView = findViewById(IdResources.rcv_photo);
        this.fileCreateDateText = findViewById(IdResources.tv_file_create_date);
        this.fileTitleText = findViewById(IdResources.tv_file_title);
        this.stepOneText = findViewById(IdResources.tv_step_1);
        this.stepTwoText = findViewById(IdResources.tv_step_2);
        // The adapter comes from getPhotoAdapter, so the list, the image picker callback and the
        // back and done checks all share one instance.
        this.photoRecyclerView.setAdapter(getPhotoAdapter());
        // Drag behaviour comes from ReorderCallback, which is built with this activity; the touch
        // helper only takes effect once it is attached to the list.
        this.itemTouchHelper = new ItemTouchHelper(new ReorderCallback(this));
        this.itemTouchHelper.attachToRecyclerView(this.photoRecyclerView);
        // Each registered view sends its taps to onClick, which tells them apart by id.
        this.addFileButton.setOnClickListener(this);
        this.removeSuggestButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.cardFileInfo.setOnClickListener(this);
        this.addImageButton.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
    }

    /**
     * Creates the adapter with an empty list on the first call, so callers never get null after
     * that.
     */
    public final ImageAdapter getPhotoAdapter() {
        if (this.photoAdapter == null) {
            this.photoAdapter = new ImageAdapter(this, new ArrayList());
        }
        return this.photoAdapter;
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving if any image is listed or a file is chosen; with neither, the screen
        // closes at once.
        if (!getPhotoAdapter().items.isEmpty() || this.selectedFile != null) {
            showDiscardDialog(new PermissionActivity.DiscardCallback() {
                @Override
                public void onResult(boolean discard) {
                    // Only a confirmed discard closes the screen; otherwise the user stays with
                    // the selection unchanged.
                    if (discard) {
                        AddImageActivity.this.finish();
                    }
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        FileItem fileItem;
        int id = v.getId();
        if (id == IdResources.iv_remove_suggest) {
            ViewAnimator.Fader.collapse(this.suggestLayout);
        } else if (id == IdResources.iv_add_file) {
            showFileChooser(1, null, new FilePickerSheet.FilesSelectedCallback() {
                @Override
                public void onFilesSelected(List<FileItem> files) {
                    // Only the first returned file is used. An empty result, or a file for which
                    // checkEncrypted returns true, leaves the previous selection and card as they
                    // were.
                    if (!files.isEmpty() && !AddImageActivity.this.checkEncrypted(files.get(0), true)) {
                        AddImageActivity.this.selectedFile = files.get(0);
                        AddImageActivity.this.fileTitleText.setText(AddImageActivity.this.selectedFile.name);
                        // The subtitle joins the modification time, formatted with the pattern
                        // "MMM dd, yyyy", and the file size, separated by " | ".
                        AddImageActivity.this.fileCreateDateText.setText(zzpg.formatDate(AddImageActivity.this.selectedFile.modifiedTime, "MMM dd, yyyy") + " | " + AddImageActivity.this.selectedFile.formatFileSize());
                        AddImageActivity.this.cardFileInfo.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (id == IdResources.iv_back) {
            onBackPressed();
        } else if (id == IdResources.card_file_info && (fileItem = this.selectedFile) != null) {
            PDFViewerActivity.start(this, PDFViewerActivity.createFileModel(this, fileItem.filePath));
        } else if (id == IdResources.iv_add_image) {
            // Picked images are appended to the existing list, so repeated picks add up.
            // notifyDataSetChanged redraws the whole list.
            PickImageActivity.start(this, 1, 1000, results -> {
                ImageAdapter adapter = getPhotoAdapter();
                adapter.items.addAll(results);
                adapter.notifyDataSetChanged();
            });
        } else if (id == IdResources.iv_done) {
            int message;
            // The file is checked before the images, so when both are missing the toast asks for
            // the PDF.
            if (this.selectedFile == null) {
                message = StringIds.please_select_pdf_file;
            } else if (getPhotoAdapter().items == null || getPhotoAdapter().items.isEmpty()) {
                message = StringIds.please_select_image;
            } else {
                // The dialog tag is "AddImage_" followed by the current time in milliseconds,
                // which gives a new tag on each confirm.
                String tag = StringFormatUtils.newBuilderOfString("AddImage_").append(System.currentTimeMillis()).toString();
                DialogHelper.Builder builder = new DialogHelper.Builder(this);
                // The dialog cannot be cancelled, so it closes only through save or cancel.
                builder.cancelable = false;
                // Only a name is asked for; the images are added without a password.
                builder.editable = false;
                builder.tag = tag;
                builder.title = getResources().getString(StringIds.add_image);
                String string = getResources().getString(StringIds.save);
                // The save listener receives the chosen file's path and the adapter's current
                // items.
                AddImagesListener positiveButtonListener = new AddImagesListener(this, this.selectedFile.filePath, getPhotoAdapter().items);
                builder.positiveText = string;
                builder.positiveListener = positiveButtonListener;
                String string2 = getResources().getString(android.R.string.cancel);
                ImageAddDismissListener negativeButtonListener = new ImageAddDismissListener(this);
                builder.negativeText = string2;
                builder.negativeListener = negativeButtonListener;
                builder.build().show();
                // Returning here skips the toast below, which runs only for the two validation
                // failures.
                return;
            }
            // Shows whichever of the two validation messages was chosen above.
            Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show();
        }
    }
}
