/*
 * Lets the user pick an image filter for a batch of cropped scan pages, preview it page by page in
 * a ViewPager, and then save the pages as JPEGs into a document. The pages come from the shared
 * ScanSessionState singleton: cropBitmaps, selectedImages and the pager's fragments are matched by
 * index, so all three must list the same pages in the same order. Filtering and saving run on
 * TaskExecutor threads and report back through handler messages (1 previews ready, 2 one page
 * filtered, 3 saved, 4 all pages filtered, 1000 show and 1001 close the loading dialog), which
 * handleMessage2 turns into UI updates. The session's cropIndex chooses whether the pages form a
 * new file, join the current file, or form a new file inside the selected folder.
 */
package com.solletor.scanner.ui.imagefilter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import b.z.AppUtils;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.data.CropBitmap;
import com.solletor.scanner.data.Profile;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.file.FileDetailActivity;
import com.solletor.scanner.ui.main.HomeActivity;

import app.base.BaseActivity;
import app.dialog.AutoHideDialog;
import app.image.view.BatchFilter2BitmapTask;
import app.image.view.BatchFilter2PreviewTask;
import app.image.view.BatchFilter2StartTask;
import app.image.view.FilterAdapter;
import app.image.view.FilterItem;
import app.image.view.FilterPresets;
import app.image.view.ImageFragment;
import app.image.view.ImageScaleRunnable;
import app.model.ActionThrottle;
import app.model.DocFileStore;
import app.model.LocalBroadcaster;
import app.model.ScanSessionState;
import app.model.StorageHelper;
import app.model.TaskExecutor;
import app.text.format.StringFormatUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.OpenCVLoader;

import pdf.document.camera.scanner.R;

/**
 * Acts as its own page-change and filter-selection listener, so swipes and filter taps both land
 * in this class and update currentPosition, currentCrop and the adapter's selection.
 */
public class BatchDocImagesFilter2Activity extends BaseActivity implements ViewPager.OnPageChangeListener, FilterAdapter.FilterSelectListener {
    /**
     * Target document for the save; only cropIndex 2 and the default branch of saveDocument assign
     * it, from the session's currentFolder.
     */
    public DocFile docFile = null;
    public AutoHideDialog loadingDialog8;
    /**
     * Index of the page on screen; the same index selects the crop bitmap and the fragment. It
     * starts at 0, the int default, until onPageSelected changes it.
     */
    public int currentPosition;
    /**
     * Default filter type read from Profile in initData; handleMessage2 maps it to a preset
     * position when the first preview batch arrives.
     */
    public int initialFilterType;
    /**
     * Mirrors the apply-all switch; initData turns it on, so by default a chosen filter goes to
     * every page.
     */
    public boolean applyAllEnabled;

    public FilterPagerAdapter pagerAdapter;
    /**
     * Runs the whole save: it picks or builds the target DocFile from cropIndex, writes three
     * JPEGs per page (filtered, cropped, camera original) and records their paths on the matching
     * DocImage, then attaches the images, stores the document, and posts message 3 so the UI
     * navigates away. It returns early, without storing the document or posting the message, when
     * the filter directory can't be prepared, the crop list is empty, a write returns an empty
     * path, or an exception occurs while saving a page.
     */
    public static void saveDocument(BatchDocImagesFilter2Activity activity) {
        // initialize media storage
        if (StorageHelper.ensureFilterDir(activity)) {
            //添加文件
            long time = System.currentTimeMillis();
            DocFile document;
            // Offset added to page numbers in file names; only cropIndex 2 sets it, to the number
            // of images the file already has.
            int pos = 0;
            switch (ScanSessionState.getInstance().cropIndex) {
                case 1:
                    //新文件
                    document = new DocFile();
                    // cropIndex 1 builds a fresh type-2 file named from the Scan string plus a
                    // time suffix.
                    StringFormatUtils.applyFileIdAndNew("ai_file_", time, document, true);
                    document.setType(2);
                    // Guarantees a non-null image list, since the second switch calls addAll on
                    // it.
                    if (document.getImages() == null || document.getImages().size() <= 0) {
                        document.setImages(new ArrayList<>());
                    }
                    document.setCreateTime(time);
                    document.setUpdateTime(time);
                    document.setFileName(activity.getString(R.string.Scan) + AppUtils.folderNameTimeSuffix(time));
                    break;
                case 2:
                    // cropIndex 2 appends to the session's current file; if there is none, or it
                    // has no id yet, a new file is set up the same way as in case 1.
                    document = ScanSessionState.getInstance().currentFolder;
                    activity.docFile = document;
                    //新文件
                    if (document == null || TextUtils.isEmpty(document.getId())) {
                        activity.docFile = activity.docFile == null ? new DocFile() : activity.docFile;
                        StringFormatUtils.applyFileIdAndNew("ai_file_", time, activity.docFile, true);
                        activity.docFile.setType(2);
                        if (activity.docFile.getImages() == null || activity.docFile.getImages().size() <= 0) {
                            activity.docFile.setImages(new ArrayList<>());
                        }
                        activity.docFile.setCreateTime(time);
                        activity.docFile.setUpdateTime(time);
                        activity.docFile.setFileName(activity.getString(R.string.Scan) + AppUtils.folderNameTimeSuffix(time));
                    } else {
                        // An existing file only gets its update time refreshed; its id, name and
                        // images are kept.
                        activity.docFile.setUpdateTime(time);
                    }
                    //添加到已有pdf文件中
                    document = activity.docFile;
                    // Example: a file already holding 3 images gets new pages numbered 4, 5 and so
                    // on in their file names.
                    pos = document.getImages().size();
                    break;
                case 3:
                    // cropIndex 3 makes a new file placed in the selected folder by copying its
                    // folder id; the file joins the folder's list only in the second switch.
                    DocFile folder = ScanSessionState.getInstance().selectedFolder;
                    //新文件
                    document = new DocFile();
                    StringFormatUtils.applyFileIdAndNew("ai_file_", time, document, true);
                    document.setType(2);
                    document.setFolderId(folder.getFolderId());
                    document.setImages(new ArrayList<>());
                    document.setCreateTime(time);
                    document.setUpdateTime(time);
                    document.setFileName(activity.getString(R.string.Scan) + AppUtils.folderNameTimeSuffix(time));
                    break;
                default:
                    // Any other cropIndex reuses currentFolder as it is, without setting times;
                    // the second switch has no case for it, so nothing is stored.
                    document = ScanSessionState.getInstance().currentFolder;
                    activity.docFile = document;
                    break;
            }
            // Walks the pages in pager order; index i also picks the crop bitmap and the DocImage.
            for (int i = 0; i < activity.pagerAdapter.fragments.size(); i++) {
                Bitmap bitmap = activity.pagerAdapter.fragments.get(i).bitmap;
                // The crop list is checked for every page; a missing or empty list ends the save
                // before anything is written.
                if (ScanSessionState.getInstance().cropBitmaps == null || ScanSessionState.getInstance().cropBitmaps.size() <= 0) {
                    return;
                }
                // A page whose fragment holds no filtered bitmap yet is saved from its unfiltered
                // crop.
                if (null == bitmap) {
                    //更新crop bitmap
                    bitmap = ScanSessionState.getInstance().cropBitmaps.get(i).getBitmap();
                }
                //save image files
                if (null != bitmap) {
                    // Page numbers are 1-based plus pos; e.g. time 1000, i 0 and pos 3 give
                    // doc_image_1000_4 and doc_crop_image_1000_4, while the filtered file is named
                    // from the document's file name followed by 1000_4.
                    String imageNum = document.getFileName() + time + "_" + (i + 1 + pos);
                    String imageName = "doc_image_" + time + "_" + (i + 1 + pos);
                    String imageCropName = "doc_crop_image_" + time + "_" + (i + 1 + pos);
                    // The crop copy is always the unfiltered crop bitmap, whatever filter the page
                    // shows.
                    Bitmap imageCropBitmap = ScanSessionState.getInstance().cropBitmaps.get(i).getBitmap();
                    try {
                        DocImage image = ScanSessionState.getInstance().selectedImages.get(i);
                        //save filter assets
                        String filterAsset = StorageHelper.saveBitmapAsJpg(activity, imageNum, bitmap);
                        String imageCropAsset = StorageHelper.saveBitmapAsJpg(activity, imageCropName, imageCropBitmap);
                        //原始图片
                        String asset = StorageHelper.saveBitmapAsJpg(activity,
                                imageName, image.getCameraBitmap());

                        // Paths are set only when all three JPEG writes return a path; otherwise
                        // the save stops before anything is stored.
                        if (!TextUtils.isEmpty(filterAsset)
                                && !TextUtils.isEmpty(imageCropAsset)
                                && !TextUtils.isEmpty(asset)) {
                            image.setFilterPath(filterAsset);
                            image.setCropPath(imageCropAsset);
                            image.setPath(asset);
                        } else {
                            return;
                        }

                        // The crop's filter code is stored on the image, so the chosen filter is
                        // recorded with it.
                        image.setFilterType(ScanSessionState.getInstance().cropBitmaps.get(i).getFilterType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
            // Second pass: every selected image gets the shared timestamp and is added to the
            // document, and the store call then depends on cropIndex.
            switch (ScanSessionState.getInstance().cropIndex) {
                case 1:
                    //保存全部图片到新建文件中
                    List<DocImage> images = ScanSessionState.getInstance().selectedImages;
                    for (DocImage image : images) {
                        image.setCreateTime(time);
                        image.setUpdateTime(time);
                    }
                    document.getImages().addAll(images);
                    // A new file is saved whole and remembered as the session's last file.
                    DocFileStore.getInstance(activity).saveDocument(document);
                    ScanSessionState.getInstance().lastFile = document;
                    break;
                case 2:
                    //更新到文件中
                    List<DocImage> list = ScanSessionState.getInstance().selectedImages;
                    for (DocImage image : list) {
                        image.setCreateTime(time);
                        image.setUpdateTime(time);
                    }
                    document.getImages().addAll(list);
                    // An existing file that sits in a folder is updated through the folder call;
                    // one with no folder id through the plain image update.
                    if (TextUtils.isEmpty(document.getFolderId())) {
                        DocFileStore.getInstance(activity).updateImages(document);
                    } else {
                        DocFileStore.getInstance(activity).updateFolderImages(document);
                    }
                    break;
                case 3:
                    //更新到文件夹中
                    DocFile folder = ScanSessionState.getInstance().selectedFolder;
                    List<DocImage> imageList = ScanSessionState.getInstance().selectedImages;
                    for (DocImage image : imageList) {
                        image.setCreateTime(time);
                        image.setUpdateTime(time);
                    }
                    document.getImages().addAll(imageList);
                    // The new file joins the folder's file list and the whole folder is saved, so
                    // the file is stored as part of it.
                    folder.getFolderFiles().add(document);
                    DocFileStore.getInstance(activity).saveFolder(folder);
                    ScanSessionState.getInstance().selectedFolder = folder;
                    ScanSessionState.getInstance().lastFile = document;
                    break;
            }

            // Message 3 is posted only after a complete save; handleMessage2 then reloads the file
            // list and leaves the screen.
            activity.getHandler().obtainMessage(3)
                    .sendToTarget();
        }
    }

    /**
     * Starts the save off the UI thread through BatchFilter2StartTask; taps start nothing while
     * the loading dialog is showing or when ActionThrottle reports that its interval has not yet
     * passed.
     */
    public static void startSaveTask(final BatchDocImagesFilter2Activity activity) {
        if (ActionThrottle.isIntervalElapsed() && !activity.loadingDialog8.isShowing()) {
            TaskExecutor.Holder.instance.execute(new BatchFilter2StartTask(activity));
        }
    }

    /**
     * Builds one thumbnail per preset: the source is scaled down to fit 200 by 300 once, and each
     * filter runs on that small copy. The list follows FilterPresets.filters order, so a list
     * position is also a preset position.
     */
    public static List<Bitmap> buildFilterPreviews(Bitmap sourceBitmap) {
        Bitmap scaledBitmap = AppUtils.scaleDownToFit(sourceBitmap, 200, 300);
        ArrayList<Bitmap> previewList = new ArrayList<>();
        for (FilterItem filterItem : FilterPresets.filters) {
            previewList.add(AppUtils.applyFilter(filterItem.type, scaledBitmap));
        }
        return previewList;
    }

    //滤镜
    @Override
    public void onFilterSelected(final int position) {
        // The highlight changes at once on the calling thread, while the filtering runs on the
        // executor and reports through messages 1000, 2 or 4, and 1001; 1000 is queued before the
        // trailing 1001 on the same handler, so the dialog it shows is the one 1001 closes.
        if (filterAdapter != null) {
            // The adapter tracks the filter code, not the list position.
            filterAdapter.selectedFilter = (FilterPresets.filters.get(position).code);
            filterAdapter.notifyDataSetChanged();
        }
        TaskExecutor.Holder.instance.execute(new Runnable() {
            @Override
            public void run() {
                if (!applyAllEnabled) {
                    getHandler().obtainMessage(1000).sendToTarget();
                    // The filter is always applied to the original crop bitmap rather than to the
                    // page's current bitmap, so choosing filters one after another never stacks
                    // them.
                    // The page is fixed when the work starts, so its result goes to it after a
                    // swipe.
                    int page = currentPosition;
                    Bitmap bitmap = AppUtils.applyFilter(FilterPresets.filters.get(position).type,
                            ScanSessionState.getInstance().cropBitmaps.get(page).getBitmap());
                    ScanSessionState.getInstance().cropBitmaps.get(page).setFilterType(FilterPresets.filters.get(position).code);
                    // arg1 carries the page, so message 2 updates that fragment even if
                    // currentPosition has moved since.
                    getHandler().obtainMessage(2, page, 0, bitmap).sendToTarget();
                } else {
                    // With no pages the dialog is not shown, though 1001 is still sent at the end.
                    if (ScanSessionState.getInstance().cropBitmaps.size() > 0) {
                        getHandler().obtainMessage(1000).sendToTarget();
                    }
                    List<Bitmap> list = new ArrayList<>();
                    for (int i = 0; i < ScanSessionState.getInstance().cropBitmaps.size(); i++) {
                        CropBitmap bitmap = ScanSessionState.getInstance().cropBitmaps.get(i);
                        Bitmap bitmapFinish;
                        try {
                            // A page whose filter throws keeps its unfiltered crop, so one failure
                            // doesn't stop the other pages.
                            bitmapFinish = AppUtils.applyFilter(FilterPresets.filters.get(position).type,
                                    bitmap.getBitmap());
                        } catch (Exception e) {
                            bitmapFinish = bitmap.getBitmap();
                        }
                        // Effectively final copies for the UI runnable; each page's fragment is
                        // updated on the UI thread as soon as that page is filtered.
                        int finalI = i;
                        Bitmap finalBitmapFinish = bitmapFinish;
                        bitmap.setFilterType(FilterPresets.filters.get(position).code);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pagerAdapter.fragments.get(finalI).setBitmap(finalBitmapFinish);
                            }
                        });
                        list.add(bitmapFinish);
                    }
                    // The current page's crop gets the code too, then message 4 carries all
                    // filtered bitmaps so the highlight can be refreshed.
                    currentCrop.setFilterType(FilterPresets.filters.get(position).code);
                    getHandler().obtainMessage(4, list).sendToTarget();
                }
                getHandler().obtainMessage(1001).sendToTarget();
            }
        });
    }


    /**
     * Runs each background result as UI work; message 1 carries the preset thumbnails, the other
     * codes match those sent by onFilterSelected and saveDocument.
     */
    @Override
    public void handleMessage2(Message message) {
        switch (message.what) {
            case 1:
                // First preview batch: build the adapter, attach it, and apply the saved default
                // filter.
                if (filterAdapter == null) {
                    filterAdapter = new FilterAdapter(this);
                    filterAdapter.setBitmaps((List<Bitmap>) message.obj);
                    filterList.setAdapter(filterAdapter);
                    filterAdapter.listener = this;
                    int index = 0;
                    // Maps Profile filter types to preset positions: 2 to 1, 5 to 2, 6 to 3,
                    // anything else to 0. E.g. a saved type 5 calls onFilterSelected(2), which,
                    // with apply-all on, filters every page.
                    switch (initialFilterType) {
                        case 2:
                            index = 1;
                            break;
                        case 5:
                            index = 2;
                            break;
                        case 6:
                            index = 3;
                            break;
                    }
                    onFilterSelected(index);
                } else {
                    // Later batches only swap the thumbnails.
                    filterAdapter.listener = this;
                    filterAdapter.setBitmaps((List<Bitmap>) message.obj);
                    filterAdapter.notifyDataSetChanged();
                }
                if (null == currentCrop) {
                    return;
                }
                // The highlight follows the current page's stored filter code.
                filterAdapter.selectedFilter = (currentCrop.getFilterType());
                break;
            case 2:
                if (null == message.obj) {
                    return;
                }
                Bitmap statusBitmap = (Bitmap) message.obj;
                if (null != currentCrop && null != filterAdapter) {
                    filterAdapter.selectedFilter = (currentCrop.getFilterType());
                    filterAdapter.notifyDataSetChanged();
                }
                // message.arg1 is the page index captured when the filtering began.
                pagerAdapter.fragments.get(message.arg1).setBitmap(statusBitmap);

                break;
            case 3:
                // The session's file list is refreshed from the store before navigating, so the
                // next screen sees the new or updated file.
                ScanSessionState state = ScanSessionState.getInstance();
                List<DocFile> files = DocFileStore.getInstance(this).getAllFiles();
                state.files.clear();
                state.files.addAll(files);
                Intent intent;
                // cropIndex 1 and 3 return to HomeActivity; 2 sends the file and folder refresh
                // broadcasts and opens FileDetailActivity. FLAG_ACTIVITY_CLEAR_TOP brings back an
                // existing instance in the task and clears the activities above it.
                if (ScanSessionState.getInstance().cropIndex == 1 ||
                        ScanSessionState.getInstance().cropIndex == 3) {
                    intent = new Intent(this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else if (ScanSessionState.getInstance().cropIndex == 2) {
                    intent = new Intent(BatchDocImagesFilter2Activity.this, FileDetailActivity.class);
                    LocalBroadcaster.getInstance(this).manager.sendBroadcast(new Intent("MESSAGE_FILE_FRAGMENT_REFRESH"));
                    StringFormatUtils.sendBroadcastAction("MESSAGE_REFRESH_FOLDER_FRAGMENT", LocalBroadcaster.getInstance(this).manager);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // The transition is applied even when cropIndex matches no branch and nothing is
                // started.
                overridePendingTransition(R.anim.top_in, R.anim.top_out);
                break;
            case 4:
                if (null == message.obj) {
                    return;
                }
                // Only the highlight is refreshed here; each page's bitmap was already set during
                // the loop.
                if (null != currentCrop && null != filterAdapter) {
                    filterAdapter.selectedFilter = (currentCrop.getFilterType());
                    filterAdapter.notifyDataSetChanged();
                }
                break;
            case 1000:
                // Any previous dialog is hidden and dropped before a fresh one replaces it, so
                // only one loading dialog is referenced at a time.
                if (loadingDialog8 != null) {
                    if (loadingDialog8.isShowing()) {
                        loadingDialog8.hide();
                    }
                    loadingDialog8 = null;
                }
                View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
                AutoHideDialog dialog = new AutoHideDialog(this, R.style.center_dialog);
                TextView text = inflate.findViewById(R.id.txt_tips);
                TextView textViewProcess = inflate.findViewById(R.id.process);
                if (!TextUtils.isEmpty(null)) {
                    text.setText(null);
                }
                StringFormatUtils.configureDialog(dialog, inflate, false, false);
                loadingDialog8 = dialog;
                dialog.show();

                break;
            case 1001:
                // Closes whichever dialog loadingDialog8 holds now, which is the one from the
                // latest message 1000.
                if (loadingDialog8 != null && loadingDialog8.isShowing()) {
                    loadingDialog8.cancel();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_doc_images_filter;
    }

    @Override
    public void initView() {
        // initData reads these fields, so they must be bound before it runs.
        applyAllSwitch = this.findViewById(R.id.apply_all);
        backButton = this.findViewById(R.id.back);
        bottomLayout = this.findViewById(R.id.bottom);
        doneButton = this.findViewById(R.id.done);
        imagesPager = this.findViewById(R.id.images_pager);
        indicatorText = this.findViewById(R.id.indicator);
        leftText = this.findViewById(R.id.left_txt);
        filterList = this.findViewById(R.id.small_filter_list);
        titleText = this.findViewById(R.id.title);
        topLayout = this.findViewById(R.id.top);
        applyAllText = this.findViewById(R.id.txt_apply_all);
    }

    @Override
    public void initData() {
        // FilterPresets must be loaded before the previews or any filter tap index
        // FilterPresets.filters.
        initialFilterType = Profile.get(this).filter();
        FilterPresets.loadFilters(this);

        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.select_filter);
        backButton.setVisibility(View.VISIBLE);

        // One fragment is made per crop bitmap here, so cropBitmaps must be filled before this
        // screen starts.
        pagerAdapter = new FilterPagerAdapter(this.getSupportFragmentManager());
        imagesPager.addOnPageChangeListener(this);
        imagesPager.setAdapter(pagerAdapter);

        //recyclerview
        filterList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSaveTask(BatchDocImagesFilter2Activity.this);
            }
        });
        // Example: 4 pages show 1/4 until the first swipe.
        indicatorText.setText(String.format("1/%d", ScanSessionState.getInstance().cropBitmaps.size()));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Apply-all starts on; the listener only mirrors later changes into applyAllEnabled.
        applyAllSwitch.setChecked(true);
        applyAllEnabled = true;
        applyAllSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                applyAllEnabled = isChecked;
            }
        });
        // A dialog exists from the start, so startSaveTask can call isShowing on it before any
        // filtering.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
        AutoHideDialog dialog = new AutoHideDialog(this, R.style.center_dialog);
        TextView text = inflate.findViewById(R.id.txt_tips);
        TextView textViewProcess = inflate.findViewById(R.id.process);
        if (!TextUtils.isEmpty(null)) {
            text.setText(null);
        }
        StringFormatUtils.configureDialog(dialog, inflate, false, false);
        loadingDialog8 = dialog;
        // With a single page apply-all changes nothing, so its controls are hidden.
        if (ScanSessionState.getInstance().cropBitmaps.size() == 1) {
            applyAllText.setVisibility(View.GONE);
            applyAllSwitch.setVisibility(View.GONE);
        }
        // A filter type of -1 marks a crop with no filter chosen yet; it gets the Profile default.
        currentCrop = ScanSessionState.getInstance().cropBitmaps.get(currentPosition);
        if (currentCrop.getFilterType() == -1) {
            currentCrop.setFilterType(Profile.get(BatchDocImagesFilter2Activity.this).filter());
        }
        // Thumbnails are built off the UI thread by BatchFilter2PreviewTask.
        TaskExecutor.Holder.instance.execute(new BatchFilter2PreviewTask(this));
    }

    /**
     * Only forwards to the base callback; onResume calls it after OpenCV starts locally.
     */
    public BaseLoaderCallback openCvCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            super.onManagerConnected(status);
        }
    };

    static {
        try {
            // Runs once when the class loads, before any instance exists.
            System.loadLibrary("opencv_java3");
        } catch (UnsatisfiedLinkError e) {
            // Not needed: the filters are plain Java (b.z.AppUtils.applyFilter), so the screen works without it.
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When OpenCV initialises from the app's own libraries, success is reported to the
        // callback straight away.
        if (OpenCVLoader.initDebug()) {
            openCvCallback.onManagerConnected(BaseLoaderCallback.SUCCESS);
        }
    }

    /**
     * Crop entry of the page on screen; filter codes read and written for the highlight go through
     * it.
     */
    public CropBitmap currentCrop;

    public SwitchCompat applyAllSwitch;
    public ImageView backButton;
    public RelativeLayout bottomLayout;
    public LinearLayout doneButton;
    public ViewPager imagesPager;
    public TextView indicatorText;
    public TextView leftText;
    public RecyclerView filterList;
    public TextView titleText;
    public LinearLayout topLayout;
    public TextView applyAllText;

    /**
     * Null until the first preview message arrives; onFilterSelected and handleMessage2 check for
     * that.
     */
    public FilterAdapter filterAdapter;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page index, crop and default filter are switched before BatchFilter2BitmapTask is
        // queued, so the state already names the new page when it starts.
        currentPosition = position;
        currentCrop = ScanSessionState.getInstance().cropBitmaps.get(currentPosition);
        if (currentCrop.getFilterType() == -1) {
            currentCrop.setFilterType(Profile.get(BatchDocImagesFilter2Activity.this).filter());
        }
        TaskExecutor.Holder.instance.execute(new BatchFilter2BitmapTask(this));
        // Example: position 2 of 5 pages shows 3/5.
        StringBuilder indicator = new StringBuilder();
        indicator.append(position + 1);
        indicator.append("/");
        indicator.append(ScanSessionState.getInstance().cropBitmaps.size());
        indicatorText.setText(indicator.toString());
        ImageFragment fragment = pagerAdapter.fragments.get(position);
        // A page that already has a bitmap and a view is redrawn at once, fit-centred, and
        // ImageScaleRunnable runs on the fragment's handler 300 ms later.
        if (null != fragment.bitmap && null != fragment.imageView) {
            fragment.imageView.setImageBitmap(fragment.bitmap);
            fragment.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            fragment.handler.postDelayed(new ImageScaleRunnable(fragment), 300);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Holds one ImageFragment per crop bitmap, each told its index through the bitmap_position
     * argument; saveDocument and the filter code reach the fragments through this list.
     */
    public class FilterPagerAdapter extends FragmentPagerAdapter {
        public List<ImageFragment> fragments = new ArrayList<>();

        public FilterPagerAdapter(FragmentManager fm) {
            super(fm);

            // The list is fixed here, while getCount reads the crop list on each call, so the crop
            // list must keep its size while the screen is open.
            for (int i = 0; i < ScanSessionState.getInstance().cropBitmaps.size(); i++) {
                ImageFragment fragment = new ImageFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("bitmap_position", i);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A missing crop list yields 0 pages.
            return ScanSessionState.getInstance().cropBitmaps == null ?
                    0 : ScanSessionState.getInstance().cropBitmaps.size();
        }
    }


}
