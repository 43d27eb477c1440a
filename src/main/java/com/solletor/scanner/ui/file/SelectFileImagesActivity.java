/*
 * Lets the user pick pages of the session's current document in a two-column grid and act on them:
 * build a PDF, email or share the document, delete pages or the whole document, or export the
 * picked pages. The grid adapter reports each change of selection through onSelectionChanged,
 * which stores the list in selectedImages and shows or hides unenableMask. Every action button
 * reads that list and returns early while the mask is visible. Page deletion returns through
 * onImagesDeleted and whole-document deletion through a separate result handler. Results go back
 * to other screens through the shared ScanSessionState singleton.
 */
package com.solletor.scanner.ui.file;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.camera.CameraCore2Activity;
import com.solletor.scanner.ui.pdf.ImagesPdfPreviewActivity;

import app.base.BaseActivity;
import app.dialog.DeleteFilesDialog;
import app.dialog.DeleteImagesDialog;
import app.dialog.DeleteNestedFileDialog;
import app.dialog.FileEmailDialog;
import app.dialog.RenameFileDialog;
import app.dialog.ShareDialog;
import app.model.ActivityNavigator;
import app.model.ExportQueue;
import app.model.ScanSessionState;
import app.adapter.DeleteResultHandler;
import app.adapter.FileMenuHandler;
import app.adapter.FileOptionsHandler;
import app.adapter.ImagePagesAdapter;
import app.adapter.SelectImageAdapter;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

public class SelectFileImagesActivity extends BaseActivity
                                        implements DeleteImagesDialog.OnImagesDeletedListener,
                                        DeleteNestedFileDialog.DeleteNestedFileListener,
                                        RenameFileDialog.RenameListener,
                                        ImagePagesAdapter.OnAddPageListener,
                                        SelectImageAdapter.ImageSelectionListener {


    public DocFile currentFile;
    /**
     * Stays -1 when the intent has no "default_select" extra. Any other value is a page index that
     * initData selects in the adapter before the user touches anything.
     */
    public int defaultSelect = -1;
    public FileEmailDialog emailDialog;
    public DeleteFilesDialog deleteFileDialog;
    public ShareDialog shareDialog;
    public DeleteImagesDialog deleteImagesDialog;
    public SelectImageAdapter imagesAdapter;
    /**
     * Starts empty. onSelectionChanged then replaces it with the list the adapter hands over, by
     * reference and not as a copy.
     */
    public List<DocImage> selectedImages = new ArrayList<>();

    public RelativeLayout bottomLayout;
    public LinearLayout centerLayout;
    public RelativeLayout deleteButton;
    public View divider;
    public RelativeLayout emailButton;
    public RecyclerView imageList;
    public RelativeLayout pdfButton;
    public RelativeLayout saveButton;
    public TextView selectAllText;
    public TextView selectDoneText;
    public RelativeLayout selectLayout;
    public TextView selectTitleText;
    public RelativeLayout shareButton;
    /**
     * Visible while nothing is selected. The PDF, email, share, delete and save handlers all
     * return at once while it shows, so its visibility is the gate for every action.
     */
    public View unenableMask;
    public LinearLayout wholeLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_file_image;
    }

    @Override
    public void initView() {
        this.bottomLayout = (RelativeLayout) findViewById(R.id.bottom);
        this.centerLayout = (LinearLayout) findViewById(R.id.center);
        this.deleteButton = (RelativeLayout) findViewById(R.id.delete);
        this.divider = findViewById(R.id.divider);
        this.emailButton = (RelativeLayout) findViewById(R.id.email);
        this.imageList = (RecyclerView) findViewById(R.id.list);
        this.pdfButton = (RelativeLayout) findViewById(R.id.pdf);
        this.saveButton = (RelativeLayout) findViewById(R.id.save);
        this.selectAllText = (TextView) findViewById(R.id.select_all);
        this.selectDoneText = (TextView) findViewById(R.id.select_done);
        this.selectLayout = (RelativeLayout) findViewById(R.id.select_layout);
        this.selectTitleText = (TextView) findViewById(R.id.select_title);
        this.shareButton = (RelativeLayout) findViewById(R.id.share);
        this.unenableMask = findViewById(R.id.unenable);
        this.wholeLayout = (LinearLayout) findViewById(R.id.whole);
    }

    @Override
    public void initData() {
        // Resets cropMode to 0 each time this screen is set up.
        ScanSessionState.getInstance().cropMode = 0;
        this.currentFile = ScanSessionState.getInstance().getCurrentFolder();
        // With no current document there is nothing to list, so the activity closes before any
        // view is wired.
        if (this.currentFile == null) {
            finish();
            return;
        }
        this.defaultSelect = getIntent().getIntExtra("default_select", -1);
        this.imagesAdapter = new SelectImageAdapter(this, this.currentFile.getImages());
        this.imagesAdapter.setListener(this);
        this.imageList.setLayoutManager(new UniformGridLayoutManager(this, 2));
        this.selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View v) {
                // Decides by comparing sizes, not by the label's tag. With 5 of 5 pages picked a
                // tap clears the selection; with 2 of 5 it selects all.
                if (selectedImages.size() >= currentFile.getImages().size()) {
                    if (imagesAdapter != null) {
                        imagesAdapter.clearSelection();
                    }
                } else if (imagesAdapter != null) {
                    imagesAdapter.selectAllImages();
                }
            }
        });

        this.pdfButton.setOnClickListener(new View.OnClickListener() { 
            @Override 
            public void onClick(View v) {
                if (unenableMask.getVisibility() == View.VISIBLE) {
                    return;
                }

                // Clears before copying so the preview receives exactly the current selection,
                // with nothing left over from an earlier visit.
                ScanSessionState.getInstance().editImages.clear();
                ScanSessionState.getInstance().editImages.addAll(selectedImages);
                Intent intent = new Intent();
                // The PDF preview gets the document's file name under "default_name".
                intent.putExtra("default_name", currentFile.getFileName());
                ActivityNavigator.getInstance().startActivityWithIntent(SelectFileImagesActivity.this, ImagesPdfPreviewActivity.class, intent);
            }
        });
        this.imageList.setAdapter(this.imagesAdapter);
        if (this.defaultSelect != -1) {
            this.imagesAdapter.selectImageAt(this.defaultSelect);
            // Called directly after the preselection so the title, mask and select-all label match
            // the preselected page from the start.
            onSelectionChanged(this.imagesAdapter.getSelectedImages());
        }
        this.selectDoneText.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.top_in, R.anim.top_out);
            }
        });

        this.emailButton.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View v) {
                if (unenableMask.getVisibility()==View.VISIBLE) {
                    return;
                }

                // Email works on the session's current document as a whole, not on selectedImages.
                DocFile selectedFile = ScanSessionState.getInstance().getCurrentFolder();
                // Any earlier email dialog is cancelled and dropped, so at most one is on screen.
                if (emailDialog != null) {
                    if (emailDialog.isDialogShowing()) {
                        emailDialog.cancel();
                    }
                    emailDialog = null;
                }
                emailDialog = new FileEmailDialog(SelectFileImagesActivity.this);
                emailDialog.listener = new FileOptionsHandler(SelectFileImagesActivity.this);
                emailDialog.file = selectedFile;
                emailDialog.dialog.show();
            }
        });

        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View v) {
                if (unenableMask.getVisibility()==View.VISIBLE) {
                    return;
                }

                // Like email, share sends the whole current document and replaces any dialog still
                // open.
                DocFile selectedFile = ScanSessionState.getInstance().getCurrentFolder();
                if (shareDialog != null) {
                    if (shareDialog.isDialogShowing()) {
                        shareDialog.cancel();
                    }
                    shareDialog = null;
                }
                shareDialog = new ShareDialog(SelectFileImagesActivity.this);
                shareDialog.listener = new FileMenuHandler(SelectFileImagesActivity.this);
                shareDialog.file = selectedFile;
                shareDialog.dialog.show();
            }
        });

        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View v) {
                if (unenableMask.getVisibility()==View.VISIBLE) {
                    return;
                }

                if (selectedImages==null || selectedImages.size()<=0) {
                    return;
                }
                // all pages selected: delete the whole file instead of single pages
                if (selectedImages.size()==currentFile.getImages().size()) {
                    currentFile.getFolderId();
                    DocFile folder = currentFile;
                    if (deleteFileDialog != null) {
                        if (deleteFileDialog.isDialogShowing()) {
                            deleteFileDialog.dismissDialog();
                        }
                        deleteFileDialog = null;
                    }
                    // The whole document goes to DeleteFilesDialog as a one-element list. Its
                    // result reaches a DeleteResultHandler, not this activity's onImagesDeleted.
                    deleteFileDialog = new DeleteFilesDialog(SelectFileImagesActivity.this);
                    deleteFileDialog.listener = new DeleteResultHandler(SelectFileImagesActivity.this);
                    ArrayList<DocFile> files = new ArrayList<>();
                    files.add(folder);
                    deleteFileDialog.showFiles(files);
                    return;
                }

                // An earlier dialog may still be open. Whether it shows is read from its inner
                // Dialog, and a null Dialog counts as not showing.
                if (deleteImagesDialog != null) {
                    boolean isDialogShowing = false;
                    if (deleteImagesDialog != null) {
                        Dialog dialog = deleteImagesDialog.dialog;
                        if (dialog != null) {
                            isDialogShowing = dialog.isShowing();
                        } else {
                            isDialogShowing = false;
                        }
                    }
                    if (isDialogShowing) {
                        deleteImagesDialog.dismissDialog();
                    }

                    deleteImagesDialog = null;
                }
                deleteImagesDialog = new DeleteImagesDialog(SelectFileImagesActivity.this);
                // With this activity as listener, a partial delete ends in onImagesDeleted.
                deleteImagesDialog.listener = SelectFileImagesActivity.this;
                deleteImagesDialog.showDelete(currentFile, selectedImages);
            }
        });


        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override 
            public void onClick(View v) {
                if (unenableMask.getVisibility()==View.VISIBLE) {
                    return;
                }
                if (selectedImages==null || selectedImages.size()<=0) {
                    return;
                }
                // Exports only the selected pages and passes this activity's handler.
                // handleMessage2 in this class does nothing, so messages the export sends to it
                // leave the screen unchanged.
                ExportQueue.startExport(SelectFileImagesActivity.this, selectedImages, getHandler(), currentFile);
            }
        });
    }

    // Called by SelectImageAdapter (which casts its listener to this activity).
    public void onSelectionChanged(List<DocImage> images) {
        this.selectedImages = images;
        if (this.selectedImages.size()>0) {
            this.unenableMask.setVisibility(View.GONE);
            // With 3 pages picked the title reads "3" followed by the localized "Selected".
            this.selectTitleText.setText(this.selectedImages.size() + " " + getString(R.string.Selected));
        } else {
            this.unenableMask.setVisibility(View.VISIBLE);
            this.selectTitleText.setText(getString(R.string.Select));
        }
        // Matches when every page is picked. A document with no pages and an empty selection also
        // gives 0 == 0, which shows "Deselect All".
        if (this.selectedImages.size() == this.currentFile.getImages().size()) {
            this.selectAllText.setText(getResources().getString(R.string.Deselect_All));
            // The tag records the label's state, but the select-all listener in this class goes by
            // list sizes instead.
            this.selectAllText.setTag("unselect");
            return;
        }
        this.selectAllText.setText(getString(R.string.Select_All));
        this.selectAllText.setTag(getString(R.string.Select));
    }

    @Override
    public void handleMessage2(Message msg) {
    }


    @Override
    public void onImagesDeleted(DocFile folder) {
        // The toast goes through runOnUiThread so it is shown on the main thread whichever thread
        // delivers this callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), getString(R.string.Delete_Success), Toast.LENGTH_SHORT).show();
            }
        });
        // Stores the updated document as current so the screen below reads its state after the
        // delete. RESULT_OK tells the caller that pages changed.
        ScanSessionState.getInstance().setCurrentFolder(folder);
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void onFileDeleted(DocFile file) {
        // After the whole document is deleted, the returned file is recorded as the selected
        // folder and cropIndex is set to 2 before leaving with the top slide.
        ScanSessionState.getInstance().setSelectedFolder(file);
        ScanSessionState.getInstance().cropIndex = 2;
        finish();
        overridePendingTransition(R.anim.top_in, R.anim.top_out);
    }

    @Override
    public void onResume() {
        // Puts cropIndex back to 2 on every resume. The 3 set by onAddPage therefore lasts only
        // until this screen comes back to the front.
        ScanSessionState.getInstance().cropIndex = 2;
        super.onResume();
    }

    @Override
    public void onAddPage() {
        // cropIndex 3 is set before the camera opens, and the camera slides in from the bottom.
        ScanSessionState.getInstance().cropIndex = 3;
        ActivityNavigator.getInstance().startActivity(this, CameraCore2Activity.class);
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }

    @Override
    public void onRenamed(String newFilePath) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
