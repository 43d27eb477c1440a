/*
 * Shows the pages of the document held in ScanSessionState.currentFolder as a two-column grid and
 * offers rename, sort, page selection, adding pages, PDF export, save, share, email and print for
 * it. refreshFile re-reads the session document and re-sorts it by the saved image sort mode; each
 * reload path goes through it before the adapter gets the new page list, including the delayed
 * reload broadcast, activity results, new intents and handler messages. Dialogs report back
 * through the listener interfaces this activity implements, and background work reports through
 * handleMessage2 message codes. After most changes a MESSAGE_FILE_FRAGMENT_RELOAD local broadcast
 * tells other screens to reload their lists.
 */
package com.solletor.scanner.ui.file;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.app.Activity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.print.PrintHelper;
import androidx.recyclerview.widget.RecyclerView;

import b.z.AppUtils;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.data.Profile;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.camera.CameraCore2Activity;
import com.solletor.scanner.ui.main.HomeActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.google.android.gms.ads.AdView;

import app.adapter.AdLoadRunnable;
import app.adapter.ImagePagesAdapter;
import app.adapter.PdfExportCallback;
import app.adapter.SlideInAnimationListener;
import app.adapter.ViewSwapAnimationListener;
import app.base.BaseActivity;
import app.text.format.StringFormatUtils;
import app.billing.SubscriptionManager;
import app.dialog.DeleteFilesDialog;
import app.dialog.FileEmailDialog;
import app.dialog.FileMoreMenu;
import app.dialog.ProgressDialog2;
import app.dialog.RenameFileDialog;
import app.dialog.RenameInFolderDialog;
import app.dialog.ShareDialog;
import app.dialog.SortFileDetailDialog;
import app.model.ActivityNavigator;
import app.model.ConfigPreferences;
import app.model.ExportQueue;
import app.model.LocalBroadcaster;
import app.model.ScanSessionState;
import app.model.StorageHelper;
import app.pdf.listener.PdfCreator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

/**
 * Acts as the host for every dialog it opens and for the page adapter, so callbacks such as
 * onRenamed, onFilesDeleted, the share and email callbacks and onAddPage land here.
 */
public class FileDetailActivity extends BaseActivity
        implements DeleteFilesDialog.OnFilesDeletedListener, RenameFileDialog.RenameListener,
        FileMoreMenu.FileDetailHost, FileEmailDialog.EmailOptionListener,
        ShareDialog.ShareListener, SortFileDetailDialog.SortFileDetailListener,
        ImagePagesAdapter.OnAddPageListener, ImagePagesAdapter.ImageDetailHost {

    /**
     * View references bound in initView; initData reads them, so they must be bound before
     * initData runs.
     */
    public RelativeLayout addLayout;
    public ImageView backButton;
    public LinearLayout bottomLayout;
    public LinearLayout centerLayout;
    public ImageView editNameButton;
    public ImageView editNameButtonAlt;
    public LinearLayout emailLayout;
    public TextView fileNameView;
    public RelativeLayout fileTitleLayout;
    public ImageView cropAllImage;
    public TextView leftTextView;
    public RecyclerView imageList;
    public LinearLayout moreLayout;
    public LinearLayout pdfLayout;
    public LinearLayout rotateLayout;
    public LinearLayout saveLayout;
    public ImageView selectImage;
    public TextView selectAllView;
    public TextView selectDoneView;
    public RelativeLayout selectLayout;
    public LinearLayout shareLayout;
    public ImageView sortButton;
    public TextView titleView;
    public LinearLayout topLayout;
    public TextView pdfTextView;
    public LinearLayout wholeLayout;
    /**
     * Grid adapter; its images list also carries the adapter's placeholderImage tile, which is
     * appended once in initData and restored when selection mode ends.
     */
    public ImagePagesAdapter imageAdapter;
    public ProgressDialog2 progressDialog;
    public DeleteFilesDialog deleteDialog;
    public FileEmailDialog fileMenuDialog;
    /**
     * Local reference to the session document, reassigned by refreshFile and the reload receiver
     * rather than kept as a separate copy.
     */
    public DocFile currentFile;
    /**
     * Set in onResume from the PDF label's text; the more menu reads it to decide which of its
     * items to show.
     */
    public boolean isPdfPreview;
    public FileMoreMenu moreDialog;
    /**
     * Output target and creator of the last exportPdf run, stored so they stay reachable after the
     * call returns.
     */
    public File pdfFile;
    public PdfCreator pdfCreator;
    public ShareDialog folderDialog;
    public SortFileDetailDialog sortDialog;
    /**
     * Registered in initData for MESSAGE_REFRESH_FILE_DETAIL and unregistered in onDestroy; each
     * broadcast schedules one reload on the activity handler 1000 ms later.
     */
    public BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Drops Fresco's cached images first so pages whose files changed under the
                    // same path are decoded again instead of being served from the cache.
                    clearImageCache(FileDetailActivity.this);
                    currentFile = ScanSessionState.getInstance().currentFolder;
                    refreshFile();
                    if (imageAdapter != null) {
                        imageAdapter.updateImages(currentFile.getImages());
                    }
                    // Passes the change on so the file list screen reloads as well.
                    StringFormatUtils.sendLocalBroadcast("MESSAGE_FILE_FRAGMENT_RELOAD",
                            LocalBroadcaster.getInstance(FileDetailActivity.this).broadcastManager);
                }
            }, 1000L);
        }
    };
    /**
     * Pages to print; handleMessage2 prints each one on message 1 and does nothing for that
     * message while the list is empty.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();

    // Clears Fresco's memory caches, then all of its caches.
    public static void clearImageCache(FileDetailActivity activity) {
        ImagePipeline imagePipeline = ImagePipelineFactory.getInstance().getImagePipeline();
        imagePipeline.clearMemoryCaches();
        imagePipeline.clearCaches();
    }

    @Override
    public void initData() {
        // Mode 0 is the normal view; the select button refuses to open while it is 1 and
        // select-done only acts while it is not 0.
        ScanSessionState.getInstance().cropMode = 0;
        DocFile docFile = ScanSessionState.getInstance().currentFolder;
        this.currentFile = docFile;
        // Without a session document there is nothing to show, so the activity closes before any
        // listener or adapter is set up.
        if (docFile == null) {
            finish();
            return;
        }
        getIntent().getBooleanExtra("from_add", false);
        getIntent().getBooleanExtra("auto_in", false);
        // Fresco must be initialized before the page adapter starts loading images.
        Fresco.initialize(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(
                reloadReceiver,
                new IntentFilter("MESSAGE_REFRESH_FILE_DETAIL")
        );

        TextView sizeView = findViewById(R.id.tv_file_size);
        List<DocImage> images = currentFile.getImages();
        // Sums the bytes of each page's filtered image; pages with a null path or a missing file
        // add nothing, so an empty or null page list gives 0.
        long fileSize = 0;
        if (images != null) {
            for (DocImage image : images) {
                if (image.getFilterPath() != null && new File(image.getFilterPath()).exists()) {
                    fileSize += new File(image.getFilterPath()).length();
                }
            }
        }
        // The pattern always prints two decimals: 512 bytes gives "512.00B", and 1536 bytes gives
        // 1536 / 1024.0 = 1.5, shown as "1.50KB".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        String humanReadableFileSize;
        if (fileSize == 0) {
            humanReadableFileSize = "0B";
        } else if (fileSize < 1024) {
            humanReadableFileSize = decimalFormat.format(fileSize) + "B";
        } else if (fileSize < 1048576) {
            humanReadableFileSize = decimalFormat.format(fileSize / 1024.0) + "KB";
        } else if (fileSize < 1073741824) {
            humanReadableFileSize = decimalFormat.format(fileSize / 1048576.0) + "MB";
        } else {
            // The divisor is 1024 cubed; 3221225472 bytes gives 3.00, shown as "3.00GB".
            humanReadableFileSize = decimalFormat.format(fileSize / 1.073741824E9) + "GB";
        }
        sizeView.setText(humanReadableFileSize);
        fileNameView.setText(this.currentFile.getFileName());
        editNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A document with no folder id is renamed on its own; one inside a folder uses the
                // folder-aware dialog, which also needs the parent folder.
                if (TextUtils.isEmpty(currentFile.getFolderId())) {
                    RenameFileDialog renameDialog = new RenameFileDialog(FileDetailActivity.this,
                            R.style.edit_dialog, new RenameFileDialog.DialogHost() {});
                    renameDialog.initialText = currentFile.getFileName();
                    renameDialog.listener = FileDetailActivity.this;
                    renameDialog.open(currentFile, getHandler());
                } else {
                    RenameInFolderDialog renameDialog = new RenameInFolderDialog(FileDetailActivity.this,
                            R.style.edit_dialog);
                    renameDialog.initialText = currentFile.getFileName();
                    // Besides updating the shown name, this callback also refreshes the folder
                    // list, which the top-level rename callback does not.
                    renameDialog.listener = new RenameInFolderDialog.RenameCallback() {
                        @Override
                        public void onRenamed(final String name) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    fileNameView.setText(name);
                                    StringFormatUtils.sendLocalBroadcast("MESSAGE_FILE_FRAGMENT_RELOAD",
                                            LocalBroadcaster.getInstance(FileDetailActivity.this.activity).broadcastManager);
                                    StringFormatUtils.sendLocalBroadcast("MESSAGE_REFRESH_FOLDER_FRAGMENT",
                                            LocalBroadcaster.getInstance(FileDetailActivity.this.activity).broadcastManager);
                                }
                            });
                        }
                    };
                    // The parent is the folder whose folderId the document carries.
                    DocFile parentFolder = ScanSessionState.getInstance().parentFolder;
                    // Scans the session list for type 1 entries with the same folder id; the last
                    // match wins, and if none match the session's parentFolder is kept.
                    for (DocFile folder : ScanSessionState.getInstance().files) {
                        if (folder.getType() == 1 && currentFile.getFolderId().equals(folder.getFolderId())) parentFolder = folder;
                    }
                    renameDialog.open(parentFolder, currentFile, getHandler());
                }
            }
        });
        // Tapping the title always opens the plain rename dialog, even for a document that belongs
        // to a folder.
        fileTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RenameFileDialog renameDialog = new RenameFileDialog(FileDetailActivity.this,
                        R.style.edit_dialog, new RenameFileDialog.DialogHost() {});
                renameDialog.initialText = currentFile.getFileName();
                renameDialog.listener = FileDetailActivity.this;
                renameDialog.open(currentFile, getHandler());
            }
        });
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any earlier sort dialog is closed and dropped first, so only one is open at a
                // time.
                if (sortDialog != null) {
                    if (sortDialog.dialog.isShowing()) {
                        sortDialog.dismissDialog();
                    }
                    sortDialog = null;
                }
                SortFileDetailDialog sortFileDetailDialog = new SortFileDetailDialog(FileDetailActivity.this);
                sortDialog = sortFileDetailDialog;
                sortFileDetailDialog.listener = FileDetailActivity.this;
                Dialog dialog = sortFileDetailDialog.dialog;
                if (dialog != null) {
                    dialog.show();
                }
                // Marks the saved mode's row with its icon and highlight colour and greys the
                // other two; a mode other than 1, 2 or 3 leaves the rows as the dialog created
                // them.
                int imageSortMode = ConfigPreferences.getInstance(sortFileDetailDialog.context).getImageSortMode();
                if (imageSortMode == 1) {
                    sortFileDetailDialog.oneSelectedIcon.setVisibility(View.VISIBLE);
                    sortFileDetailDialog.twoSelectedIcon.setVisibility(View.GONE);
                    sortFileDetailDialog.threeSelectedIcon.setVisibility(View.GONE);
                    sortFileDetailDialog.oneText.setTextColor(Color.parseColor("#25c4a4"));
                    sortFileDetailDialog.twoText.setTextColor(Color.parseColor("#222222"));
                    sortFileDetailDialog.threeText.setTextColor(Color.parseColor("#222222"));
                } else if (imageSortMode == 2) {
                    sortFileDetailDialog.oneSelectedIcon.setVisibility(View.GONE);
                    sortFileDetailDialog.twoSelectedIcon.setVisibility(View.VISIBLE);
                    sortFileDetailDialog.threeSelectedIcon.setVisibility(View.GONE);
                    sortFileDetailDialog.oneText.setTextColor(Color.parseColor("#222222"));
                    sortFileDetailDialog.twoText.setTextColor(Color.parseColor("#25c4a4"));
                    sortFileDetailDialog.threeText.setTextColor(Color.parseColor("#222222"));
                } else if (imageSortMode == 3) {
                    sortFileDetailDialog.oneSelectedIcon.setVisibility(View.GONE);
                    sortFileDetailDialog.twoSelectedIcon.setVisibility(View.GONE);
                    sortFileDetailDialog.threeSelectedIcon.setVisibility(View.VISIBLE);
                    sortFileDetailDialog.oneText.setTextColor(Color.parseColor("#222222"));
                    sortFileDetailDialog.twoText.setTextColor(Color.parseColor("#222222"));
                    sortFileDetailDialog.threeText.setTextColor(Color.parseColor("#25c4a4"));
                }
            }
        });
        // Lays the pages out in two columns.
        imageList.setLayoutManager(new UniformGridLayoutManager(this, 2));
        refreshFile();
        ImagePagesAdapter adapter = new ImagePagesAdapter(this, currentFile.getImages());
        imageAdapter = adapter;
        adapter.host = this;
        adapter.pageListener = this;
        // The contains check keeps the placeholder tile from being appended twice.
        if (!adapter.images.contains(adapter.placeholderImage)) {
            adapter.images.add(adapter.placeholderImage);
        }
        imageList.setAdapter(imageAdapter);
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddPage();
            }
        });
        selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection screen is not opened while cropMode is 1.
                if (ScanSessionState.getInstance().cropMode == 1) return;
                // Request code 2 brings the result back to onActivityResult, which reloads the
                // pages when the result is OK.
                ActivityNavigator.getInstance().startActivityForResult(
                        FileDetailActivity.this, SelectFileImagesActivity.class, 2
                );
                overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes the screen while the top bar is visible.
                if (topLayout.getVisibility() == View.VISIBLE) {
                    finish();
                }
            }
        });
        selectDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving selection mode: the mode goes back to 0, the placeholder tile is
                // restored if it is gone, and the grid is redrawn.
                if (ScanSessionState.getInstance().cropMode == 0) return;
                ScanSessionState.getInstance().cropMode = 0;
                if (!imageAdapter.images.contains(imageAdapter.placeholderImage)) {
                    imageAdapter.images.add(imageAdapter.placeholderImage);
                }
                ScanSessionState.getInstance().cropMode = 0;
                if (imageAdapter != null) {
                    imageAdapter.notifyDataSetChanged();
                }
                // Slides the selection bar up out of view
                TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
                // All values are relative to the bar's own size, so a Y end of -1.0 lifts it by
                // its full height over 500 ms; it is made invisible right after the animation
                // starts.
                translateAnimation.setDuration(500);
                translateAnimation.setAnimationListener(new SlideInAnimationListener(FileDetailActivity.this));
                selectLayout.startAnimation(translateAnimation);
                selectLayout.setVisibility(View.INVISIBLE);
            }
        });
        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all only works while the selection bar is shown, and it copies every
                // entry currently in the adapter's list into the selection.
                if (selectLayout.getVisibility() != View.VISIBLE) return;
                if (imageAdapter != null) {
                    imageAdapter.selectedImages.clear();
                    imageAdapter.selectedImages.addAll(imageAdapter.images);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });
        pdfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportPdf(FileDetailActivity.this);
            }
        });
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the document from the session rather than from the currentFile field.
                DocFile docFile = ScanSessionState.getInstance().currentFolder;
                if (moreDialog != null) {
                    if (moreDialog.dialog.isShowing()) {
                        moreDialog.dismissDialog();
                    }
                    moreDialog = null;
                }
                FileMoreMenu fileMoreMenu = new FileMoreMenu(FileDetailActivity.this);
                moreDialog = fileMoreMenu;
                fileMoreMenu.host = FileDetailActivity.this;
                // The menu offers the opposite action to the bottom bar: in preview mode onResume
                // shows save and hides email, so the menu hides save-to-album and shows email, and
                // the reverse otherwise.
                boolean pdfPreview = isPdfPreview;
                Dialog dialog = fileMoreMenu.dialog;
                if (dialog != null) {
                    dialog.show();
                    // The document is handed over only when the dialog exists, after it has been
                    // shown.
                    fileMoreMenu.docFile = docFile;
                    if (pdfPreview) {
                        fileMoreMenu.saveToAlbumItem.setVisibility(View.GONE);
                        fileMoreMenu.emailItem.setVisibility(View.VISIBLE);
                    } else {
                        fileMoreMenu.saveToAlbumItem.setVisibility(View.VISIBLE);
                        fileMoreMenu.emailItem.setVisibility(View.GONE);
                    }
                }
            }
        });
        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileMenu(FileDetailActivity.this, ScanSessionState.getInstance().currentFolder);
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocFile docFile = ScanSessionState.getInstance().currentFolder;
                // As with the other dialogs, a showing share dialog is cancelled and dropped
                // before a new one is made.
                if (folderDialog != null) {
                    if (folderDialog.isDialogShowing()) {
                        folderDialog.cancel();
                    }
                    folderDialog = null;
                }
                ShareDialog shareDialog = new ShareDialog(FileDetailActivity.this);
                folderDialog = shareDialog;
                shareDialog.listener = FileDetailActivity.this;
                Dialog dialog = shareDialog.dialog;
                if (dialog != null) {
                    dialog.show();
                    shareDialog.file = docFile;
                }
            }
        });

        // Shows the alternate edit icon when the name's edit button lies beyond the screen width
        View anchor = editNameButton;
        int[] coords = new int[2];
        anchor.getLocationInWindow(coords);
        // The second call overwrites the array, so coords ends up holding the on-screen position;
        // index 0 is its x.
        anchor.getLocationOnScreen(coords);

        // An x at or beyond the screen width means the button lies off the right edge.
        boolean isRightSide = coords[0] >= AppUtils.screenWidth(this);

        if (isRightSide) {
            editNameButtonAlt.setVisibility(View.VISIBLE);
            editNameButton.setVisibility(View.GONE);
        } else {
            editNameButtonAlt.setVisibility(View.GONE);
            editNameButton.setVisibility(View.VISIBLE);
        }
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocFile docFile = ScanSessionState.getInstance().currentFolder;
                // Hands the session document's pages to ExportQueue together with the handler.
                ExportQueue.startExport(
                        FileDetailActivity.this, docFile.getImages(), getHandler(), docFile);
            }
        });
        // Built once and made non-cancellable, so it can only be closed by code; exportPdf passes
        // it to the PDF creator, and messages 4, 5 and 6 cancel it.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_preparing_data, null);
        ProgressDialog2 createProgressDialog = new ProgressDialog2(this, R.style.center_dialog);
        TextView textView = inflate.findViewById(R.id.txt_tips);
        createProgressDialog.countText = inflate.findViewById(R.id.process);
        if (!TextUtils.isEmpty(null)) {
            textView.setText(null);
        }
        createProgressDialog.setContentView(inflate);
        createProgressDialog.setCancelable(false);
        createProgressDialog.setCanceledOnTouchOutside(false);
        progressDialog = createProgressDialog;
    }

    @Override
    public void initView() {
        // Several ids come from other packages' R classes, so the inflated layout must contain
        // views with those ids.
        addLayout = findViewById(org.opencv.R.id.add);
        backButton = findViewById(org.opencv.R.id.back);
        bottomLayout = findViewById(com.google.firebase.R.id.bottom);
        centerLayout = findViewById(com.google.android.material.R.id.center);
        editNameButton = findViewById(R.id.edit_name);
        editNameButtonAlt = findViewById(R.id.edit_name_2);
        emailLayout = findViewById(R.id.email);
        fileNameView = findViewById(R.id.file_name);
        fileTitleLayout = findViewById(R.id.file_title_layout);
        cropAllImage = findViewById(R.id.img_allCrop);
        leftTextView = findViewById(R.id.left_txt);
        imageList = findViewById(R.id.list);
        moreLayout = findViewById(R.id.more);
        pdfLayout = findViewById(R.id.pdf);
        rotateLayout = findViewById(R.id.rotate);
        saveLayout = findViewById(R.id.save);
        selectImage = findViewById(R.id.select);
        selectAllView = findViewById(R.id.select_all);
        selectDoneView = findViewById(R.id.select_done);
        selectLayout = findViewById(R.id.select_layout);
        shareLayout = findViewById(R.id.share);
        sortButton = findViewById(R.id.sort);
        titleView = findViewById(org.opencv.R.id.title);
        topLayout = findViewById(com.google.firebase.R.id.top);
        pdfTextView = findViewById(R.id.txt_pdf);
        wholeLayout = findViewById(R.id.whole);
        // The banner is loaded only for users without a subscription; posting it to the view
        // defers the load until the view has been attached.
        if (!SubscriptionManager.instance.isSubscribed()) {
            AdView mAdView = findViewById(R.id.banner_ad);
            mAdView.post(new AdLoadRunnable(this, mAdView));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_detail;
    }

    @Override
    public void handleMessage2(Message message) {
        // Message codes: 1 prints the bitmaps, 2 reloads the pages, 4 shares a PDF, 5 just closes
        // the progress dialog, 6 emails a PDF, and 1002 prints a file; any other code is ignored.
        int i2 = message.what;
        if (i2 != 1) {
            if (i2 != 2) {
                if (i2 != 4) {
                    if (i2 == 5) {
                        progressDialog.cancel();
                    } else if (i2 == 6) {
                        // Code 6 closes the progress dialog, then emails the PDF at the path in
                        // obj if that path is not empty.
                        progressDialog.cancel();
                        String str = (String) message.obj;
                        if (!TextUtils.isEmpty(str)) {
                            AppUtils.emailPdf(this, str);
                        }
                    } else if (i2 == 1002) {
                        // Code 1002 hands the file path in obj to the print service through
                        // FileDocumentAdapter and leaves the progress dialog as it is.
                        String str2 = (String) message.obj;
                        if (!TextUtils.isEmpty(str2)) {
                            ((PrintManager) getSystemService(PRINT_SERVICE)).print("jobName", new FileDocumentAdapter(str2), null);
                        }
                    }
                } else {
                    // Code 4 closes the progress dialog, then shares the PDF at the path in obj if
                    // that path is not empty.
                    progressDialog.cancel();
                    String str3 = (String) message.obj;
                    if (!TextUtils.isEmpty(str3)) {
                        AppUtils.sharePdf(this, str3);
                    }
                }
            } else if (imageAdapter != null) {
                // Code 2 reloads only once the adapter exists.
                refreshFile();
                imageAdapter.updateImages(currentFile.getImages());
                StringFormatUtils.sendLocalBroadcast("MESSAGE_FILE_FRAGMENT_RELOAD",
                        LocalBroadcaster.getInstance(this).broadcastManager);
            }
        } else if (!bitmaps.isEmpty()) {
            // Each bitmap becomes its own print job, named after the document and scaled to fit
            // the page.
            PrintHelper printHelper = new PrintHelper(this);
            printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
            for (Bitmap bitmap : bitmaps) {
                printHelper.printBitmap(currentFile.getFileName(), bitmap);
            }
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Codes 1, 2 and 3 all reload the pages and notify both the file list and
        // the folder list. Cancelled results change nothing.
        if (i2 == Activity.RESULT_OK && (i == 1 || i == 2 || i == 3)) {
            // Request 3 switches the saved sort mode to 3, which refreshFile does not re-sort, so
            // the page order that came back is kept.
            if (i == 3) {
                ConfigPreferences.getInstance(activity).setImageSortMode(3);
            }
            // Before the adapter exists there is nothing to reload.
            if (imageAdapter != null) {
                refreshFile();
                imageAdapter.updateImages(ScanSessionState.getInstance().currentFolder.getImages());
                LocalBroadcaster.getInstance(this).broadcastManager.sendBroadcast(new Intent("MESSAGE_FILE_FRAGMENT_RELOAD"));
                StringFormatUtils.sendLocalBroadcast("MESSAGE_REFRESH_FOLDER_FRAGMENT",
                        LocalBroadcaster.getInstance(this).broadcastManager);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reloadReceiver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The file list is told to reload before this screen re-reads and re-sorts its own pages.
        LocalBroadcaster.getInstance(this).broadcastManager.sendBroadcast(new Intent("MESSAGE_FILE_FRAGMENT_RELOAD"));
        refreshFile();
        if (imageAdapter != null) {
            imageAdapter.updateImages(currentFile.getImages());
        }
    }

    @Override
    public void onResume() {
        // The same value onAddPage sets before opening the camera.
        ScanSessionState.getInstance().cropIndex = 2;
        // The PDF label's text picks the mode: an exact match on that string means preview mode,
        // which shows save and hides email; any other text does the reverse.
        if (pdfTextView.getText().toString().trim().equals("PDF预览")) {
            isPdfPreview = true;
            saveLayout.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.GONE);
        } else {
            saveLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.VISIBLE);
            isPdfPreview = false;
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Re-reads the session document and sorts it in place: mode 1 puts the newest pages first,
     * mode 2 the oldest first, and mode 3 or any other value keeps the stored order.
     */
    public final void refreshFile() {
        currentFile = ScanSessionState.getInstance().currentFolder;
        int imageSortMode = ConfigPreferences.getInstance(this).getImageSortMode();
        if (imageSortMode == 1) {
            AppUtils.sortPagesNewestFirst(currentFile);
        } else if (imageSortMode == 2) {
            AppUtils.sortPagesOldestFirst(currentFile);
        }
    }

    /**
     * Print adapter that sends an existing file to the print service byte for byte, with no
     * rendering of its own.
     */
    public class FileDocumentAdapter extends PrintDocumentAdapter {
        public String filePath;

        public FileDocumentAdapter(String str) {
            this.filePath = str;
        }

        @Override
        public void onLayout(PrintAttributes printAttributes, PrintAttributes printAttributes2, CancellationSignal cancellationSignal, LayoutResultCallback layoutResultCallback, Bundle bundle) {
            // A layout request that is already cancelled is reported back without building any
            // document info.
            if (cancellationSignal.isCanceled()) {
                layoutResultCallback.onLayoutCancelled();
                return;
            }
            // No page count is given, and true tells the
            // framework the layout changed.
            layoutResultCallback.onLayoutFinished(new PrintDocumentInfo.Builder("name").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
        }

        @Override
        public void onWrite(PageRange[] pageRangeArr, ParcelFileDescriptor parcelFileDescriptor, CancellationSignal cancellationSignal, WriteResultCallback writeResultCallback) {
            FileInputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                // Copies the file in 1024-byte chunks; read returns -1 at the end, and any count
                // of 0 or less ends the loop and reports all pages as written.
                fileInputStream = new FileInputStream(this.filePath);
                fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(bArr);
                    if (read <= 0) {
                        writeResultCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while opening, reading or writing reports the write as failed with
                // the exception's message.
                writeResultCallback.onWriteFailed(e.getMessage());
            } finally {
                // Each stream is closed in its own try, so a failing close of one does not skip
                // the other.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onSharePdf(DocFile docFile) {
        // Builds a PDF from the document's pages and name for sharing, with the activity's handler
        // passed along.
        AppUtils.sharePagesAsPdf(this, docFile.getImages(), docFile.getFileName(), getHandler());
    }

    @Override
    public void onShareImages(DocFile docFile) {
        AppUtils.sharePageImages(this, docFile.getImages());
    }

    @Override
    public void onEmailPdf(DocFile docFile) {
        AppUtils.emailDocumentPdf(this, docFile);
    }

    @Override
    public void onEmailImages(DocFile docFile) {
        AppUtils.emailDocumentImages(this, docFile);
    }

    @Override
    public void onAddPage() {
        // Sets the session value the camera screen is opened with, then slides the camera screen
        // up from the bottom.
        ScanSessionState.getInstance().cropIndex = 2;
        ActivityNavigator.getInstance().startActivity(this, CameraCore2Activity.class);
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }

    public static void hideTopBar(FileDetailActivity activity) {
        // Every start and end value is 0, so nothing moves; the 100 ms animation only calls
        // ViewSwapAnimationListener when it ends, and fillAfter keeps its end state.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, 0.0f);
        translateAnimation.setDuration(100);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(new ViewSwapAnimationListener(activity));
        activity.topLayout.startAnimation(translateAnimation);
    }

    public static void exportPdf(FileDetailActivity activity) {
        // Export starts only if the pdf folder is in place.
        if (StorageHelper.ensureFolder(activity, "pdf")) {
            ArrayList<String> imagePaths = new ArrayList<>();
            // Collects each page's filtered image path in the document's current order, null paths
            // included.
            for (DocImage image : ScanSessionState.getInstance().currentFolder.getImages()) {
                imagePaths.add(image.getFilterPath());
            }
            int imageCount = imagePaths.size();
            // The creator drives the shared progress dialog using the page count, and
            // PdfExportCallback receives the result.
            activity.pdfCreator = StringFormatUtils.createWithCall(activity.progressDialog, imageCount);
            activity.pdfCreator.listener = new PdfExportCallback(activity, imageCount);
            String pdfDir = StorageHelper.getPdfDir();
            // Names the output after the document, so a document named "Scan 1" is written to
            // "Scan 1.pdf" in the PDF folder; exporting it again targets the same file.
            activity.pdfFile = new File(pdfDir, activity.currentFile.getFileName() + ".pdf");
            activity.pdfCreator.createPdfSimple(activity, imagePaths, activity.pdfFile.getAbsolutePath(), Profile.get(activity).pageSize());
        }
    }

    @Override
    public void onRenamed(final String str) {
        // Switches to the UI thread before touching the view, so the listener may be called from
        // any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fileNameView.setText(str);
                StringFormatUtils.sendLocalBroadcast("MESSAGE_FILE_FRAGMENT_RELOAD",
                        LocalBroadcaster.getInstance(FileDetailActivity.this.activity).broadcastManager);
            }
        });
    }

    @Override
    public void onFilesDeleted(final List<DocFile> docFiles) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LocalBroadcaster.getInstance(getApplicationContext())
                        .sendToast("MESSAGE_TOAST", FileDetailActivity.this
                                .getString(R.string.Delete_Success));
                // The dialog's file list replaces the session list and the last-opened document is
                // cleared before going back to the home screen.
                ScanSessionState.getInstance().setFiles(docFiles);
                ScanSessionState.getInstance().lastFile = null;
                goHome(FileDetailActivity.this);
            }
        });
    }

    /** Called by ImageClickListener before a page opens: the session document in display order. */
    public void prepareImageDetail() {
        refreshFile();
    }

    public static void goHome(FileDetailActivity activity) {
        // Opens the home screen, then closes this one.
        ActivityNavigator.getInstance().startActivity(activity, HomeActivity.class);
        activity.finish();
    }

    /**
     * Static entry used by the email button's listener; it forwards to the instance method.
     */
    public static void showFileMenu(FileDetailActivity activity, DocFile docFile) {
        activity.showFileMenu(docFile);
    }

    public final void showFileMenu(DocFile docFile) {
        // A showing email dialog is cancelled and dropped, so only one is open at a time.
        if (fileMenuDialog != null) {
            if (fileMenuDialog.isDialogShowing()) {
                fileMenuDialog.cancel();
            }
            fileMenuDialog = null;
        }
        FileEmailDialog fileEmailDialog = new FileEmailDialog(this);
        fileMenuDialog = fileEmailDialog;
        fileEmailDialog.listener = this;
        Dialog dialog = fileEmailDialog.dialog;
        if (dialog != null) {
            dialog.show();
            // The document is attached only when the dialog exists, after it has been shown.
            fileEmailDialog.file = docFile;
        }
    }
}
