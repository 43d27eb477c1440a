package com.melrorio.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.zzpg;
import com.melrorio.sdk.reader.PDFViewerActivity;

import app.pdftools.IdResources;
import app.pdftools.LayoutIds;
import app.pdftools.ResourceIds;
import app.pdf.FileUtils;
import app.pdf.adapters.SuccessFileAdapter;
import app.pdf.listeners.SuccessOpenListener;
import app.pdf.listeners.SuccessShareListener;
import app.pdf.model.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

/**
 * The class that makes the operations of the screen
 * when the processes on the files are successfully completed.
 * It contains information about the final state of the file(path, name etc.)
 */
public class SuccessActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Paths of the result files; filled before the activity is started.
     */
    public static List<String> pendingFiles = new ArrayList<>();

    public RecyclerView fileRecycler;
    public CardView cardFileInfo;
    public AppCompatTextView tvFileCreateDate, tvFileTitle, tvDone, tvPath;
    public AppCompatImageView fileIcon, ivSuccess, ivClose, ivShare;
    public ConstraintLayout content;
    public SuccessFileAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_tool_success);

        cardFileInfo = findViewById(IdResources.card_file_info);
        content = findViewById(IdResources.content);
        fileIcon = findViewById(IdResources.file_icon);
        ivClose = findViewById(IdResources.iv_close);
        ivShare = findViewById(IdResources.iv_share);
        ivSuccess = findViewById(IdResources.iv_success);
        fileRecycler = findViewById(IdResources.rcv_file);
        tvDone = findViewById(IdResources.tv_done);
        tvFileCreateDate = findViewById(IdResources.tv_file_create_date);
        tvFileTitle = findViewById(IdResources.tv_file_title);

        tvPath = findViewById(IdResources.tv_path);
        // pendingFiles must be filled before launch, as openSuccessScreen does; with an empty list
        // get(0) throws. Only the first result's folder is shown.
        String createdAt = getString(ResourceIds.file_created_at) + ": " + new File(pendingFiles.get(0)).getParentFile().getPath();
        tvPath.setText(createdAt);

        for (String file : getFileAdapter().items) {
            // Scan each result file.
            FileUtils.scanFile(this, file, null);
        }

        // A single PDF result is shown as a card instead of a list.
        fileRecycler.setAdapter(getFileAdapter());
        // getExtension keeps the case, so "scan.PDF" does not match and the list stays visible.
        // Two or more results always use the list.
        if (getFileAdapter().items.size() == 1 && "pdf".equals(FilenameUtils.getExtension(getFileAdapter().items.get(0)))) {
            cardFileInfo.setVisibility(View.VISIBLE);
            fileRecycler.setVisibility(View.GONE);

            File file = new File(getFileAdapter().items.get(0));
            tvFileTitle.setText(FilenameUtils.getBaseName(file.getPath()));
            // The subtitle reads "<date> | <size>".
            tvFileCreateDate.setText(zzpg.formatDate(file.lastModified(), "MMM dd, yyyy")
                    + " | " + FileItem.formatSize(file.length()));
            cardFileInfo.setVisibility(View.VISIBLE);
        }

        getFileAdapter().shareListener = new SuccessShareListener(SuccessActivity.this);

        getFileAdapter().openListener = new SuccessOpenListener(SuccessActivity.this);

        ivClose.setOnClickListener(this);
        cardFileInfo.setOnClickListener(this);
        ivShare.setOnClickListener(this);
    }

    /**
     * Starts the activity.
     *
     * @param context context is the current context to make the call.
     */
    public static void launch(Context context) {
        // No extras are sent; the results travel through the static pendingFiles.
        context.startActivity(new Intent(context, SuccessActivity.class));
    }

    /**
     * Creates the adapter on first use.
     *
     * @return the adapter for the result files.
     */
    public final SuccessFileAdapter getFileAdapter() {
        // onCreate and onClick share this one adapter, built from pendingFiles on first use.
        if (adapter == null) {
            adapter = new SuccessFileAdapter(this, pendingFiles);
        }

        return adapter;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdResources.iv_share) { // SHARE
            // Share and open always act on the first result only. Share labels it by its extension,
            // as the list's share buttons do.
            String first = getFileAdapter().items.get(0);
            zzpg.shareFile(new File(first), SuccessActivity.this, "pdf".equals(FilenameUtils.getExtension(first)) ? "application/pdf" : "image/png");
        } else if (id == IdResources.card_file_info) {  // OPEN PDF
            PDFViewerActivity.start(SuccessActivity.this, PDFViewerActivity.createFileModel(SuccessActivity.this, getFileAdapter().items.get(0)));
        } else if (id == IdResources.iv_close) {    // GO BACK
            this.finish();
        }
    }

    /**
     * @param context context is the activity used to open the viewer.
     * @param file    It is the path of the file to be opened with the PDF viewer.
     */
    public static void openPdfViewer(SuccessActivity context, String file) {
        // Opens the viewer the same way a click on the file card does.
        PDFViewerActivity.start(context, PDFViewerActivity.createFileModel(context, file));
    }
}
