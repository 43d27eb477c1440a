/*
 * Lets the user pick a filter for the session's current cropped page, and on Done saves the
 * camera, crop and filtered images and files the page into a document. initData shows the temp
 * crop, starts the thumbnail task and wires the buttons. handleMessage2 handles code 1
 * (thumbnails, which also trigger the profile's default filter), 2 (show the new filtered bitmap)
 * and 3 (reload cached files and navigate). Filtering and saving run through TaskExecutor and
 * report back through the handler, while ScanSessionState.cropIndex decides which document
 * receives the page. A further button sends the filtered page to the OCR screen.
 */
package com.solletor.scanner.ui.imagefilter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.image.view.FilterAdapter;
import app.image.view.FilterPresets;
import app.image.view.FilterItem;
import app.image.view.SingleDocFilterTask;
import app.model.DocFileStore;
import app.model.LocalBroadcaster;
import app.model.ScanSessionState;
import app.model.StorageHelper;
import app.model.TaskExecutor;
import app.text.format.StringFormatUtils;
import app.util.BitmapUtils;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.data.CropBitmap;
import com.solletor.scanner.data.Profile;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.file.FileDetailActivity;
import com.solletor.scanner.ui.main.HomeActivity;
import com.solletor.scanner.ui.ocr.AICloudActivity;
import com.solletor.scanner.view.TouchImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.OpenCVLoader;

import pdf.document.camera.scanner.R;

/**
 * Relies on inherited getHandler, showLoadingDialog and loadingDialog; filteredBitmap is shared
 * between the filter runnable, saveDocImage and the OCR listener.
 */
public class SingleDocImageFilterActivity extends BaseActivity implements FilterAdapter.FilterSelectListener {
	static {
                try {
            System.loadLibrary("opencv_java3");
        } catch (UnsatisfiedLinkError e) {
            // Not needed: the filters are plain Java (b.z.AppUtils.applyFilter), so the screen works without it.
        }
        }

        /**
         * The Crop bitmap.
         */
        public CropBitmap cropBitmap;

	/**
         * The Default filter.
         */
        public int defaultFilter;

	/**
	 * Set by saveDocImage for cropIndex 2 and for any mode other than 1 and 3; otherwise stays
	 * null.
	 */
	public DocFile docFile = null;

	/**
         * The Filter adapter.
         */
        public FilterAdapter filterAdapter;

	/**
	 * The override only defers to BaseLoaderCallback; onResume calls it directly when OpenCV
	 * initialises inside the app.
	 */
	public BaseLoaderCallback openCvCallback = new BaseLoaderCallback(this) {
                @Override
                public void onManagerConnected(int status) {
                        super.onManagerConnected(status);
                }
        };

	/**
         * The Filtered bitmap.
         */
        public Bitmap filteredBitmap;

	public ImageView backButton;

	public RelativeLayout bottomBar;

	public LinearLayout doneButton;

	public TouchImageView previewImage;

	public TextView leftText;

	public RecyclerView filterList;

	/**
         * The Temp crop bitmap.
         */
        public Bitmap tempCropBitmap;

	public TextView titleText;

	public LinearLayout topBar;

	/**
	 * Cancels and clears the loading dialog only while it is showing; a dialog that exists but
	 * isn't showing is left as is. onFilterSelected calls this through runOnUiThread.
	 */
	public static void dismissProgressDialog(SingleDocImageFilterActivity activity) {
                Dialog dialog = activity.loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                        activity.loadingDialog.cancel();
                        activity.loadingDialog = null;
                }

        }

	/**
         * Builds a small preview of the given bitmap for every filter preset.
         *
         * @return Bitmap list for display
         */
        public static List<Bitmap> buildFilterThumbnails(Context ctx, Bitmap scanBit) {
                // The sample is scaled once with 200 and 300, and every preset filters that same
                // sample.
                Bitmap filterSampleBit = BitmapUtils.scaleBitmap(scanBit, 200, 300);
                // Filled in FilterPresets order, so list position i matches
                // FilterPresets.filters.get(i); an empty preset list yields an empty list.
                ArrayList<Bitmap> thumbnails = new ArrayList<Bitmap>();

		for (FilterItem filter : FilterPresets.filters) {
                        thumbnails.add(BitmapUtils.applyFilter(filter.type, filterSampleBit));
                }

                return thumbnails;
        }

	/**
         * Saves the camera, crop and filtered images and stores them in a new or existing doc file.
         */
        public static void saveDocImage(SingleDocImageFilterActivity actv) {
                // Nothing is saved without the filter folder or a filtered bitmap; ms then serves
                // as id seed, creation time, update time and name part for everything this save
                // produces.
                if (StorageHelper.ensureFilterDir(actv) && actv.filteredBitmap != null) {
                        long ms = System.currentTimeMillis();
                        // cropIndex picks the destination: 1 a new standalone document, 3 a new
                        // document inside selectedFolder, 2 the session's current document (set up
                        // as new if it is missing or has no id), any other value the current
                        // document as is.
                        int mode = ScanSessionState.getInstance().cropIndex;
                        DocFile file;
                        if (mode == 1) {
                                file = new DocFile();
                                StringFormatUtils.applyFileIdAndNew("ai_file_", ms, file, true);
                                file.setType(2);
                                if (file.getImages() == null || file.getImages().size() <= 0) {
                                        file.setImages(new ArrayList<DocImage>());
                                }

                                file.setCreateTime(ms);
                                file.setUpdateTime(ms);
                                file.setFileName(actv.getString(R.string.Scan) + BitmapUtils.formatTime(ms));
                        } else if (mode == 3) {
                                // Mode 3 requires selectedFolder to be set; its id and name are
                                // copied so the new document belongs to it.
                                String folderId = ScanSessionState.getInstance().selectedFolder.getFolderId();
                                DocFile folderFile = ScanSessionState.getInstance().selectedFolder;
                                file = new DocFile();
                                StringFormatUtils.applyFileIdAndNew("ai_file_", ms, file, true);
                                file.setType(2);
                                file.setFolderId(folderId);
                                file.setImages(new ArrayList<DocImage>());
                                file.setCreateTime(ms);
                                file.setUpdateTime(ms);
                                file.setFileName(actv.getString(R.string.Scan) + BitmapUtils.formatTime(ms));
                                file.setFolderName(folderFile.getFolderName());
                        } else {
                                if (mode == 2) {
                                        actv.docFile = ScanSessionState.getInstance().currentFolder;
                                        // A current document with an id is reused and only its
                                        // update time changes; a missing one, or one without an
                                        // id, is set up like a new document.
                                        if (actv.docFile != null && !TextUtils.isEmpty(actv.docFile.getId())) {
                                                file = actv.docFile;
                                                file.setUpdateTime(ms);
                                        } else {
                                                file = actv.docFile;
                                                if (file == null) {
                                                        file = new DocFile();
                                                }

                                                StringFormatUtils.applyFileIdAndNew("ai_file_", ms, file, true);
                                                file.setType(2);
                                                if (file.getImages() == null || file.getImages().size() <= 0) {
                                                        file.setImages(new ArrayList<DocImage>());
                                                }

                                                file.setCreateTime(ms);
                                                file.setUpdateTime(ms);
                                                file.setFileName(actv.getString(R.string.Scan) + BitmapUtils.formatTime(ms));
                                        }
                                } else {
                                        // For other modes currentFolder must be non-null, since
                                        // its image list is read below.
                                        file = ScanSessionState.getInstance().currentFolder;
                                }

                                actv.docFile = file;
                        }

                        // index is the image count before adding, so a document with 2 pages names
                        // the filter file "<fileName>_3".
                        int index = file.getImages().size();
                        String imgName = StringFormatUtils.concatWithLong("doc_image_", ms);
                        String cropName = StringFormatUtils.concatWithLong("doc_crop_image_", ms);
                        String filterName = file.getFileName() + "_" + (index + 1);

                        try {
                                // All three files are written before any state changes; if any
                                // path comes back empty nothing is recorded and no code 3 is sent,
                                // leaving the screen open.
                                String originPath = StorageHelper.saveBitmapAsJpg(actv, imgName, ScanSessionState.getInstance().currentImage.getCameraBitmap());
                                String cropPath = StorageHelper.saveBitmapAsJpg(actv, cropName, actv.tempCropBitmap);
                                String filterPath = StorageHelper.saveBitmapAsJpg(actv, filterName, actv.filteredBitmap);
                                if (!TextUtils.isEmpty(originPath) && !TextUtils.isEmpty(cropPath) && !TextUtils.isEmpty(filterPath)) {
                                        // Paths go onto the shared currentImage object, which is
                                        // the same object added to the document below.
                                        ScanSessionState.getInstance().currentImage.setPath(originPath);
                                        ScanSessionState.getInstance().currentImage.setCropPath(cropPath);
                                        ScanSessionState.getInstance().currentImage.setFilterPath(filterPath);

                                        if (mode == 1) {
                                                DocImage docImage = ScanSessionState.getInstance().currentImage;
                                                docImage.setCreateTime(ms);
                                                docImage.setUpdateTime(ms);
                                                file.getImages().add(docImage);
                                                //文件不在doc_folder
                                                DocFileStore.getInstance(actv).addFile(file);
                                                ScanSessionState.getInstance().lastFile = file;
                                        } else if (mode == 3) {
                                                //文件在doc_folder
                                                DocFile folderFile = ScanSessionState.getInstance().selectedFolder;
                                                DocImage docImage = ScanSessionState.getInstance().currentImage;
                                                docImage.setCreateTime(ms);
                                                docImage.setUpdateTime(ms);
                                                file.getImages().add(docImage);
                                                // The new document is added to the folder's file
                                                // list and the whole folder is saved, rather than
                                                // storing the document alone.
                                                folderFile.getFolderFiles().add(file);
                                                DocFileStore.getInstance(actv).saveFolder(folderFile);
                                                ScanSessionState.getInstance().selectedFolder = folderFile;
                                                ScanSessionState.getInstance().lastFile = file;
                                        } else if (mode == 2) {
                                                DocImage docImage = ScanSessionState.getInstance().currentImage;
                                                docImage.setCreateTime(ms);
                                                docImage.setUpdateTime(ms);
                                                file.getImages().add(docImage);
                                                // Folder membership again decides between
                                                // updateImages and updateFolderImages.
                                                if (TextUtils.isEmpty(file.getFolderId())) {
                                                        DocFileStore.getInstance(actv).updateImages(file);
                                                } else {
                                                        DocFileStore.getInstance(actv).updateFolderImages(file);
                                                }
                                        }

                                        // For modes other than 1, 2 and 3 the paths are only set
                                        // on currentImage before code 3 is sent.
                                        actv.getHandler().obtainMessage(3).sendToTarget();
                                }
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                }
        }

	public final void clearPendingFilter() {
        }

	/**
	 * position indexes FilterPresets.filters; the highlight is set to that preset's code at once,
	 * before the filtered bitmap exists, and a loading dialog covers the work.
	 */
	@Override
        public void onFilterSelected(final int position) {
                this.clearPendingFilter();
                if (this.filterAdapter != null) {
                        this.filterAdapter.selectedFilter = FilterPresets.filters.get(position).code;
                        this.filterAdapter.notifyDataSetChanged();
                }

                this.showLoadingDialog();
                TaskExecutor.ExecutorHolder.INSTANCE.execute(new Runnable() {
                        @Override
                        public void run() {
                                // Always filters the session's temp crop, not the previous result,
                                // so presets replace each other instead of stacking.
                                SingleDocImageFilterActivity.this.filteredBitmap = BitmapUtils.applyFilter(FilterPresets.filters.get(position).type, ScanSessionState.getInstance().currentImage.getTempCropImage());
                                SingleDocImageFilterActivity.this.cropBitmap.setBitmap(SingleDocImageFilterActivity.this.filteredBitmap);
                                SingleDocImageFilterActivity.this.cropBitmap.setFilterType(FilterPresets.filters.get(position).code);
                                // Code 2 refreshes the preview; the dialog is dismissed separately
                                // through runOnUiThread because this runnable runs on the
                                // executor.
                                SingleDocImageFilterActivity.this.getHandler().obtainMessage(2).sendToTarget();
                                SingleDocImageFilterActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                                SingleDocImageFilterActivity.dismissProgressDialog(SingleDocImageFilterActivity.this);
                                        }
                                });
                        }
                });
        }

	@Override
	public void initData() {
                // The profile's stored filter value, turned into a preset position when the first
                // thumbnail list arrives.
                this.defaultFilter = Profile.get(this).filter();

                // Presets must be loaded before onFilterSelected looks anything up in
                // FilterPresets.filters.
                FilterPresets.loadFilters(this);
                this.titleText.setVisibility(View.VISIBLE);
                this.titleText.setText(R.string.select_filter);
                this.backButton.setVisibility(View.VISIBLE);

                //用于present to user
                this.filteredBitmap = ScanSessionState.getInstance().currentImage.getTempCropImage();
                // The unfiltered crop is previewed until the first filter result replaces
                // it. The temp crop is kept separately because saveDocImage writes it as the crop
                // file.
                this.tempCropBitmap = ScanSessionState.getInstance().currentImage.getTempCropImage();

                this.cropBitmap = new CropBitmap();
                this.cropBitmap.setBitmap(this.filteredBitmap);
                // finish() only schedules closing, so the rest of initData still runs; the preview
                // block below is guarded again.
                if (this.filteredBitmap == null) {
                        this.finish();
                }

                if (this.filteredBitmap != null) {
                        // The image is first fitted in the view, then after 300 ms switched to
                        // MATRIX so the view's image matrix governs display from then on.
                        this.previewImage.setImageBitmap(filteredBitmap);
                        this.previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        this.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                        SingleDocImageFilterActivity.this.previewImage.setScaleType(ImageView.ScaleType.MATRIX);
                                }
                        }, 300L);
                }

                this.filterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                this.doneButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Saving runs through TaskExecutor; code 3 follows only a fully
                                // successful save.
                                TaskExecutor.ExecutorHolder.INSTANCE.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                                SingleDocImageFilterActivity.saveDocImage(SingleDocImageFilterActivity.this);
                                        }
                                });
                        }
                });
                this.backButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                SingleDocImageFilterActivity.this.finish();
                        }
                });
                // Started last, once the crop record and list layout exist, since code 1 reads
                // cropBitmap and sets the list's adapter.
                TaskExecutor.ExecutorHolder.INSTANCE.execute(new SingleDocFilterTask(this));
        }

	@Override
	public void handleMessage2(Message message) {
                // Codes outside 1, 2 and 3 are ignored; a repeated code 1 falls through to the
                // final notifyDataSetChanged.
                int what = message.what;
                if (what != 1) {
                        if (what != 2) {
                                if (what == 3) {
                                        // Code 3 follows a save: the session's cached document
                                        // list is replaced with a fresh load so the destination
                                        // screen lists the change.
                                        ScanSessionState scnStt = ScanSessionState.getInstance();
                                        //reload the cached file list
                                        List<DocFile> docs = DocFileStore.getInstance(this).loadFiles();
                                        scnStt.docFiles.clear();
                                        scnStt.docFiles.addAll(docs);
                                        this.overridePendingTransition(R.anim.top_in, R.anim.top_out);
                                        // Modes 1 and 3 go to HomeActivity, mode 2 to
                                        // FileDetailActivity after broadcasting two refresh
                                        // actions; with CLEAR_TOP an existing instance of the
                                        // target is brought forward and activities above it, which
                                        // would include this screen, are closed. Other modes only
                                        // refresh the cache.
                                        if ((ScanSessionState.getInstance().cropIndex == 1) || (ScanSessionState.getInstance().cropIndex == 3)) {
                                                Intent homeIntent = new Intent(this, HomeActivity.class);
                                                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                this.startActivity(homeIntent);
                                        } else if (ScanSessionState.getInstance().cropIndex == 2) {
                                                LocalBroadcaster.getInstance(this).localBroadcastManager.sendBroadcast(new Intent("MESSAGE_FILE_FRAGMENT_REFRESH"));
                                                LocalBroadcaster.getInstance(this).localBroadcastManager.sendBroadcast(new Intent("MESSAGE_REFRESH_FOLDER_FRAGMENT"));
                                                Intent detailIntent = new Intent(this, FileDetailActivity.class);
                                                detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                this.startActivity(detailIntent);
                                        }
                                }
                                return;
                        } else {
                                // Code 2 shows the latest filtered bitmap with the same
                                // fit-then-MATRIX step as initData.
                                if (this.filteredBitmap == null) {
                                        return;
                                }

                                this.previewImage.setImageBitmap(filteredBitmap);
                                this.previewImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                this.getHandler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                                SingleDocImageFilterActivity.this.previewImage.setScaleType(ImageView.ScaleType.MATRIX);
                                        }
                                }, 300L);
                                // Without a crop record or an adapter the highlight can't be
                                // synced and the list refresh is skipped.
                                if (this.cropBitmap == null) {
                                        return;
                                }

                                if (this.filterAdapter == null) {
                                        return;
                                }

                                this.filterAdapter.selectedFilter = this.cropBitmap.getFilterType();
                        }
                } else {
                        // Code 1: obj is expected to be a List<Bitmap> of thumbnails; the cast is
                        // unchecked.
                        FilterAdapter adapter = this.filterAdapter;
                        if (adapter == null) {
                                // The first delivery builds and attaches the adapter and registers
                                // this activity as the selection listener.
                                this.filterAdapter = new FilterAdapter(this);
                                this.filterAdapter.setBitmaps((List<Bitmap>) message.obj);
                                this.filterList.setAdapter(this.filterAdapter);
                                adapter = this.filterAdapter;
                                adapter.listener = this;
                                if (this.cropBitmap != null) {
                                        adapter.selectedFilter = this.cropBitmap.getFilterType();
                                        this.filterAdapter.notifyDataSetChanged();
                                }

                                // Maps the stored profile value to a preset position: 1 to 0, 2 to
                                // 1, 5 to 2, 6 to 3, anything else to 0; a stored 5 applies
                                // FilterPresets.filters.get(2). The value 6 needs at least four
                                // presets.
                                int filterIndex = this.defaultFilter;
                                if (filterIndex != 1) {
                                        if (filterIndex != 2) {
                                                if (filterIndex != 5) {
                                                        if (filterIndex != 6) {
                                                                filterIndex = 0;
                                                        } else {
                                                                filterIndex = 3;
                                                        }
                                                } else {
                                                        filterIndex = 2;
                                                }
                                        } else {
                                                filterIndex = 1;
                                        }
                                } else {
                                        filterIndex = 0;
                                }

                                // Applying the default through onFilterSelected also sets the
                                // highlight and shows the loading dialog; returning skips the
                                // final refresh.
                                this.onFilterSelected(filterIndex);
                                return;
                        }

                        // Later deliveries only swap in the new thumbnails.
                        adapter.listener = this;
                        adapter.setBitmaps((List<Bitmap>) message.obj);
                }

                this.filterAdapter.notifyDataSetChanged();
        }

	/**
	 * Shares its layout with SingleDetailFilterActivity, which looks up the same views except the
	 * OCR button.
	 */
	@Override
        public int getLayoutId() {
                return R.layout.activity_doc_images_filter;
        }

	@Override
        public void initView() {
                this.backButton = (ImageView)this.findViewById(org.opencv.R.id.back);
                this.bottomBar = (RelativeLayout)this.findViewById(com.google.firebase.R.id.bottom);
                this.doneButton = (LinearLayout)this.findViewById(R.id.done);
                this.previewImage = (TouchImageView)this.findViewById(org.opencv.R.id.image);
                this.leftText = (TextView)this.findViewById(R.id.left_txt);
                this.filterList = (RecyclerView)this.findViewById(R.id.small_filter_list);
                this.titleText = (TextView)this.findViewById(org.opencv.R.id.title);
                this.topBar = (LinearLayout)this.findViewById(com.google.firebase.R.id.top);
                // ocrClickListener is set by a field initializer, so it already exists when
                // initView runs.
                this.findViewById(R.id.btn_ocr).setOnClickListener(this.ocrClickListener);

		}

	@Override
	public void onResume() {
                super.onResume();
                // Same OpenCV hook as the detail screen: status 0 after a successful in-app
                // initDebug.
                if (OpenCVLoader.initDebug()) {
                        this.openCvCallback.onManagerConnected(0);
                }

        }

	/**
	 * Writes the current filteredBitmap as a quality-95 JPEG to ocr_temp.jpg in the cache
	 * directory, replacing any earlier copy, and hands the path to AICloudActivity through its
	 * static imagePath before starting it.
	 */
	public View.OnClickListener ocrClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        String path = StringFormatUtils.appendTwoStringsToString(new StringBuilder().append(getCacheDir()), File.separator , "ocr_temp.jpg");

                        try {
                                // If opening or writing the file fails, the exception is printed
                                // and the OCR screen is not started.
                                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path));
                                filteredBitmap.compress(Bitmap.CompressFormat.JPEG, 95, bos);
                                bos.close();
                                AICloudActivity.imagePath = path;
                                startActivity(new Intent(SingleDocImageFilterActivity.this, AICloudActivity.class));
                        } catch (FileNotFoundException e) {
                                e.printStackTrace();
                        } catch (IOException e) {
                                e.printStackTrace();
                        }

                }
        };

}
