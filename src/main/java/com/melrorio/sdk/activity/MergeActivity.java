/*
 * Collects several PDFs in a reorderable list and merges them under a chosen name. Files from
 * showFileChooser are appended both to selectedFiles and to the adapter's allItems, and the
 * adapter is built over selectedFiles. Done reads selectedFiles in order and passes the paths to
 * MergeStartListener through a save dialog. onBackPressed asks before leaving once any file has
 * been added.
 */
package com.melrorio.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melrorio.sdk.reader.PDFViewerActivity;

import app.pdftools.IdResources;
import app.pdftools.LayoutIds;
import app.pdftools.ResourceIds;
import app.pdf.adapters.FileListAdapter;
import app.pdf.dialog.DialogHelper;
import app.pdf.listeners.MergeAdapterListener;
import app.pdf.listeners.MergeDismissListener;
import app.pdf.listeners.MergeDragCallback;
import app.pdf.listeners.MergeItemListener;
import app.pdf.listeners.MergeStartListener;
import app.pdf.listeners.PdfSelectActivity;
import app.pdf.model.FileItem;
import app.pdf.permission.PermissionActivity;
import app.file.picker.FilePickerSheet;
import app.pdf.ViewAnimator;

import java.util.ArrayList;
import java.util.List;

public class MergeActivity extends PdfSelectActivity implements View.OnClickListener {

    public FloatingActionButton addFileButton;
    public CardView topCard;
    public AppCompatImageView backButton;
    public AppCompatImageView doneButton;
    public AppCompatImageView infoButton;
    public AppCompatImageView removeSuggestButton;
    public LinearLayout suggestLayout;

    /**
     * Handed to the FileListAdapter constructor; the done button and onBackPressed both read it.
     */
    public List<FileItem> selectedFiles = new ArrayList<>();
    public FileListAdapter adapter;
    public RecyclerView fileRecycler;
    /**
     * Attached to fileRecycler with a MergeDragCallback in onCreate.
     */
    public ItemTouchHelper itemTouchHelper;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdResources.iv_remove_suggest) {
            ViewAnimator.instance.collapse(suggestLayout);
        } else if (id == IdResources.iv_add_file) {
            showFileChooser(-1, null, new FilePickerSheet.FilesSelectedCallback() {
                @Override
                public void onFilesSelected(List<FileItem> items) {
                    // The same items go into both selectedFiles and the adapter's allItems, so
                    // what is listed and what gets merged start out in step.
                    selectedFiles.addAll(items);
                    FileListAdapter fileListAdapter = getAdapterOf(MergeActivity.this);
                    fileListAdapter.allItems.addAll(items);
                    // Refreshes the whole list after new files are appended.
                    fileListAdapter.notifyDataSetChanged();
                }
            });
        } else if (id == IdResources.iv_back) {
            onBackPressed();
        } else if (id == IdResources.iv_done) {
            // An empty selection shows a message and no dialog opens.
            if (selectedFiles.isEmpty()) {
                Toast.makeText(this, getString(ResourceIds.choose_at_least), Toast.LENGTH_SHORT).show();
                return;
            }
            ArrayList<String> filePaths = new ArrayList<>();
            // Paths are taken in the current order of selectedFiles.
            for (FileItem entry : selectedFiles) {
                filePaths.add(entry.filePath);
            }
            // The default name is the merge string, an underscore, then epoch milliseconds.
            String fileName = getString(ResourceIds.merge) + "_" + System.currentTimeMillis();
            DialogHelper.Builder builder = new DialogHelper.Builder(this);
            builder.fileName = fileName;
            builder.message = getResources().getString(ResourceIds.merge_pdf);
            String positiveText = getResources().getString(ResourceIds.save);

            // The path list is built at click time, so later reordering does not reach this
            // listener.
            MergeStartListener positiveListener = new MergeStartListener(this, filePaths);
            builder.positiveText = positiveText;
            builder.positiveListener = positiveListener;

            String negativeText = getResources().getString(android.R.string.cancel);

            MergeDismissListener negativeListener = new MergeDismissListener(this);
            builder.negativeText = negativeText;
            builder.negativeListener = negativeListener;

            builder.build().show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_merge_file);
        topCard = findViewById(IdResources.card_top);
        addFileButton = findViewById(IdResources.iv_add_file);

        backButton = findViewById(IdResources.iv_back);
        doneButton = findViewById(IdResources.iv_done);
        infoButton = findViewById(IdResources.iv_info);
        removeSuggestButton = findViewById(IdResources.iv_remove_suggest);
        suggestLayout = findViewById(IdResources.ln_suggest);
        fileRecycler = findViewById(IdResources.rcv_list_file);
        // The adapter is created here, over selectedFiles, with its checkbox and swipe flags set.
        fileRecycler.setAdapter(getOrCreateAdapter());

        itemTouchHelper = new ItemTouchHelper(new MergeDragCallback(this));
        itemTouchHelper.attachToRecyclerView(fileRecycler);

        addFileButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        removeSuggestButton.setOnClickListener(this);

        // The drag and click listeners are set after the adapter exists; getAdapterOf returns the
        // instance already attached to fileRecycler.
        FileListAdapter fileListAdapter = getAdapterOf(MergeActivity.this);
        fileListAdapter.dragListener = new MergeAdapterListener(this);
        fileListAdapter.itemClickListener = new MergeItemListener(this);
    }

    /**
     * Lazily builds the one adapter instance; showCheckbox and swipeEnabled are set only on that
     * first call.
     */
    public final FileListAdapter getOrCreateAdapter() {
        if (adapter == null) {
            adapter = new FileListAdapter(this, selectedFiles);
            adapter.showCheckbox = true;
            adapter.swipeEnabled = true;
        }
        return adapter;
    }

    public static FileListAdapter getAdapterOf(MergeActivity activity) {
        return activity.getOrCreateAdapter();
    }

    /**
     * Static helper that opens the PDF at the given path in PDFViewerActivity.
     */
    public static void openPdf(MergeActivity activity, String path) {
        PDFViewerActivity.start(activity, PDFViewerActivity.createFileModel(activity, path));
    }

    @Override
    public void onBackPressed() {
        // Once any file has been added, leaving needs confirmation; the activity finishes only if
        // the discard callback reports true.
        if (!selectedFiles.isEmpty()) {
            showDiscardDialog(new PermissionActivity.DiscardCallback() {
                @Override
                public void onResult(boolean shouldDiscard) {
                    if (shouldDiscard) {
                        finish();
                    }
                }
            });
        } else {
            // With no files there is nothing to lose, so the activity finishes at once.
            finish();
        }
    }
}
