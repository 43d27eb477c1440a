/*
 * Lets the user re-pick the filter for one page of the current scan folder and save the result.
 * initData loads the source bitmap either from a file path in the intent (from = 1) or from the
 * session's current bitmap (from = 2), shows it, and starts building filter previews on the shared
 * executor. Work on the executor reports back through handler messages, which handleMessage2 turns
 * into list and image updates. The first preview message also applies the saved default filter.
 * Saving writes the page's filter image, updates the document store and opens the detail screen.
 */
package com.solletor.scanner.ui.imagefilter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.data.CropBitmap;
import com.solletor.scanner.data.Profile;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.file.FileSingleImageDetailActivity;
import com.solletor.scanner.view.TouchImageView;

import app.base.BaseActivity;
import app.image.view.BuildFilterPreviewTask;
import app.image.view.FilterAdapter;
import app.image.view.FilterPresets;
import app.model.DocFileStore;
import app.model.ScanSessionState;
import app.model.StorageHelper;
import app.model.TaskExecutor;

import java.io.IOException;
import java.util.List;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.OpenCVLoader;

import pdf.document.camera.scanner.R;

public class SingleReeidtFilterActivity extends BaseActivity implements FilterAdapter.FilterSelectListener {
    static {
        try {
            System.loadLibrary("opencv_java3");
        } catch (UnsatisfiedLinkError e) {
            // Not needed: the filters are plain Java (b.z.AppUtils.applyFilter), so the screen works without it.
        }
    }

    /**
     * Its only override defers to the base class; onResume invokes it directly once OpenCV is
     * available.
     */
    public BaseLoaderCallback openCvCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int i) {
            super.onManagerConnected(i);
        }
    };
    /**
     * Holds the bitmap and filter code last set by ReeditFilterApplyRunnable; handleMessage2 reads
     * its filter code to mark the selected preview.
     */
    public CropBitmap cropBitmap;
    public DocFile docFile;
    /**
     * Saved filter setting from Profile; handleMessage2 maps its values 1, 2, 5 and 6 to preset
     * indexes.
     */
    public int filterType;
    public FilterAdapter filterAdapter;

    public ImageView backButton;
    /**
     * Written by ReeditFilterApplyRunnable on the executor, shown by handleMessage2 and written to
     * disk by saveFilteredImage.
     */
    public Bitmap filteredBitmap;
    public RelativeLayout bottomLayout;
    public LinearLayout doneLayout;
    public int fromSource;
    public TouchImageView imageView;
    public TextView leftText;
    public Bitmap originalBitmap;
    /**
     * Target file that saveFilteredImage overwrites; set only when fromSource is 1 or 2.
     */
    public String filePath;
    public RecyclerView filterList;
    /**
     * Index of the edited page in docFile.getImages(); used both to read its filter path and to
     * store the new one.
     */
    public int position;
    public TextView titleText;
    public LinearLayout topLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_doc_images_filter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initDebug succeeds when the OpenCV native library can be loaded in-process, and the
        // callback is then called with status 0, the OpenCV success code.
        if (OpenCVLoader.initDebug()) {
            this.openCvCallback.onManagerConnected(0);
        }
    }

    @Override
    public void initView() {
        this.backButton = (ImageView) findViewById(R.id.back);
        this.bottomLayout = (RelativeLayout) findViewById(R.id.bottom);
        this.doneLayout = (LinearLayout) findViewById(R.id.done);
        this.imageView = (TouchImageView) findViewById(R.id.image);
        this.leftText = (TextView) findViewById(R.id.left_txt);
        this.filterList = (RecyclerView) findViewById(R.id.small_filter_list);
        this.titleText = (TextView) findViewById(R.id.title);
        this.topLayout = (LinearLayout) findViewById(R.id.top);
    }

    @Override
    public void initData() {
        // Without a current folder there is no page to update, so the screen closes at once.
        this.docFile = ScanSessionState.getInstance().currentFolder;
        if (this.docFile == null) {
            finish();
            return;
        }
        this.filterType = Profile.get(this).filter();
        this.fromSource = getIntent().getIntExtra("from", 0);
        this.position = getIntent().getIntExtra("position", 0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        String substring;
        // For any fromSource other than 1 or 2 no bitmap is set, and the null check just below
        // closes the screen.
        if (this.fromSource == 1) {
            this.filePath = getIntent().getStringExtra("original_path");
            this.originalBitmap = BitmapFactory.decodeFile(this.filePath, options);
            substring = this.filePath;
        } else if (this.fromSource == 2) {
            this.originalBitmap = ScanSessionState.getInstance().currentBitmap;
            // The page's existing filter path becomes the overwrite target; position must be
            // within the folder's image list or this throws.
            this.filePath = this.docFile.getImages().get(this.position).getFilterPath();
            substring = this.filePath;
        }
        // Until a filter is applied, the displayed and saved bitmap is the unfiltered one.
        this.filteredBitmap = this.originalBitmap;
        if (this.filteredBitmap == null) {
            finish();
            return;
        }
        Profile.get(this).filter();
        // Presets are loaded before any executor task starts, since ReeditFilterApplyRunnable
        // indexes FilterPresets.filters.
        FilterPresets.loadFilters(this);
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText(R.string.select_filter);
        this.backButton.setVisibility(View.VISIBLE);
        if (this.filteredBitmap != null) {
            this.imageView.setImageBitmap(this.filteredBitmap);
            this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The image is fitted to the view first, then 300 ms later its scale type switches to
            // MATRIX, leaving further scaling to the view's matrix; handleMessage2 repeats this
            // for every filter result.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SingleReeidtFilterActivity.this.imageView.setScaleType(ImageView.ScaleType.MATRIX);
                }
            }, 300);
            this.cropBitmap = new CropBitmap();
            this.cropBitmap.setBitmap(this.filteredBitmap);
            // The previews it builds come back as message 1, which creates the filter list
            // adapter.
            TaskExecutor.Holder.INSTANCE.execute(new BuildFilterPreviewTask(this));
        }
        this.filterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving runs on the executor, not the click thread; the screen closes only when
                // message 3 arrives.
                TaskExecutor.Holder.INSTANCE.execute(new Runnable() {
                    @Override
                    public void run() {
                        SingleReeidtFilterActivity.saveFilteredImage(SingleReeidtFilterActivity.this);
                    }
                });
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves without saving; the page's stored filter image is unchanged.
                SingleReeidtFilterActivity.this.finish();
            }
        });
    }

    // 1: filter previews loaded, 2: filter applied to the image, 3: image saved
    @Override
    public void handleMessage2(Message message) {
        int i = message.what;
        int i2 = 3;
        if (i != 1) {
            if (i == 2) {
                // Can be null only if no bitmap was ever set, in which case the image and
                // selection are left as they are.
                if (this.filteredBitmap == null) {
                    return;
                }
                this.imageView.setImageBitmap(this.filteredBitmap);
                this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SingleReeidtFilterActivity.this.imageView.setScaleType(ImageView.ScaleType.MATRIX);
                    }
                }, 300);
                if (this.cropBitmap == null) {
                    return;
                }

                if (this.filterAdapter == null) {
                    return;
                }
                // After this the code falls through to notifyDataSetChanged at the end, redrawing
                // the list with the new selection.
                this.filterAdapter.selectedFilter = this.cropBitmap.getFilterType();
            } else if (i == 3) {
                Intent intent = new Intent();
                intent.setClass(this, FileSingleImageDetailActivity.class);
                intent.putExtra("path", (String) message.obj);
                // CLEAR_TOP reuses an existing detail screen in the task, and the refresh extra
                // tells it to reload the saved image.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("refresh", true);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.top_in, R.anim.top_out);
                return;
            } else {
                return;
            }
        } else if (this.filterAdapter == null) {
            // Only the first preview message builds the adapter and applies the default filter;
            // later ones just swap in new bitmaps.
            this.filterAdapter = new FilterAdapter(this);
            this.filterAdapter.setBitmaps((List) message.obj);
            this.filterList.setAdapter(this.filterAdapter);
            this.filterAdapter.listener = this;
            if (!(this.cropBitmap == null || this.filterAdapter == null)) {
                this.filterAdapter.selectedFilter = this.cropBitmap.getFilterType();
                this.filterAdapter.notifyDataSetChanged();
            }
            // Map the saved filter setting to its preset index
            int i3 = this.filterType;
            // For example filterType 5 gives index 2 and 6 keeps the initial value 3, while 1, 2
            // and any unlisted value give 0 and 1, 0 and 0.
            if (i3 == 1) {
                i2 = 0;
            } else if (i3 == 2) {
                i2 = 1;
            } else if (i3 == 5) {
                i2 = 2;
            } else if (i3 != 6) {
                i2 = 0;
            }
            // Applies the saved default filter as soon as the previews are shown, so the large
            // image matches the highlighted preview.
            TaskExecutor.Holder.INSTANCE.execute(new ReeditFilterApplyRunnable(this, i2));
            return;
        } else {
            this.filterAdapter.listener = this;
            this.filterAdapter.setBitmaps((List) message.obj);
            if (this.cropBitmap != null && this.filterAdapter != null) {
                this.filterAdapter.selectedFilter = this.cropBitmap.getFilterType();
            }
        }
        this.filterAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFilterSelected(int i) {
        // The preview's position is used directly as the index into FilterPresets.filters.
        TaskExecutor.Holder.INSTANCE.execute(new ReeditFilterApplyRunnable(this, i));
    }

    /**
     * Runs on the executor. Message 3 is sent only when the overwrite returns a non-empty path and
     * the store update returns a folder. Otherwise, including on an exception, nothing is posted
     * and the screen stays open.
     */
    public static void saveFilteredImage(SingleReeidtFilterActivity singleReeidtFilterActivity) {
        // If the filter folder cannot be made, nothing is written and no message is sent.
        if (StorageHelper.ensureFilterDir(singleReeidtFilterActivity)) {
            Bitmap bitmap = singleReeidtFilterActivity.filteredBitmap;
            if (bitmap != null) {
                try {
                    String overwriteJpeg = StorageHelper.overwriteJpeg(singleReeidtFilterActivity, singleReeidtFilterActivity.filePath, bitmap);
                    // A page whose filter file is missing (or never written) gets a new one.
                    if (TextUtils.isEmpty(overwriteJpeg)) {
                        overwriteJpeg = StorageHelper.saveBitmapAsJpg(singleReeidtFilterActivity, "doc_image_" + System.currentTimeMillis(), bitmap);
                    }
                    Log.e("check_save", "two,save_path" + overwriteJpeg);
                    if (!TextUtils.isEmpty(overwriteJpeg)) {
                        // The page keeps pointing at the written file, which is the new file when
                        // the overwrite returned an empty path.
                        singleReeidtFilterActivity.docFile.getImages().get(singleReeidtFilterActivity.position).setFilterPath(overwriteJpeg);
                        DocFile updateImages;
                        // Pages of a document with no folder id are saved through updateImages;
                        // otherwise through updateFolderImages.
                        if (TextUtils.isEmpty(singleReeidtFilterActivity.docFile.getFolderId())) {
                            updateImages = DocFileStore.getInstance(singleReeidtFilterActivity).updateImages(singleReeidtFilterActivity.docFile);
                        } else {
                            updateImages = DocFileStore.getInstance(singleReeidtFilterActivity).updateFolderImages(singleReeidtFilterActivity.docFile);
                        }
                        if (updateImages != null) {
                            // The stored result replaces the session folder so later screens read
                            // the updated page paths.
                            ScanSessionState.getInstance().currentFolder = updateImages;
                            singleReeidtFilterActivity.getHandler().obtainMessage(3, overwriteJpeg).sendToTarget();
                        }
                    }
                } catch (Exception e2) {
                    Exception iOException = e2;
                    iOException.printStackTrace();
                }
            }
        }
    }
}
