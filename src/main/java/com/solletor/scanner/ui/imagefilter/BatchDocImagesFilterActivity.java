/*
 * Lets the user choose an image filter for the cropped pages of the current scan session, then
 * writes those pages into a document. The pages come from ScanSessionState.cropBitmaps.
 * FilterPagerAdapter shows one ImageFragment per page, and a horizontal FilterAdapter list shows
 * one preview per preset. Work handed to TaskExecutor reports back through the activity handler,
 * and handleMessage2 picks the step by code: 1 is the preview list, 2 is one filtered page, 3
 * means the save finished, 4 is all pages filtered, and 1000 and 1001 show and cancel the loading
 * dialog. The Done button starts BatchFilterStartTask. saveFiles stores the JPEGs, updates the
 * DocFile through DocFileStore according to cropIndex, and sends message 3 to leave the screen.
 */
package com.solletor.scanner.ui.imagefilter;

import android.content.Context;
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
import app.dialog.LoadingDialog;
import app.image.view.BatchFilterPreviewTask;
import app.image.view.BatchFilterStartTask;
import app.image.view.BatchFilterBitmapTask;
import app.image.view.FilterAdapter;
import app.image.view.FilterItem;
import app.image.view.FilterPresets;
import app.image.view.ImageFragment;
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
 * Implements the page-change listener so the filter list always edits the visible page, and
 * FilterSelectListener so a tap in the filter list reaches onFilterSelected with a preset index.
 */
public class BatchDocImagesFilterActivity extends BaseActivity implements ViewPager.OnPageChangeListener, FilterAdapter.FilterSelectListener {
    /**
     * When true, a filter tap is applied to every page. initData sets it to true and only the
     * switch listener changes it afterwards. FilterApplyTask reads it when it runs, not when it is
     * created.
     */
    public boolean applyAll;
    public SwitchCompat applyAllSwitch;
    public TextView applyAllText;
    public ImageView backButton;
    /**
     * The CropBitmap of the visible page, taken from cropBitmaps.get(currentPosition), so setting
     * its filter type also changes that session entry.
     */
    public CropBitmap currentBitmap;
    /**
     * Target document while saveFiles runs for cropIndex 2 and for the fallback branch; it stays
     * null until a save starts.
     */
    public DocFile currentFile = null;
    /**
     * Index of the visible page; it starts at 0 and only onPageSelected changes it.
     */
    public int currentPosition;
    public RelativeLayout bottomLayout;
    public LinearLayout doneButton;
    public FilterAdapter filterAdapter;
    /**
     * Profile filter value read in initData, mapped to a preset index when the filter list first
     * appears.
     */
    public int filterType;
    public ViewPager imagesPager;
    public TextView indicatorText;
    public LoadingDialog loadingDialog;
    public TextView leftText;
    public FilterPagerAdapter pagerAdapter;
    public RecyclerView smallFilterList;
    public TextView titleText;
    public LinearLayout topLayout;
    /**
     * Only forwards to the base class; onResume calls it with 0 (LoaderCallbackInterface.SUCCESS)
     * once OpenCVLoader.initDebug returns true.
     */
    public BaseLoaderCallback openCvCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int i) {
            super.onManagerConnected(i);
        }
    };

    /**
     * Holds one ImageFragment per session page. Each fragment gets its page index as the
     * bitmap_position argument, and handler messages 2 and 4 address fragments by that same index.
     */
    public class FilterPagerAdapter extends FragmentPagerAdapter {
        public List<ImageFragment> fragments = new ArrayList<>();

        public FilterPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            // The fragment list is built once from the crop count at construction time, so
            // cropBitmaps must be set and non-null before the adapter is created.
            for (int i = 0; i < ScanSessionState.getInstance().cropBitmaps.size(); i++) {
                ImageFragment imageFragment = new ImageFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("bitmap_position", i);
                imageFragment.setArguments(bundle);
                this.fragments.add(imageFragment);
            }
        }

        @Override
        public int getCount() {
            // getCount reads the live session list rather than the fragment list; a null list
            // yields zero pages.
            List<CropBitmap> list2 = ScanSessionState.getInstance().cropBitmaps;
            if (list2 == null) {
                return 0;
            }
            return list2.size();
        }

        @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }
    }

    static {
        try {
            System.loadLibrary("opencv_java3");
        } catch (UnsatisfiedLinkError e) {
            // Not needed: the filters are plain Java (b.z.AppUtils.applyFilter), so the screen works without it.
        }
    }

    /**
     * Runs every preset in FilterPresets.filters over the same source bitmap and returns the
     * results in preset order, so entry n of the list previews preset n. It runs synchronously on
     * the calling thread, once per preset.
     */
    public static List<Bitmap> buildFilterPreviews(Context context, Bitmap bitmap) {
        ArrayList<Bitmap> arrayList = new ArrayList<>();
        for (FilterItem filterItem : FilterPresets.filters) {
            arrayList.add(AppUtils.applyFilter(filterItem.type, bitmap));
        }
        return arrayList;
    }

    /**
     * Starts the save only when ActionThrottle.isIntervalElapsed() returns true; a tap for which
     * it returns false does nothing.
     */
    public static void onDoneClick(BatchDocImagesFilterActivity batchDocImagesFilterActivity) {
        if (ActionThrottle.isIntervalElapsed()) {
            BatchFilterStartTask batchFilterStartTask = new BatchFilterStartTask(batchDocImagesFilterActivity);
            TaskExecutor.ExecutorHolder.INSTANCE.execute2(batchFilterStartTask);
        }
    }

    /**
     * Writes every page to storage, attaches the session's DocImage entries to a document chosen
     * by ScanSessionState.cropIndex, then sends message 3. If StorageHelper.ensureFilterDir
     * returns false, nothing is written and no message is sent. All file names and timestamps
     * share one currentTimeMillis value T, so every page and the document carry the same time.
     */
    public static void saveFiles(BatchDocImagesFilterActivity batchDocImagesFilterActivity) {
        if (StorageHelper.ensureFilterDir(batchDocImagesFilterActivity)) {
            long currentTimeMillis = System.currentTimeMillis();
            // 1: new document, 2: add to an existing document, 3: new document inside a folder
            int cropIndex = ScanSessionState.getInstance().cropIndex;
            // j is the number of pages the target document already holds; it offsets the page
            // numbers used in file names.
            int j;
            DocFile docFileNewDocFile;
            if (cropIndex == 1) {
                docFileNewDocFile = new DocFile();
                StringFormatUtils.applyFileIdAndNew("ai_file_", currentTimeMillis, docFileNewDocFile, true);
                docFileNewDocFile.setType(2);
                if (docFileNewDocFile.getImages() == null || docFileNewDocFile.getImages().size() <= 0) {
                    docFileNewDocFile.setImages(new ArrayList<>());
                }
                docFileNewDocFile.setCreateTime(currentTimeMillis);
                docFileNewDocFile.setUpdateTime(currentTimeMillis);
                docFileNewDocFile.setFileName(batchDocImagesFilterActivity.getString(R.string.Scan) + AppUtils.folderNameTimeSuffix(currentTimeMillis));
                j = 0;
            } else if (cropIndex == 3) {
                DocFile docFile = ScanSessionState.getInstance().selectedFolder;
                docFileNewDocFile = new DocFile();
                StringFormatUtils.applyFileIdAndNew("ai_file_", currentTimeMillis, docFileNewDocFile, true);
                docFileNewDocFile.setType(2);
                docFileNewDocFile.setFolderId(docFile.getFolderId());
                docFileNewDocFile.setImages(new ArrayList<>());
                docFileNewDocFile.setCreateTime(currentTimeMillis);
                docFileNewDocFile.setUpdateTime(currentTimeMillis);
                docFileNewDocFile.setFileName(batchDocImagesFilterActivity.getString(R.string.Scan) + AppUtils.folderNameTimeSuffix(currentTimeMillis));
                j = 0;
            } else if (cropIndex == 2) {
                DocFile currentFolder = ScanSessionState.getInstance().currentFolder;
                batchDocImagesFilterActivity.currentFile = currentFolder;
                DocFile targetFile;
                if (currentFolder != null && !TextUtils.isEmpty(currentFolder.getId())) {
                    targetFile = batchDocImagesFilterActivity.currentFile;
                    targetFile.setUpdateTime(currentTimeMillis);
                } else {
                    targetFile = batchDocImagesFilterActivity.currentFile;
                    if (targetFile == null) {
                        targetFile = new DocFile();
                    }
                    StringFormatUtils.applyFileIdAndNew("ai_file_", currentTimeMillis, targetFile, true);
                    targetFile.setType(2);
                    if (targetFile.getImages() == null || targetFile.getImages().size() <= 0) {
                        targetFile.setImages(new ArrayList<>());
                    }
                    targetFile.setCreateTime(currentTimeMillis);
                    targetFile.setUpdateTime(currentTimeMillis);
                    targetFile.setFileName(batchDocImagesFilterActivity.getString(R.string.Scan) + AppUtils.folderNameTimeSuffix(currentTimeMillis));
                }
                batchDocImagesFilterActivity.currentFile = targetFile;
                // New pages are numbered after the existing ones: with 3 images already present,
                // the first new page gets suffix 4.
                j = targetFile.getImages().size();
                docFileNewDocFile = batchDocImagesFilterActivity.currentFile;
            } else {
                docFileNewDocFile = ScanSessionState.getInstance().currentFolder;
                batchDocImagesFilterActivity.currentFile = docFileNewDocFile;
                j = 0;
            }
            // Walks the pager fragments, which match cropBitmaps and ScanSessionState.images by
            // index; images.get(i) relies on those lists lining up.
            for (int i = 0; i < batchDocImagesFilterActivity.pagerAdapter.fragments.size(); i++) {
                Bitmap filterBitmap = batchDocImagesFilterActivity.pagerAdapter.fragments.get(i).bitmap;
                // A null or empty session crop list ends the method here, before any document
                // update and without sending message 3.
                if (ScanSessionState.getInstance().cropBitmaps == null || ScanSessionState.getInstance().cropBitmaps.size() <= 0) {
                    return;
                }
                // A fragment that never received a filtered bitmap falls back to its unfiltered
                // crop.
                if (filterBitmap == null) {
                    filterBitmap = ScanSessionState.getInstance().cropBitmaps.get(i).getBitmap();
                }
                if (filterBitmap != null) {
                    // The page number is i + 1 + j. With T as the start time, the second page (i =
                    // 1) of a new document gets suffix 2, so its crop file is named
                    // doc_crop_image_T_2.
                    int i2 = i + 1 + j;
                    String string2 = "doc_image_" + currentTimeMillis + "_" + i2;
                    // The filtered JPEG name is the document's file name followed by T and the
                    // page number.
                    String string3 = docFileNewDocFile.getFileName() + currentTimeMillis + "_" + i2;
                    String string4 = "doc_crop_image_" + currentTimeMillis + "_" + i2;
                    // The crop JPEG always comes from the unfiltered session bitmap, while the
                    // filter JPEG comes from the fragment's bitmap.
                    Bitmap bitmap = ScanSessionState.getInstance().cropBitmaps.get(i).getBitmap();
                    try {
                        DocImage docImage = ScanSessionState.getInstance().images.get(i);
                        String str2 = StorageHelper.saveBitmapAsJpg(batchDocImagesFilterActivity, string3, filterBitmap);
                        String str = StorageHelper.saveBitmapAsJpg(batchDocImagesFilterActivity, string4, bitmap);
                        // The paths are recorded only when both JPEG saves returned a path. The
                        // filter type is set anyway. An exception stops the save before anything
                        // is stored and before message 3 is sent.
                        if (!TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(string2)) {
                            docImage.setFilterPath(str2);
                            docImage.setCropPath(str);
                        }
                        docImage.setFilterType(ScanSessionState.getInstance().cropBitmaps.get(i).getFilterType());
                    } catch (Exception e) {
                        // An exception returns at once. Pages handled earlier keep the paths set
                        // on their DocImage objects, but no document is stored.
                        e.printStackTrace();
                        return;
                    }
                }
            }
            // In each of the three store branches, every session image gets T as both create and
            // update time before it is appended.
            if (cropIndex == 1) {
                List<DocImage> list2 = ScanSessionState.getInstance().images;
                for (DocImage docImage2 : list2) {
                    docImage2.setCreateTime(currentTimeMillis);
                    docImage2.setUpdateTime(currentTimeMillis);
                }
                // cropIndex 1 stores the new document on its own and records it as lastFile.
                docFileNewDocFile.getImages().addAll(list2);
                DocFileStore.getInstance(batchDocImagesFilterActivity).saveDocument(docFileNewDocFile);
                ScanSessionState.getInstance().lastFile = docFileNewDocFile;
            } else if (cropIndex == 3) {
                DocFile docFile2 = ScanSessionState.getInstance().selectedFolder;
                List<DocImage> list3 = ScanSessionState.getInstance().images;
                for (DocImage docImage3 : list3) {
                    docImage3.setCreateTime(currentTimeMillis);
                    docImage3.setUpdateTime(currentTimeMillis);
                }
                docFileNewDocFile.getImages().addAll(list3);
                // cropIndex 3 adds the new document to the selected folder's file list and saves
                // the whole folder rather than the document alone.
                docFile2.getFolderFiles().add(docFileNewDocFile);
                DocFileStore.getInstance(batchDocImagesFilterActivity).saveFolder(docFile2);
                ScanSessionState.getInstance().selectedFolder = docFile2;
                ScanSessionState.getInstance().lastFile = docFileNewDocFile;
            } else if (cropIndex == 2) {
                List<DocImage> list4 = ScanSessionState.getInstance().images;
                for (DocImage docImage4 : list4) {
                    docImage4.setCreateTime(currentTimeMillis);
                    docImage4.setUpdateTime(currentTimeMillis);
                }
                batchDocImagesFilterActivity.currentFile.getImages().size();
                docFileNewDocFile.getImages().addAll(list4);
                batchDocImagesFilterActivity.currentFile.getImages().size();
                // An appended document without a folder id is updated directly; one inside a
                // folder goes through updateFolderImages.
                if (TextUtils.isEmpty(docFileNewDocFile.getFolderId())) {
                    DocFileStore.getInstance(batchDocImagesFilterActivity).updateImages(docFileNewDocFile);
                } else {
                    DocFileStore.getInstance(batchDocImagesFilterActivity).updateFolderImages(docFileNewDocFile);
                }
            }
            // Handled by handleMessage2, which reloads the file list and leaves the screen.
            batchDocImagesFilterActivity.getHandler().obtainMessage(3).sendToTarget();
        }
    }

    @Override
    public void onFilterSelected(int i) {
        FilterApplyTask filterApplyTask = new FilterApplyTask(this, i);
        TaskExecutor.ExecutorHolder.INSTANCE.execute2(filterApplyTask);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f2, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // Records the page so that single-page FilterApplyTask runs and the filter list's
        // highlight both use it.
        this.currentPosition = i;
        CropBitmap cropBitmap = ScanSessionState.getInstance().cropBitmaps.get(this.currentPosition);
        this.currentBitmap = cropBitmap;
        // A filter type of -1 marks a page with no filter yet. It takes the Profile default so the
        // filter list has a preset to mark as selected.
        if (cropBitmap.getFilterType() == -1) {
            this.currentBitmap.setFilterType(Profile.get(this).filter());
        }
        BatchFilterBitmapTask batchFilterBitmapTask = new BatchFilterBitmapTask(this);
        TaskExecutor.ExecutorHolder.INSTANCE.execute2(batchFilterBitmapTask);
        // Shows a 1-based position: the third of five pages (i = 2) reads 3/5.
        this.indicatorText.setText((i + 1) + "/" + ScanSessionState.getInstance().cropBitmaps.size());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_doc_images_filter;
    }

    @Override
    public void handleMessage2(Message message) {
        if (message.what == 1) {
            // On the first preview list, creates the adapter, marks the current page's filter,
            // attaches the adapter, then applies the profile's preset once.
            if (this.filterAdapter == null) {
                this.filterAdapter = new FilterAdapter(this);
                CropBitmap cropBitmap = this.currentBitmap;
                if (cropBitmap != null) {
                    this.filterAdapter.selectedFilter = cropBitmap.getFilterType();
                }
                this.filterAdapter.setBitmaps((List) message.obj);
                this.smallFilterList.setAdapter(this.filterAdapter);
                this.filterAdapter.listener = this;
                // map the saved filter type to its position in the preset list
                int i = this.filterType != 2 ? this.filterType != 5 ? this.filterType != 6 ? 0 : 3 : 2 : 1;
                // This startup apply goes through FilterApplyTask, so while applyAll is true it
                // sets the preset on every page.
                FilterApplyTask filterApplyTask = new FilterApplyTask(this, i);
                TaskExecutor.ExecutorHolder.INSTANCE.execute2(filterApplyTask);
                return;
            }
            // Later preview lists only replace the bitmaps and refresh the selection.
            filterAdapter.listener = this;
            filterAdapter.setBitmaps((List) message.obj);
            CropBitmap cropBitmap2 = this.currentBitmap;
            if (cropBitmap2 != null) {
                this.filterAdapter.selectedFilter = cropBitmap2.getFilterType();
            }
            this.filterAdapter.notifyDataSetChanged();
            return;
        }
        // Message 2 carries one filtered bitmap for the page in arg1.
        if (message.what == 2) {
            Object obj = message.obj;
            if (obj == null) {
                return;
            }
            Bitmap bitmap = (Bitmap) obj;
            CropBitmap cropBitmap3 = this.currentBitmap;
            if (cropBitmap3 != null && this.filterAdapter != null) {
                filterAdapter.selectedFilter = cropBitmap3.getFilterType();
                this.filterAdapter.notifyDataSetChanged();
            }
            // Only the pager fragment receives the filtered bitmap. The session CropBitmap keeps
            // its unfiltered bitmap, and saveFiles later reads this fragment bitmap.
            this.pagerAdapter.fragments.get(message.arg1).setBitmap(bitmap);
            return;
        }
        if (message.what == 3) {
            ScanSessionState scanSessionState = ScanSessionState.getInstance();
            // Replaces the session's file list with a fresh load from DocFileStore, so it includes
            // the document just saved.
            List<DocFile> listLoadFiles = DocFileStore.getInstance(this).loadFiles();
            scanSessionState.files.clear();
            scanSessionState.files.addAll(listLoadFiles);
            // cropIndex 1 and 3 return to HomeActivity. cropIndex 2 sends two local refresh
            // broadcasts and then opens FileDetailActivity. Any other value only runs the
            // transition.
            if (ScanSessionState.getInstance().cropIndex == 1 || ScanSessionState.getInstance().cropIndex == 3) {
                Intent intent = new Intent(this, HomeActivity.class);
                // CLEAR_TOP removes the activities above the
                // target from the back stack instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (ScanSessionState.getInstance().cropIndex == 2) {
                Intent intent2 = new Intent(this, FileDetailActivity.class);
                LocalBroadcaster.getInstance(this).manager.sendBroadcast(new Intent("MESSAGE_FILE_FRAGMENT_REFRESH"));
                StringFormatUtils.sendBroadcast("MESSAGE_REFRESH_FOLDER_FRAGMENT", LocalBroadcaster.getInstance(this).manager);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
            }
            overridePendingTransition(R.anim.top_in, R.anim.top_out);
            return;
        }
        if (message.what == 4) {
            Object obj2 = message.obj;
            if (obj2 == null) {
                return;
            }
            List<Bitmap> list = (List) obj2;
            // The list is in cropBitmaps order, so entry n goes to fragment n.
            for (int i2 = 0; i2 < list.size(); i2++) {
                this.pagerAdapter.fragments.get(i2).setBitmap(list.get(i2));
            }
            CropBitmap cropBitmap4 = this.currentBitmap;
            if (cropBitmap4 == null) {
                return;
            }
            FilterAdapter filterAdapter = this.filterAdapter;
            if (filterAdapter == null) {
                return;
            }
            filterAdapter.selectedFilter = cropBitmap4.getFilterType();
            this.filterAdapter.notifyDataSetChanged();
            return;
        }
        // 1000 shows the loading dialog: any earlier dialog is hidden and dropped, then a new one
        // is built from dialog_loading and shown.
        if (message.what == 1000) {
            LoadingDialog loadingDialog = this.loadingDialog;
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    this.loadingDialog.hide();
                }
                this.loadingDialog = null;
            }
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
            LoadingDialog newDialog = new LoadingDialog(this, R.style.center_dialog);
            TextView tipsText = (TextView) view.findViewById(R.id.txt_tips);
            TextView processText = (TextView) view.findViewById(R.id.process);
            if (!TextUtils.isEmpty(null)) {
                tipsText.setText(null);
            }
            StringFormatUtils.setupDialog(newDialog, view, false, false);
            this.loadingDialog = newDialog;
            newDialog.show();
            return;
        }
        // 1001 cancels the dialog only if it is showing, so it does nothing when 1000 was never
        // sent.
        if (message.what != 1001) {
            return;
        }
        LoadingDialog loadingDialog2 = this.loadingDialog;
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            this.loadingDialog.cancel();
        }
    }

    @Override
    public void initData() {
        this.filterType = Profile.get(this).filter();
        // Presets must be loaded before anything indexes FilterPresets.filters, which both the
        // filter list and FilterApplyTask do.
        FilterPresets.loadFilters(this);
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText(R.string.select_filter);
        this.backButton.setVisibility(View.VISIBLE);
        this.pagerAdapter = new FilterPagerAdapter(getSupportFragmentManager());
        this.imagesPager.addOnPageChangeListener(this);
        this.imagesPager.setAdapter(this.pagerAdapter);
        // Keeps as many pages on each side as there are pages, so the pager keeps every page's
        // view while swiping.
        this.imagesPager.setOffscreenPageLimit(ScanSessionState.getInstance().cropBitmaps.size());
        this.smallFilterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BatchDocImagesFilterActivity.onDoneClick(BatchDocImagesFilterActivity.this);
            }
        });
        this.indicatorText.setText(StringFormatUtils.newBuilderOfString("1/").append(ScanSessionState.getInstance().cropBitmaps.size()).toString());
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BatchDocImagesFilterActivity.this.finish();
            }
        });
        // applyAll starts true to match the checked switch; the listener below keeps the field in
        // step with the switch.
        this.applyAllSwitch.setChecked(true);
        this.applyAll = true;
        this.applyAllSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                BatchDocImagesFilterActivity.this.applyAll = z;
            }
        });
        // Prepares a loading dialog without showing it; message 1000 replaces it with a new one
        // before showing.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
        LoadingDialog newDialog = new LoadingDialog(this, R.style.center_dialog);
        TextView tipsText = (TextView) view.findViewById(R.id.txt_tips);
        TextView processText = (TextView) view.findViewById(R.id.process);
        if (!TextUtils.isEmpty(null)) {
            tipsText.setText(null);
        }
        StringFormatUtils.setupDialog(newDialog, view, false, false);
        this.loadingDialog = newDialog;
        // With one page the switch is hidden, but applyAll stays true, so taps take the all-pages
        // path for that single page.
        if (ScanSessionState.getInstance().cropBitmaps.size() == 1) {
            this.applyAllText.setVisibility(View.GONE);
            this.applyAllSwitch.setVisibility(View.GONE);
        }
        // currentPosition is still 0 here, so the first page becomes current and gets the Profile
        // default if it has no filter yet.
        CropBitmap cropBitmap = ScanSessionState.getInstance().cropBitmaps.get(this.currentPosition);
        this.currentBitmap = cropBitmap;
        if (cropBitmap.getFilterType() == -1) {
            this.currentBitmap.setFilterType(Profile.get(this).filter());
        }
        // Handed to TaskExecutor last, after the adapter, listeners and current page are in place.
        BatchFilterPreviewTask batchFilterPreviewTask = new BatchFilterPreviewTask(this);
        TaskExecutor.ExecutorHolder.INSTANCE.execute2(batchFilterPreviewTask);
    }

    @Override
    public void initView() {
        // Looks up every view this activity uses; each id must exist in
        // activity_batch_doc_images_filter, or the calls in initData get a null view.
        this.applyAllSwitch = (SwitchCompat) findViewById(R.id.apply_all);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.bottomLayout = (RelativeLayout) findViewById(R.id.bottom);
        this.doneButton = (LinearLayout) findViewById(R.id.done);
        this.imagesPager = (ViewPager) findViewById(R.id.images_pager);
        this.indicatorText = (TextView) findViewById(R.id.indicator);
        this.leftText = (TextView) findViewById(R.id.left_txt);
        this.smallFilterList = (RecyclerView) findViewById(R.id.small_filter_list);
        this.titleText = (TextView) findViewById(R.id.title);
        this.topLayout = (LinearLayout) findViewById(R.id.top);
        this.applyAllText = (TextView) findViewById(R.id.txt_apply_all);
    }

    @Override
    public void onResume() {
        super.onResume();
        // initDebug tries to load OpenCV inside the app; on success the callback is called
        // directly with the success code.
        if (OpenCVLoader.initDebug()) {
            this.openCvCallback.onManagerConnected(0);
        }
    }
}
