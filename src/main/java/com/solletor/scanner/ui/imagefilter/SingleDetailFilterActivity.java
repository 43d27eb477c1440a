/*
 * Lets the user re-filter one stored page of the document held in ScanSessionState.currentFolder
 * and save the result as that page's filter file. initData loads the source bitmap from a file
 * path or from the session, starts the thumbnail task and wires the buttons. handleMessage2 then
 * reacts to three codes: 1 carries the thumbnail list, 2 shows what an ApplyFilterTask produced,
 * and 3 returns to FileDetailActivity after a save. Filtering and saving are handed to
 * TaskExecutor, and their results reach the screen only through the handler.
 */
package com.solletor.scanner.ui.imagefilter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import app.image.view.SingleDetailFilterTask;
import app.model.DocFileStore;
import app.model.ScanSessionState;
import app.model.StorageHelper;
import app.model.TaskExecutor;
import app.text.format.StringFormatUtils;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.data.CropBitmap;
import com.solletor.scanner.data.Profile;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.file.FileDetailActivity;
import com.solletor.scanner.view.TouchImageView;

import java.io.IOException;
import java.util.List;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.OpenCVLoader;

import pdf.document.camera.scanner.R;

/**
 * Relies on inherited getHandler and on the initView, initData and handleMessage2 hooks;
 * workingBitmap is shared with ApplyFilterTask and saveFilteredImage.
 */
public class SingleDetailFilterActivity extends BaseActivity implements FilterAdapter.FilterSelectListener {
        /**
         * Holds the latest filtered bitmap and the preset code it was made with; handleMessage2
         * reads the code back to highlight the matching thumbnail.
         */
        public CropBitmap cropBitmap;
        public FilterAdapter filterAdapter;
        public DocFile docFile;
        /**
         * Index into docFile's image list of the page being edited, from the "position" extra;
         * saveFilteredImage writes the new filter path to that entry.
         */
        public int imagePosition;
        /**
         * Unfiltered input; every ApplyFilterTask filters this bitmap, never workingBitmap.
         */
        public Bitmap sourceBitmap;
        /**
         * Most recent filter result, or sourceBitmap itself before any filter ran; this is what
         * Done saves.
         */
        public Bitmap workingBitmap;
        /**
         * From the "from" extra: 1 decodes the "original_path" file, 2 takes the session bitmap,
         * and any other value leaves no source, so the screen closes.
         */
        public int fromType;
        /**
         * The override only defers to BaseLoaderCallback; onResume calls it directly when OpenCV
         * initialises inside the app.
         */
        public BaseLoaderCallback mOpenCvHelper = new BaseLoaderCallback(this) {
                @Override
                public void onManagerConnected(int status) {
                        super.onManagerConnected(status);
                }
        };
        public RecyclerView filterList;
        public LinearLayout topBar;
        public ImageView backButton;
        public RelativeLayout bottomBar;
        public TouchImageView previewImage;
        public LinearLayout doneButton;
        public TextView leftText;
        public TextView titleText;

	@Override
	public int getLayoutId() {
                return R.layout.activity_doc_images_filter;
        }

	@Override
	public void handleMessage2(Message msg) {
                // Codes other than 1, 2 and 3 are ignored; code 2 and a repeated code 1 fall
                // through to the single notifyDataSetChanged at the end.
                int what = msg.what;
                if (what != 1) {
                        if (what != 2) {
                                if (what == 3) {
                                        // Code 3 follows a successful saveFilteredImage; this
                                        // screen closes itself after launching the detail screen.
                                        Intent intent = new Intent();
                                        intent.setClass(this, FileDetailActivity.class);
                                        // An existing
                                        // FileDetailActivity in the task is brought forward and
                                        // the screens above it are closed. The "refresh" extra
                                        // asks it to reload.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("refresh", true);
                                        this.startActivity(intent);
                                        this.finish();
                                        // Called after finish() so the top_in/top_out pair
                                        // replaces the default exit animation.
                                        this.overridePendingTransition(R.anim.top_in, R.anim.top_out);
                                        return;
                                }
                                return;
                        }

                        // Code 2: nothing to show if no bitmap exists yet.
                        if (this.workingBitmap == null) {
                                return;
                        }

                        this.previewImage.setImageBitmap(this.workingBitmap);
                        // Without a crop record or an adapter there is no selection to sync, so
                        // the method returns before refreshing the list.
                        if (this.cropBitmap == null) {
                                return;
                        }

                        if (this.filterAdapter == null) {
                                return;
                        }

                        // selectedFilter holds a preset code, not a list position; the code stored
                        // by ApplyFilterTask makes the chosen thumbnail highlighted.
                        this.filterAdapter.selectedFilter = this.cropBitmap.getFilterType();
                } else {
                        // Code 1: obj is expected to be a List<Bitmap> of thumbnails; the cast is
                        // unchecked.
                        FilterAdapter adapter = this.filterAdapter;
                        if (adapter == null) {
                                // The first delivery creates and attaches the adapter and
                                // registers this activity as the selection listener.
                                this.filterAdapter = new FilterAdapter(this);
                                this.filterAdapter.setBitmaps((List<Bitmap>) msg.obj);
                                this.filterList.setAdapter(this.filterAdapter);
                                adapter = this.filterAdapter;
                                adapter.listener = this;
                                if (this.cropBitmap != null && adapter != null) {
                                        adapter.selectedFilter = this.cropBitmap.getFilterType();
                                        this.filterAdapter.notifyDataSetChanged();
                                }

                                // Preset position 0 is then applied once, so the preview shows a
                                // filtered image without a user pick; returning here skips the
                                // trailing refresh, which ran above when a crop record exists.
                                TaskExecutor.ExecutorHolder.INSTANCE.execute(new ApplyFilterTask(this, 0));
                                return;
                        }

                        // Later deliveries only swap in the new thumbnails and resync the
                        // highlight.
                        adapter.listener = this;
                        adapter.setBitmaps((List<Bitmap>) msg.obj);
                        CropBitmap crop = this.cropBitmap;
                        if (crop != null) {
                                this.filterAdapter.selectedFilter = crop.getFilterType();
                        }
                }

                this.filterAdapter.notifyDataSetChanged();
        }

	@Override
	public void initData() {
                // The document comes from shared session state; without one there is nothing to
                // edit and the screen closes.
                this.docFile = ScanSessionState.getInstance().currentFolder;
                if (this.docFile == null) {
                        this.finish();
                } else {
                        this.fromType = this.getIntent().getIntExtra("from", 0);
                        this.imagePosition = this.getIntent().getIntExtra("position", 0);
                        // With inJustDecodeBounds false, decodeFile returns full pixels rather
                        // than only the size.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        int from = this.fromType;
                        if (from == 1) {
                                this.sourceBitmap = BitmapFactory.decodeFile(this.getIntent().getStringExtra("original_path"), options);
                        } else if (from == 2) {
                                this.sourceBitmap = ScanSessionState.getInstance().currentBitmap;
                        }

                        // Before any filter runs the working copy is the source itself, so an
                        // immediate Done saves the unfiltered image.
                        this.workingBitmap = this.sourceBitmap;
                        // Null when "from" is neither 1 nor 2, when the file fails to decode, or
                        // when the session holds no bitmap.
                        if (this.workingBitmap == null) {
                                this.finish();
                        } else {
                                com.solletor.scanner.data.Profile.get(this).filter();
                                // Presets must be loaded before any ApplyFilterTask indexes
                                // FilterPresets.filters.
                                FilterPresets.loadFilters(this);
                                this.titleText.setVisibility(View.VISIBLE);
                                this.titleText.setText(R.string.select_filter);
                                this.backButton.setVisibility(View.VISIBLE);
                                if (this.workingBitmap != null) {
                                        this.previewImage.setImageBitmap(this.workingBitmap);
                                        // The crop record must exist before codes 1 or 2 arrive,
                                        // since both read its filter type; the thumbnail task is
                                        // started only after it is created.
                                        this.cropBitmap = new CropBitmap();
                                        this.cropBitmap.setBitmap(this.workingBitmap);
                                        TaskExecutor.ExecutorHolder.INSTANCE.execute(new SingleDetailFilterTask(this));
                                }

                                filterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                                doneButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                                // Saving runs through TaskExecutor; success is
                                                // reported with code 3, and failure leaves the
                                                // screen open.
                                                TaskExecutor.ExecutorHolder.INSTANCE.execute(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                                SingleDetailFilterActivity.saveFilteredImage(SingleDetailFilterActivity.this);
                                                        }
                                                });
                                        }
                                });
                                backButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                                SingleDetailFilterActivity.this.finish();
                                        }
                                });
                        }
                }
        }

	@Override
	public void initView() {
                // initData dereferences titleText, backButton, previewImage, filterList and
                // doneButton, so these lookups must run before it.
                this.backButton = (ImageView)this.findViewById(org.opencv.R.id.back);
                this.bottomBar = (RelativeLayout)this.findViewById(com.google.firebase.R.id.bottom);
                this.doneButton = (LinearLayout)this.findViewById(R.id.done);
                this.previewImage = (TouchImageView)this.findViewById(org.opencv.R.id.image);
                this.leftText = (TextView)this.findViewById(R.id.left_txt);
                this.filterList = (RecyclerView)this.findViewById(R.id.small_filter_list);
                this.titleText = (TextView)this.findViewById(org.opencv.R.id.title);
                this.topBar = (LinearLayout)this.findViewById(com.google.firebase.R.id.top);
        }

	@Override
	public void onFilterSelected(int pos) {
                // pos is the tapped thumbnail's position, which ApplyFilterTask uses as an index
                // into FilterPresets.filters; the highlight changes only when its code 2 arrives.
                TaskExecutor.ExecutorHolder.INSTANCE.execute(new ApplyFilterTask(this, pos));
        }

	@Override
	public void onResume() {
                super.onResume();
                // initDebug initialises OpenCV inside the app; on success the callback gets status
                // 0, the SUCCESS value of OpenCV's LoaderCallbackInterface.
                if (OpenCVLoader.initDebug()) {
                        this.mOpenCvHelper.onManagerConnected(0);
                }

        }

	/**
	 * Writes workingBitmap as a new JPEG, points the edited page at it, stores the document and
	 * posts code 3 with the path. Nothing happens without the filter folder or a bitmap; a blank
	 * path, a null store result or any exception also ends without code 3, so the screen stays
	 * open.
	 */
	public static void saveFilteredImage(SingleDetailFilterActivity activity) {
                if (StorageHelper.ensureFilterDir(activity) && activity.workingBitmap != null) {
                        // The name is "doc_image_" plus the current milliseconds, so two saves get
                        // different names unless made in the same millisecond.
                        String imageName = StringFormatUtils.newBuilderOfString("doc_image_").append(System.currentTimeMillis()).toString();

                        try {
                                String filterPath = StorageHelper.saveBitmapAsJpg(activity, imageName, activity.workingBitmap);
                                if (!TextUtils.isEmpty(filterPath)) {
                                        activity.docFile.getImages().get(activity.imagePosition).setFilterPath(filterPath);
                                        DocFile savedFile;
                                        // Documents without a folder id are updated through
                                        // updateImages, those inside a folder through
                                        // updateFolderImages.
                                        if (TextUtils.isEmpty(activity.docFile.getFolderId())) {
                                                savedFile = DocFileStore.getInstance(activity).updateImages(activity.docFile);
                                        } else {
                                                savedFile = DocFileStore.getInstance(activity).updateFolderImages(activity.docFile);
                                        }

                                        if (savedFile != null) {
                                                // The stored copy replaces the session document so
                                                // later reads of currentFolder see the new filter
                                                // path.
                                                ScanSessionState.getInstance().currentFolder = savedFile;
                                                activity.getHandler().obtainMessage(3, filterPath).sendToTarget();
                                        }
                                }
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                }
        }


}
