/*
 * A bottom sheet from which the user picks one or more PDF files. onCreateView inflates the layout
 * and caches its views in public fields, which the helper listener classes read directly.
 * onViewCreated builds a FileListAdapter in selection mode and starts PdfScanTask on a new thread.
 * It then wires the search, clear, back and done controls. The scan later fills the adapter on the
 * UI thread. Done hands the adapter's selection to callback, so the caller must assign callback
 * before the user can press it.
 */
package app.file.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.pdf.adapters.FileListAdapter;
import app.pdf.model.FileItem;
import app.pdftools.IdResources;
import app.pdftools.LayoutIds;

import java.util.ArrayList;
import java.util.List;

public class FilePickerSheet extends BottomSheetDialogFragment {

    public enum FileSelectMode {
        ENCRYPTION, DECRYPTION, ALL
    }

    public interface FilesSelectedCallback
    {
        void onFilesSelected(List<FileItem> selectedFiles);
    }

    /**
     * Assigned by whoever shows the sheet. DoneClickListener calls it with the selection.
     */
    public FilesSelectedCallback callback;
    public FileListAdapter adapter;

    public AppCompatTextView doneButton;
    public AppCompatImageView clearButton;
    public AppCompatEditText searchEdit;
    public CardView topCard;
    public AppCompatImageView backButton;
    public ProgressBar progressBar;
    public RecyclerView fileList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.bottom_select_file, container, false);
        topCard = (CardView) view.findViewById(IdResources.crv_top);
        searchEdit = (AppCompatEditText) view.findViewById(IdResources.edt_search);
        backButton = (AppCompatImageView) view.findViewById(IdResources.iv_back);
        clearButton = (AppCompatImageView) view.findViewById(IdResources.iv_clear_search);
        progressBar = (ProgressBar) view.findViewById(IdResources.progressBar);
        fileList = (RecyclerView) view.findViewById(IdResources.rcv_list_file);
        doneButton = (AppCompatTextView) view.findViewById(IdResources.tv_done);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = getContext();
        if (context != null) {
            adapter = new FileListAdapter(context, new ArrayList<FileItem>());
            adapter.selectionMode = true;

            Bundle arguments = getArguments();
            if (arguments != null) {
                // The default of 1 applies only when the key is missing; with no arguments bundle
                // at all, maxSelection keeps the adapter's own value.
                int maxSelect = arguments.getInt("max item select", 1);
                adapter.maxSelection = maxSelect;
            }
            fileList.setAdapter(adapter);
        }
        // Runs after the adapter is built above, since it assigns a field on it.
        adapter.itemClickListener = new SelectionListener(this);
        // The scan queries storage off the main thread and posts its results back through
        // runOnUiThread.
        new Thread(new PdfScanTask(this)).start();

        searchEdit.addTextChangedListener(new SearchWatcher(this));
        clearButton.setOnClickListener(new ClearSearchListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        doneButton.setOnClickListener(new DoneClickListener(this));
    }


}
