/*
 * Lets the user pick one image filter for a scanned document's pages and save the filtered pages
 * back to the document. initData takes the current folder from ScanSessionState, builds one
 * CropBitmap per page on a worker thread, and then message 4 builds a pager of ImageFilterFragment
 * pages. The filter strip shows every preset applied to the current page. Choosing a preset runs
 * FilterTask, which filters either the current page or all pages depending on applyAll and posts
 * the results back as message 2 or 5. Worker threads reach views only through messages handled in
 * handleMessage2.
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
import app.image.view.ImageFilterFragment;
import app.model.DocFileStore;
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
 * Also serves as the pager's page-change listener and the filter strip's selection listener, so
 * page swipes and preset taps both arrive here.
 */
public class BatchDetailOnlyFilterActivity extends BaseActivity implements ViewPager.OnPageChangeListener, FilterAdapter.FilterSelectListener {

    // 应用滤镜到所有图片
    public boolean applyAll;

    //  设置是否应用滤镜到所有图片的复选框
    public CompoundButton applyAllCheckBox;

    //  返回按钮
    public ImageView backButton;

    //  屏幕底部布局
    public RelativeLayout bottomLayout;
    // 屏幕完成布局
    public LinearLayout doneLayout;

    // 加载对话框
    public AutoHideDialog loadingDialog7;

    // 屏幕当前显示图片的索引
    public int currentPosition;

    // 当前显示图片的滤镜位图
    public CropBitmap currentBitmap;

    // 显示加载过滤器图像
    public RecyclerView filterList;
    public TextView titleText;
    public TextView indicatorText;
    public TextView leftText;
    public LinearLayout topLayout;
    public TextView applyAllText;
    public ViewPager imagesPager;

    /**
     * The folder read from session state; its images are matched by index to cropBitmaps and to
     * the pager's fragments.
     */
    public DocFile docFile;

    /**
     * Filled on a worker thread in initData and read by FilterTask, always in page order.
     */
    public List<CropBitmap> cropBitmaps = new ArrayList();
    /**
     * Stays null until message 4 arrives, and onPageSelected and saveFilteredImages dereference
     * it.
     */
    public FilterPagerAdapter pagerAdapter;
    /**
     * Stays null until the first message 1; the fragment onLoaded callback uses that null state to
     * decide whether it must build the strip itself.
     */
    public FilterAdapter filterListAdapter;

    /**
     * Only forwards to the base callback; onResume calls it once OpenCV has initialised.
     */
    public BaseLoaderCallback loaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int res) {
            super.onManagerConnected(res);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_doc_images_filter;
    }

    @Override
    public void initView() {

        applyAllCheckBox = findViewById(R.id.apply_all);
        backButton = findViewById(org.opencv.R.id.back);
        bottomLayout = findViewById(com.google.firebase.R.id.bottom);

        doneLayout = findViewById(R.id.done);
        imagesPager = findViewById(R.id.images_pager);
        indicatorText = findViewById(R.id.indicator);
        leftText = findViewById(R.id.left_txt);
        filterList = findViewById(R.id.small_filter_list);
        titleText = findViewById(org.opencv.R.id.title);
        topLayout = findViewById(com.google.firebase.R.id.top);
        applyAllText = findViewById(R.id.txt_apply_all);
    }

    @Override
    public void initData() {

        // A missing folder ends the screen before any view or worker is set up.
        docFile = ScanSessionState.getInstance().currentFolder;

        if (docFile == null) {
            finish();
            return;
        }

        Profile.get(this).filter();
        // Loads the presets that createFilteredBitmaps and FilterTask index into, so it must run
        // before either of them.
        FilterPresets.loadFilters(this);

        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.select_filter);
        backButton.setVisibility(View.VISIBLE);
        imagesPager.addOnPageChangeListener(this);

        // 初始化包含滤镜列表的 RecyclerView
        filterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saving runs off the UI thread, and messages 1000 and 1001 show and hide the
                // loading dialog around it through the handler.
                TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
                    @Override
                    public void run() {
                        getHandler().obtainMessage(1000).sendToTarget();
                        saveFilteredImages(BatchDetailOnlyFilterActivity.this);
                        getHandler().obtainMessage(1001).sendToTarget();
                    }
                });

            }
        });

        // 根据应用于所有复选框以查看应用滤镜的图像数量
        applyAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                applyAll = isChecked;
            }
        });

        applyAllCheckBox.setChecked(true);
        // Set explicitly because setChecked fires the listener only when the state actually
        // changes.
        applyAll = true;
        // With 4 images this shows "1/4"; onPageSelected keeps it current.
        indicatorText.setText(new StringBuilder().append("1/").append(docFile.getImages().size()).toString());

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
        AutoHideDialog dialog = new AutoHideDialog(this, R.style.center_dialog);
        TextView tipsText = dialogView.findViewById(R.id.txt_tips);
        TextView processText = dialogView.findViewById(R.id.process);
        String tips = null;
        if (!TextUtils.isEmpty(tips)) {
            tipsText.setText(tips);
        }
        StringFormatUtils.setDialogView(dialog, dialogView, false, false);
        // A single dialog is built here and reused by every 1000/1001 pair.
        loadingDialog7 = dialog;

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Builds one crop descriptor per page; message 4 then builds the pager.
        TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
            @Override
            public void run() {

                // NOTE: 从所有docfile图像中提取 CropBitmap
                for (int i = 0; i < docFile.getImages().size(); i++) {

                    String cropPath = docFile.getImages().get(i).getCropPath();

                    // An empty or null crop path falls back to the image's original path.
                    if (TextUtils.isEmpty(cropPath)) {
                        cropPath = docFile.getImages().get(i).getPath();
                    }

                    CropBitmap cropBitmap = new CropBitmap();
                    cropBitmap.path = cropPath;

                    cropBitmaps.add(cropBitmap);
                    // The pager adapter reads the session's list, so the list must be published
                    // before message 4 is posted.
                    ScanSessionState.getInstance().setCropBitmaps(cropBitmaps);
                }

                getHandler().obtainMessage(4).sendToTarget();
            }
        });
    }

    /**
     * Creates every fragment up front in the constructor, so fragment i, crop i and document image
     * i all refer to the same page.
     */
    public class FilterPagerAdapter extends FragmentPagerAdapter {
        public List<ImageFilterFragment> fragments = new ArrayList();

        public FilterPagerAdapter(FragmentManager fm) {
            super(fm);

            for (int i = 0; i < ScanSessionState.getInstance().cropBitmaps.size(); i++) {
                final CropBitmap bitmap = ScanSessionState.getInstance().cropBitmaps.get(i);
                final ImageFilterFragment fragment = new ImageFilterFragment();
                fragment.callback = new ImageFilterFragment.FilterCallback() {
                    @Override
                    public void onLoaded(Bitmap loaded) {
                        // The page's crop gets its bitmap once decoded, so filters can reach it.
                        bitmap.bitmap = loaded;
                        // The strip waits for the current page's decode when the delayed build
                        // below found no bitmap yet.
                        if (filterListAdapter == null && pagerAdapter != null && pagerAdapter.fragments.indexOf(fragment) == currentPosition) {
                            updateFilterPreviews(loaded);
                        }
                    }
                };
                Bundle b = new Bundle();
                // The fragment receives its page index and the file path it should decode.
                b.putInt("bitmap_position", i);
                b.putString("path", bitmap.path);
                fragment.setArguments(b);
                fragments.add(fragment);
            }
        }

        @Override
        public int getCount() {
            // Returns 0 when the session holds no list.
            return ScanSessionState.getInstance().cropBitmaps == null ? 0 : ScanSessionState.getInstance().cropBitmaps.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment, so no new fragment is created per call.
            return fragments.get(position);
        }

        public ImageFilterFragment getFragment(int position) {
            return fragments.get(position);
        }
    }

    static {
        try {
            System.loadLibrary("opencv_java3");
        } catch (UnsatisfiedLinkError e) {
            // Not needed: the filters are plain Java (b.z.AppUtils.applyFilter), so the screen works without it.
        }
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
    }


    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }


    @Override
    public void onPageSelected(int arg0) {

        // Updated first because updateFilterPreviews reads currentPosition.
        currentPosition = arg0;
        // 获取当前图片的原始位图
        Bitmap originBitmap = pagerAdapter.fragments.get(arg0).originalBitmap;
        // 更新当前图片的过滤器预览
        updateFilterPreviews(originBitmap);

        // 更新当前图片的索引
        indicatorText.setText((arg0 + 1) + "/" + docFile.getImages().size());
    }


    /**
     * 根据异步过滤器状态更新屏幕上的 RecyclerView 连接线程数据
     */
    @Override
    public void handleMessage2(Message message) {

        Bitmap bitmap;
        // 1 carries strip previews, 2 a single-page result, 5 all-page results, 4 means crops are
        // ready, 1000/1001 show and hide the dialog, and 3 means the save finished.
        switch (message.what) {
            case 1:

                // On the first delivery the strip is created and preset 0 is applied once. Because
                // applyAll starts true, opening the screen filters every page with the first
                // preset.
                if (filterListAdapter == null) {

                    filterListAdapter = new FilterAdapter(BatchDetailOnlyFilterActivity.this);
                    if (currentBitmap != null) {
                        filterListAdapter.selectedFilter = currentBitmap.getFilterType();
                    }

                    // One bitmap per preset, in FilterPresets.filters order, so a strip position
                    // equals the preset index that FilterTask looks up.
                    filterListAdapter.setBitmaps((List<Bitmap>) message.obj);
                    filterList.setAdapter(filterListAdapter);
                    filterListAdapter.listener = BatchDetailOnlyFilterActivity.this;
                    // 在修改适配器数据设置之后开始执行一次过滤器执行
                    TaskExecutor.ExecutorHolder.INSTANCE.execute2(new FilterTask(BatchDetailOnlyFilterActivity.this, 0));
                } else {
                    if (currentBitmap != null) {
                        filterListAdapter.selectedFilter = currentBitmap.getFilterType();
                    }

                    filterListAdapter.listener = BatchDetailOnlyFilterActivity.this;
                    filterListAdapter.setBitmaps((List<Bitmap>) message.obj);
                    filterListAdapter.notifyDataSetChanged();
                }

                break;

            case 2:

                bitmap = (Bitmap) message.obj;
                // A null result leaves the page unchanged.
                if (bitmap == null) {
                    return;
                }

                if (currentBitmap != null && filterListAdapter != null) {
                    filterListAdapter.selectedFilter = currentBitmap.getFilterType();
                    filterListAdapter.notifyDataSetChanged();
                }

                // Targets the page the task filtered (arg1), which may no longer be the current one.
                final ImageFilterFragment fragment = pagerAdapter.fragments.get(message.arg1);
                // NOTE: 接收过滤器方法回调并更新 ui
                fragment.previewBitmap = bitmap;
                if (fragment.imageView != null) {
                    fragment.imageView.setImageBitmap(bitmap);
                }

                break;

            case 5:

                List<Bitmap> filterBitmaps = (List<Bitmap>) message.obj;
                if (filterBitmaps == null) {
                    return;
                }

                for (int i = 0; i < filterBitmaps.size(); i++) {
                    // Entry i belongs to fragment i because FilterTask walks the crops in order.
                    final ImageFilterFragment _fragment = pagerAdapter.fragments.get(i);
                    // 接收过滤器方法回调并更新用户界面
                    bitmap = filterBitmaps.get(i);
                    _fragment.previewBitmap = bitmap;
                    // A null entry leaves previewBitmap null, so saving falls back to the crop's
                    // own bitmap.
                    if (bitmap != null && _fragment.imageView != null) {
                        _fragment.imageView.setImageBitmap(bitmap);
                    }
                }

                // The strip highlight is refreshed only when both a current crop and the strip
                // exist.
                if (currentBitmap == null) {
                    return;
                }

                if (filterListAdapter == null) {
                    return;
                }

                filterListAdapter.selectedFilter = currentBitmap.getFilterType();
                filterListAdapter.notifyDataSetChanged();
                break;

            case 4:

                pagerAdapter = new FilterPagerAdapter(getSupportFragmentManager());
                // 过滤器屏幕中的图像查看器
                imagesPager.setAdapter(pagerAdapter);
                // 所有页面都保留在内存中
                imagesPager.setOffscreenPageLimit(cropBitmaps.size());

                // The delay gives the first page time to decode. If its bitmap is still null, the
                // fragment's onLoaded callback builds the strip instead.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = pagerAdapter.getFragment(currentPosition).originalBitmap;
                        // 更新当前图片的滤镜预览
                        updateFilterPreviews(bitmap);
                    }
                }, 200);

                break;

            case 1000:
                // Showing only when hidden and cancelling only when shown makes an unmatched 1001,
                // such as FilterTask's for 10 or fewer pages, do nothing.
                if (loadingDialog7 != null && !loadingDialog7.isShowing()) {
                    loadingDialog7.show();
                }
                break;

            case 1001:
                if (loadingDialog7 != null && loadingDialog7.isShowing()) {
                    loadingDialog7.cancel();
                }
                break;

            case 3:
                Intent intent = new Intent();
                intent.setClass(BatchDetailOnlyFilterActivity.this, FileDetailActivity.class);
                // Returns to an existing FileDetailActivity in the task and removes the screens
                // above it; the extra asks it to refresh.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("refresh", true);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.top_in, R.anim.top_out);
                break;

            default:
                break;
        }
    }

    /**
     * 更新屏幕上的滤镜演示图像
     */
    public final void updateFilterPreviews(final Bitmap originBitmap) {
        // A page that has not decoded yet produces no previews.
        if (originBitmap == null) {
            return;
        }

        // Its filter type becomes the strip's highlighted preset when message 1 is handled.
        currentBitmap = ScanSessionState.getInstance().cropBitmaps.get(currentPosition);
        // NOTE: 异步应用图像的过滤器副本
        currentBitmap.bitmap = originBitmap;
        // Every preset is applied off the UI thread, and message 1 carries the list back.
        TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
            @Override
            public void run() {

                Message message = getHandler().obtainMessage(1,
                        createFilteredBitmaps(originBitmap));
                message.sendToTarget();
            }
        });
    }

    /**
     * 创建图像的过滤副本
     */
    public static List<Bitmap> createFilteredBitmaps(Bitmap originBitmap) {
        // The output has one bitmap per preset, in preset order; six presets give six bitmaps.
        List<Bitmap> filterBitmaps = new ArrayList();
        for (FilterItem filter : FilterPresets.filters) {
            filterBitmaps.add(AppUtils.applyFilter(filter.type, originBitmap));
        }
        return filterBitmaps;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initDebug succeeds when the OpenCV native library is available, and the callback then
        // receives SUCCESS.
        if (OpenCVLoader.initDebug()) {
            loaderCallback.onManagerConnected(BaseLoaderCallback.SUCCESS);
        }
    }

    /**
     * Runs on a worker thread started by the Done button, so it only reaches the UI through
     * handler messages.
     */
    public static void saveFilteredImages(final BatchDetailOnlyFilterActivity activity) {
        // If the filter directory cannot be prepared, nothing is saved and the screen stays open.
        if (StorageHelper.ensureFilterDir(activity)) {

            for (int i = 0; i < activity.pagerAdapter.fragments.size(); i++) {

                // The filtered preview is preferred; a page that was never filtered saves its crop
                // bitmap instead.
                Bitmap bitmap = activity.pagerAdapter.fragments.get(i).previewBitmap;
                if (bitmap == null) {
                    bitmap = ScanSessionState.getInstance().cropBitmaps.get(i).getBitmap();
                }

                long timeMillis = System.currentTimeMillis();
                if (bitmap != null) {

                    // For page index 0 this gives doc_image_<millis>_1. The index suffix keeps
                    // names apart when two pages are saved in the same millisecond.
                    final String fileName = "doc_image_" + timeMillis + "_" + (i + 1);
                    try {

                        final String path = StorageHelper.saveBitmapAsJpg(activity, fileName, bitmap);
                        final DocImage docImage = activity.docFile.getImages().get(i);
                        // An empty path leaves the image's previous filter path in place.
                        if (!TextUtils.isEmpty(path)) {
                            docImage.setFilterPath(path);
                        }

                    } catch (Exception e) {
                        // A failed page is logged and the remaining pages are still saved.
                        e.printStackTrace();
                    }
                }
            }

            // NOTE: 将位图过滤器路径保存为会话状态中的主要数据映射文档
            DocFile docFile = DocFileStore.getInstance(activity.activity).updateImages(activity.docFile);
            // A null result from the store leaves the session unchanged and skips navigation; the
            // caller still posts 1001 to hide the dialog.
            if (docFile != null) {
                ScanSessionState.getInstance().currentFolder = docFile;
                activity.getHandler().obtainMessage(3).sendToTarget();
            }
        }
    }

    @Override
    public void onFilterSelected(int position) {
        // position is the index of the preset chosen in the strip.
        TaskExecutor.ExecutorHolder.INSTANCE.execute2(new FilterTask(BatchDetailOnlyFilterActivity.this, position));
    }
}
