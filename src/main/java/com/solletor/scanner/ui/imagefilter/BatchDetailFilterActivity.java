/*
 * Lets the user pick a filter for each page of a scanned document, preview it, and save the
 * results back into that document. initData loads the page bitmaps on a worker thread and posts
 * message 4. The handler then builds the pager and calls updatePreview, whose thumbnails arrive as
 * message 1 and trigger a first FilterApplyRunnable with filter 0. Picking a filter runs
 * FilterApplyRunnable, which answers with message 2 or 5. The Done button saves on a worker thread
 * and posts 3 to open the document detail screen. Pages are matched by index across cropBitmaps,
 * the ScanSessionState lists, the pager fragments and the document's images.
 */
package com.solletor.scanner.ui.imagefilter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import app.base.BaseActivity;
import app.dialog.AutoHideDialog;
import app.image.view.FilterAdapter;
import app.image.view.FilterItem;
import app.image.view.FilterPresets;
import app.image.view.ImageFragment;
import app.model.DocFileStore;
import app.model.ScanSessionState;
import app.model.StorageHelper;
import app.model.TaskExecutor;
import app.text.format.StringFormatUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.OpenCVLoader;

import pdf.document.camera.scanner.R;

public class BatchDetailFilterActivity extends BaseActivity implements ViewPager.OnPageChangeListener, FilterAdapter.FilterSelectListener {
    /**
     * Starts true, is set by the checkbox on the UI thread, and is read by FilterApplyRunnable on
     * a worker thread to choose between one page and all pages.
     */
    public boolean applyAll;
    public CompoundButton applyAllCheck;
    public TextView applyAllText;
    public RelativeLayout bottomLayout;

    /**
     * In mode 2 this becomes the same list object as ScanSessionState.cropBitmaps; in mode 1 it is
     * filled here and handed to the session. The pager counts the session list, so both must have
     * the same length.
     */
    public List<CropBitmap> cropBitmaps = new ArrayList<>();
    /**
     * The page entry whose stored filter type is highlighted in the filter strip; updatePreview
     * sets it.
     */
    public CropBitmap currentBitmap;
    /**
     * Written on the UI thread by onPageSelected and read by worker runnables, which index
     * cropBitmaps with it.
     */
    public int currentPosition;
    public LinearLayout doneLayout;
    public DocFile docFile;
    /**
     * Taken from the "from" extra: 1 decodes pages from the document's files and 2 reuses the
     * session's bitmaps. Any other value, including the default 0, leaves cropBitmaps empty, so
     * updatePreview does nothing.
     */
    public int fromMode;
    public FilterAdapter filterAdapter;
    public RecyclerView filterList;
    public TextView indicatorText;
    public TextView leftText;
    public AutoHideDialog loadingDialog6;
    public BaseLoaderCallback openCvCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int i) {
            super.onManagerConnected(i);
        }
    };
    public ImagePagerAdapter pagerAdapter;
    public LinearLayout topLayout;
    public TextView titleText;
    public ImageView backView;
    public ViewPager imagesPager;

    @Override
    public void onFilterSelected(int i) {
        // i is the index of the tapped thumbnail, which equals the index in FilterPresets.filters.
        // The filtering runs off the UI thread.
        TaskExecutor.ExecutorHolder.INSTANCE.execute2(new FilterApplyRunnable(this, i));
    }

    static {
        try {
            System.loadLibrary("opencv_java3");
        } catch (UnsatisfiedLinkError e) {
            // Not needed: the filters are plain Java (b.z.AppUtils.applyFilter), so the screen works without it.
        }
    }

    // Saves every filtered page together with its cropped source, then stores the updated document.
    public static void saveFilteredImages(BatchDetailFilterActivity filterActivity) {
        // If the filter directory cannot be ensured, nothing is saved and message 3 is never sent.
        // The Done runnable still hides the dialog.
        if (StorageHelper.ensureFilterDir(filterActivity)) {
            for (int i = 0; i < filterActivity.pagerAdapter.fragments.size(); i++) {
                // A fragment's bitmap is the filtered result delivered by message 2 or 5. A page
                // that was never filtered falls back to its unfiltered crop from the session.
                Bitmap bitmap = filterActivity.pagerAdapter.fragments.get(i).bitmap;
                if (bitmap == null) {
                    bitmap = ScanSessionState.getInstance().cropBitmaps.get(i).getBitmap();
                }
                // The time is read once per page, and the 1-based page suffix keeps names distinct
                // when two pages share a millisecond; for example, page 3 becomes
                // doc_image_<millis>_3.
                long currentTimeMillis = System.currentTimeMillis();
                if (bitmap != null) {
                    String docFilterImageName = "doc_image_" + currentTimeMillis + "_" + (i + 1);
                    String docCropImageName = "doc_crop_image_" + currentTimeMillis + "_" + (i + 1);

                    try {
                        String BitmapFilter = StorageHelper.saveBitmapAsJpg(filterActivity, docFilterImageName, bitmap);
                        // Index i must be valid at once in the fragments, the session's bitmaps
                        // and the document's images.
                        String cropDocImageName = StorageHelper.saveBitmapAsJpg(filterActivity, docCropImageName, ScanSessionState.getInstance().bitmaps.get(i));
                        DocImage docImage = filterActivity.docFile.getImages().get(i);

                        // Both paths are replaced together or not at all. A page whose save throws
                        // ends the save: nothing is stored and the screen stays open.
                        if (!TextUtils.isEmpty(BitmapFilter) && !TextUtils.isEmpty(cropDocImageName)) {
                            docImage.setFilterPath(BitmapFilter);
                            docImage.setCropPath(cropDocImageName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
            // When the store returns null, the screen stays open and no navigation happens.
            DocFile updateDocFile2 = DocFileStore.getInstance(filterActivity.activity).updateImages(filterActivity.docFile);
            if (updateDocFile2 != null) {
                ScanSessionState.getInstance().currentFolder = updateDocFile2;
                // Navigation happens on the UI thread through the handler, since this method runs
                // on a worker thread.
                filterActivity.getHandler().obtainMessage(3).sendToTarget();
            }
        }
    }

    @Override
    public void initData() {
        // The document being edited is shared through the session singleton; without it the screen
        // cannot work and closes.
        this.docFile = ScanSessionState.getInstance().currentFolder;
        if (this.docFile == null) {
            finish();
            return;
        }
        Profile.get(this).filter();
        FilterPresets.loadFilters(this);
        this.fromMode = getIntent().getIntExtra("from", 0);
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText(R.string.select_filter);
        this.backView.setVisibility(View.VISIBLE);
        this.imagesPager.addOnPageChangeListener(this);
        this.filterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Messages 1000 and 1001 bracket the save on the worker thread, so the dialog is
                // hidden even when saveFilteredImages returns early.
                TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
                    @Override
                    public void run() {
                        BatchDetailFilterActivity.this.getHandler().obtainMessage(1000).sendToTarget();
                        BatchDetailFilterActivity.saveFilteredImages(BatchDetailFilterActivity.this);
                        BatchDetailFilterActivity.this.getHandler().obtainMessage(1001).sendToTarget();
                    }
                });
            }
        });
        // Apply-all is on by default, so the first filter chosen affects every page.
        this.applyAllCheck.setChecked(true);
        this.applyAll = true;
        this.applyAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                BatchDetailFilterActivity.this.applyAll = z;
            }
        });
        this.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BatchDetailFilterActivity.this.finish();
            }
        });

        // A single loading dialog is built here and reused by every 1000/1001 message.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
        AutoHideDialog dialog = new AutoHideDialog(this, R.style.center_dialog);
        TextView textView = inflate.findViewById(R.id.txt_tips);
        TextView textView2 = inflate.findViewById(R.id.process);
        String string = null;
        if (!TextUtils.isEmpty(string)) {
            textView.setText(string);
        }
        StringFormatUtils.configureDialog(dialog, inflate, false, false);
        this.loadingDialog6 = dialog;
        TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
            @Override
            public void run() {
                BatchDetailFilterActivity.this.getHandler().obtainMessage(1000).sendToTarget();
                BatchDetailFilterActivity filterActivity = BatchDetailFilterActivity.this;
                int i = filterActivity.fromMode;
                // Mode 1 reopens an existing document: each page's crop is decoded from disk.
                if (i == 1) {
                    for (int i2 = 0; i2 < filterActivity.docFile.getImages().size(); i2++) {
                        String cropPath = filterActivity.docFile.getImages().get(i2).getCropPath();
                        // A page without a crop path falls back to its original image path.
                        if (TextUtils.isEmpty(cropPath)) {
                            cropPath = filterActivity.docFile.getImages().get(i2).getPath();
                        }
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;

                        // BitmapFactory.decodeFile returns null for a missing or unreadable file,
                        // so a CropBitmap can hold a null bitmap.
                        Bitmap decodeFile = BitmapFactory.decodeFile(cropPath, options);
                        CropBitmap cropBitmap = new CropBitmap();
                        cropBitmap.bitmap = decodeFile;
                        filterActivity.cropBitmaps.add(cropBitmap);
                        // The session is given the same list on every pass, so it ends up with all
                        // the decoded pages that the pager adapter counts.
                        ScanSessionState.getInstance().setCropBitmaps(filterActivity.cropBitmaps);
                    }
                } else if (i == 2) {
                    // Both references now point to one list, so filter types set through
                    // cropBitmaps are also seen through the session.
                    filterActivity.cropBitmaps = ScanSessionState.getInstance().cropBitmaps;
                }
                // Message 4 is posted before 1001, so the pager is built while the dialog is still
                // requested.
                filterActivity.getHandler().obtainMessage(4).sendToTarget();
                BatchDetailFilterActivity.this.getHandler().obtainMessage(1001).sendToTarget();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_doc_images_filter;
    }

    // 1: filter previews ready, 2: single page filtered, 3: saved, 4: pages loaded,
    // 5: all pages filtered, 1000/1001: show/hide the loading dialog.
    @Override
    public void handleMessage2(Message message) {
        int what = message.what;
        if (what != 1) {
            if (what == 2) {
                Object object = message.obj;
                if (object == null) {
                    return;
                }
                Bitmap bitmap = (Bitmap) object;
                // The highlight is re-read from the current page, which FilterApplyRunnable has
                // just updated.
                if (!(this.currentBitmap == null || this.filterAdapter == null)) {
                    this.filterAdapter.selectedFilter = this.currentBitmap.getFilterType();
                    this.filterAdapter.notifyDataSetChanged();
                }
                // arg1 is the page that was filtered, which may no longer be the current one.
                this.pagerAdapter.fragments.get(message.arg1).setBitmap(bitmap);
                return;
            } else if (what == 3) {
                Intent intent = new Intent();

                intent.setClass(this, FileDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("refresh", true);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.top_in, R.anim.top_out);
                return;
            } else if (what == 4) {
                // The pager adapter exists only after the pages are loaded; until then
                // pagerAdapter is null, which onPageSelected checks for.
                this.pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
                this.imagesPager.setAdapter(this.pagerAdapter);
                TextView textView = this.indicatorText;

                // The pager opens on the first page, so the indicator starts at "1/N".
                StringBuilder outOf = StringFormatUtils.newBuilderOfString("1/");
                outOf.append(this.pagerAdapter.getCount());
                textView.setText(outOf.toString());
                updatePreview();
                return;
            } else if (what != 5) {
                if (what == 1000) {
                    // The check keeps a repeated 1000 message from calling show() on a dialog that
                    // is already visible.
                    Dialog dialog = this.loadingDialog6;
                    if (dialog != null && !dialog.isShowing()) {
                        this.loadingDialog6.show();
                        return;
                    }
                    return;
                } else if (what != 1001) {
                    return;
                } else {
                    if (this.loadingDialog6 != null && this.loadingDialog6.isShowing()) {
                        this.loadingDialog6.cancel();
                        return;
                    }
                    return;
                }
            } else {
                // Message 5 carries one filtered bitmap per page in cropBitmaps order, so list
                // index i goes to fragment i.
                Object object2 = message.obj;
                if (object2 == null) {
                    return;
                }
                List<Bitmap> list = (List<Bitmap>) object2;
                for (int i = 0; i < list.size(); i++) {
                    this.pagerAdapter.fragments.get(i).setBitmap(list.get(i));
                }
                if (this.currentBitmap == null) {
                    return;
                }
                if (this.filterAdapter == null) {
                    return;
                }
                // After this the method falls through to notifyDataSetChanged at the end.
                this.filterAdapter.selectedFilter = this.currentBitmap.getFilterType();
            }
        } else if (this.filterAdapter == null) {
            // The first thumbnail batch creates the adapter and then applies filter 0, so each
            // session starts with the first preset applied, to one page or to all pages depending
            // on applyAll.
            this.filterAdapter = new FilterAdapter(this);
            if (this.currentBitmap != null) {
                this.filterAdapter.selectedFilter = this.currentBitmap.getFilterType();
            }
            this.filterAdapter.setBitmaps((List) message.obj);
            this.filterList.setAdapter(this.filterAdapter);
            this.filterAdapter.listener = this;
            TaskExecutor.ExecutorHolder.INSTANCE.execute2(new FilterApplyRunnable(this, 0));
            return;
        } else {
            // Later batches, sent after a page change, only swap the thumbnails and the highlight
            // for the new page.
            if (this.currentBitmap != null) {
                this.filterAdapter.selectedFilter = this.currentBitmap.getFilterType();
            }
            this.filterAdapter.listener = this;
            this.filterAdapter.setBitmaps((List) message.obj);
        }
        this.filterAdapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        this.applyAllCheck = (CompoundButton) findViewById(R.id.apply_all);
        this.backView = (ImageView) findViewById(org.opencv.R.id.back);
        this.bottomLayout = (RelativeLayout) findViewById(com.google.firebase.R.id.bottom);
        this.doneLayout = (LinearLayout) findViewById(R.id.done);
        this.imagesPager = (ViewPager) findViewById(R.id.images_pager);
        this.indicatorText = (TextView) findViewById(R.id.indicator);
        this.leftText = (TextView) findViewById(R.id.left_txt);
        this.filterList = (RecyclerView) findViewById(R.id.small_filter_list);
        this.titleText = (TextView) findViewById(org.opencv.R.id.title);
        this.topLayout = (LinearLayout) findViewById(com.google.firebase.R.id.top);
        this.applyAllText = (TextView) findViewById(R.id.txt_apply_all);
    }

    @Override
    public void onResume() {
        super.onResume();
        // OpenCV's static initialisation is retried on every resume, and the callback is notified
        // only when it succeeds.
        if (OpenCVLoader.initDebug()) {
            this.openCvCallback.onManagerConnected(0);
        }
    }

    /**
     * currentBitmap is set right away on the UI thread. The thumbnails, one per
     * FilterPresets.filters entry in list order, are built on a worker thread and delivered as
     * message 1. Because of this order, a thumbnail's position is also the filter index that
     * onFilterSelected passes on.
     */
    public final void updatePreview() {
        if (this.cropBitmaps != null && this.cropBitmaps.size() > 0) {
            this.currentBitmap = this.cropBitmaps.get(this.currentPosition);
            TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
                @Override
                public void run() {
                    Handler handler = BatchDetailFilterActivity.this.getHandler();
                    Bitmap bitmap = BatchDetailFilterActivity.this.cropBitmaps.get(BatchDetailFilterActivity.this.currentPosition).getBitmap();
                    ArrayList arrayList = new ArrayList();
                    Iterator<FilterItem> iterator = FilterPresets.filters.iterator();
                    while (iterator.hasNext()) {
                        FilterItem next = iterator.next();
                        arrayList.add(AppUtils.applyFilter(next.type, bitmap));
                    }
                    handler.obtainMessage(1, arrayList).sendToTarget();
                }
            });
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // The index is stored before updatePreview runs, because updatePreview and later filter
        // runs read it to find the page.
        this.currentPosition = i;
        updatePreview();
        // A page change can fire before message 4 has created the adapter.
        if (this.pagerAdapter != null) {
            TextView textView = this.indicatorText;
            textView.setText((i + 1) + "/" + this.pagerAdapter.getCount());
        }
    }

    /**
     * One ImageFragment is created up front per session crop bitmap, and each is told its index
     * through the "bitmap_position" argument. The fragments list is indexed by page, and the
     * filter results and the save both read it by that index.
     */
    public class ImagePagerAdapter extends FragmentPagerAdapter {
        public List<ImageFragment> fragments = new ArrayList<>();

        public ImagePagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            for (int i = 0; i < ScanSessionState.getInstance().cropBitmaps.size(); i++) {

                Fragment fragment = new ImageFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("bitmap_position", i);
                fragment.setArguments(bundle);
                this.fragments.add((ImageFragment) fragment);
            }
        }

        @Override
        public int getCount() {
            // Before any pages are set, the session list may be null; the pager then shows no
            // pages.
            if (ScanSessionState.getInstance().cropBitmaps == null) {
                return 0;
            }
            return ScanSessionState.getInstance().cropBitmaps.size();
        }

        @Override
        public Fragment getItem(int i) {
            return this.fragments.get(i);
        }
    }
}
