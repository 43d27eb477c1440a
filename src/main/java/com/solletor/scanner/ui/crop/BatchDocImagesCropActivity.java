/*
 * Lets the user adjust the crop of every page in the current scan session, one page per swipe, and
 * then passes the cropped pages to the batch filter screen. initData builds one
 * SingleImageCropFragment per session image, in session order, and ImagePagerAdapter serves them
 * to the pager. currentPosition, kept current by onPageSelected, tells the rotate, full-crop and
 * delete actions which page to act on. The next button crops all pages on a worker thread and
 * reports back through handler messages 1000, 1001 and 1, which in that order show a loading
 * dialog, close it and open the filter screen. Deleting from the more menu removes the page from
 * the session list and from the adapter at the same index, so the two lists stay aligned.
 */
package com.solletor.scanner.ui.crop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;
import app.crop.ui.BatchCropLockListener;
import app.crop.ui.SingleImageCropFragment;
import app.dialog.AutoHideDialog;
import app.dialog.ConfirmDeleteDialog;
import app.dialog.ImageCropMoreDialog;
import app.model.ActionThrottle;
import app.model.ActivityNavigator;
import app.model.LocalBroadcaster;
import app.model.ScanSessionState;
import app.model.TaskExecutor;
import app.text.format.StringFormatUtils;

import b.z.AppUtils;

import com.solletor.scanner.data.CropBitmap;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.camera.CameraCoreActivity;
import com.solletor.scanner.ui.file.BatchImagesReorderActivity;
import com.solletor.scanner.ui.imagefilter.BatchDocImagesFilterActivity;
import com.solletor.scanner.view.ChildViewPager;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

public class BatchDocImagesCropActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ConfirmDeleteDialog.OnConfirmDeleteListener, ImageCropMoreDialog.ImageCropMoreListener {
    /**
     * Loading dialog in use, or null; initData sets a timed one for large batches, and
     * handleMessage2 replaces it on 1000 and cancels it on 1001.
     */
    public AutoHideDialog loadingDialog5;
    public LinearLayout allCropLayout;
    public ImageView allCropImage;
    public TextView allCropText;
    public ImageView backButton;
    public LinearLayout bottomLayout;
    /**
     * Zero-based index of the page on screen; initData, onPageSelected and onConfirm write it, and
     * the rotate, full-crop and delete actions use it to pick the fragment.
     */
    public int currentPosition;
    public TextView indicatorText;
    public TextView leftText;
    public LinearLayout moreLayout;
    public LinearLayout nextLayout;
    public TextView reeditText;
    public RelativeLayout rightCropLayout;
    public LinearLayout rotateLayout;
    public TextView titleText;
    public LinearLayout topLayout;
    public ChildViewPager viewPager;
    /**
     * Delete confirmation dialog; onDelete dismisses any earlier one before creating a new one, so
     * at most one is open.
     */
    public ConfirmDeleteDialog cropMenu;
    /**
     * More-actions menu; the more button replaces any earlier instance in the same way.
     */
    public ImageCropMoreDialog moreMenu;
    public ImagePagerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_doc_images_crop;
    }

    @Override
    public void initView() {
        allCropLayout = (LinearLayout) findViewById(R.id.all_crop);
        backButton = (ImageView) findViewById(org.opencv.R.id.back);
        bottomLayout = (LinearLayout) findViewById(com.google.firebase.R.id.bottom);
        viewPager = (ChildViewPager) findViewById(R.id.doc_imgs_pager);
        allCropImage = (ImageView) findViewById(R.id.img_allCrop);
        indicatorText = (TextView) findViewById(R.id.indicator);
        leftText = (TextView) findViewById(R.id.left_txt);
        moreLayout = (LinearLayout) findViewById(R.id.more);
        nextLayout = (LinearLayout) findViewById(R.id.next);
        reeditText = (TextView) findViewById(R.id.reedit);
        rightCropLayout = (RelativeLayout) findViewById(R.id.rl_rightCrop);
        rotateLayout = (LinearLayout) findViewById(R.id.rotate);
        titleText = (TextView) findViewById(org.opencv.R.id.title);
        topLayout = (LinearLayout) findViewById(com.google.firebase.R.id.top);
        allCropText = (TextView) findViewById(R.id.txt_all_crop);
    }

    @Override
    public void initData() {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.Adjust_Image);
        backButton.setVisibility(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        ArrayList<SingleImageCropFragment> list = new ArrayList<>();
        // Fragment i edits session image i, and later steps index both lists with one position, so
        // this order must match the session list.
        for (int i = 0; i < ScanSessionState.getInstance().images.size(); i++) {
            DocImage docImage = ScanSessionState.getInstance().images.get(i);
            SingleImageCropFragment fragment = new SingleImageCropFragment();
            Bundle bundle = new Bundle();
            fragment.cropTouchListener = new BatchCropLockListener(this);
            bundle.putString("image_path", docImage.getPath());
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        adapter = new ImagePagerAdapter(fm, list);
        // Setting the limit to the page count keeps every page's fragment instantiated, so the
        // next button can crop all of them, not just the pages near the visible one.
        viewPager.setOffscreenPageLimit(ScanSessionState.getInstance().images.size());
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(adapter);
        // Starts the indicator at page 1, e.g. "1/3" for three images; if the position extra
        // points at another page, setCurrentItem fires onPageSelected, which rewrites it.
        indicatorText.setText(StringFormatUtils.newBuilderOfString("1/").append(ScanSessionState.getInstance().images.size()).toString());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BatchDocImagesCropActivity.this.finish();
            }
        });
        // With an empty session the screen closes, after the pager has already been given zero
        // pages.
        if (ScanSessionState.getInstance().images.size() <= 0) {
            finish();
            return;
        }
        int count = ScanSessionState.getInstance().images.size();
        if (count >= 5) {
            // Many pages take a while to load, so show a loading dialog for a time based on the page count
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
            AutoHideDialog dialog = new AutoHideDialog(this, R.style.center_dialog);
            TextView txtTips = (TextView) inflate.findViewById(R.id.txt_tips);
            TextView process = (TextView) inflate.findViewById(R.id.process);
            if (!TextUtils.isEmpty(null)) {
                txtTips.setText(null);
            }
            StringFormatUtils.configureDialog(dialog, inflate, false, false);
            loadingDialog5 = dialog;
            // The display time grows with the batch, e.g. 5 pages give 200 and 10 pages give 400.
            dialog.showFor(count * 40, getHandler());
        }
        // -1 means the caller sent no position, so the pager stays on page 0.
        int position = getIntent().getIntExtra("position", -1);
        if (position != -1) {
            this.currentPosition = position;
            viewPager.setCurrentItem(position);
        }
        rotateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Rotates the current page's bitmap by 90 degrees and shows it in that page's
                    // crop view; any exception is swallowed, so on failure the click does nothing.
                    SingleImageCropFragment fragment2 = BatchDocImagesCropActivity.this.adapter.getFragmentAt(BatchDocImagesCropActivity.this.currentPosition);
                    Bitmap bitmap = AppUtils.rotateBitmap(fragment2.bitmap, 90);
                    fragment2.bitmap = bitmap;
                    fragment2.cropView.setImageBitmap(bitmap);
                } catch (Exception e) {
                }
            }
        });
        allCropLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    SingleImageCropFragment fragment2 = BatchDocImagesCropActivity.this.adapter.getFragmentAt(BatchDocImagesCropActivity.this.currentPosition);
                    // Resets the current page's crop area to the whole image; exceptions are
                    // ignored as for rotate.
                    fragment2.cropView.setFullImgCrop();
                } catch (Exception e) {
                }
            }
        });
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps inside the throttle interval are ignored, so only one crop job
                // starts.
                if (!ActionThrottle.isIntervalElapsed()) {
                    return;
                }
                TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
                    @Override
                    public void run() {
                        // Message 1000 is sent first so the loading dialog is up while every page
                        // is cropped on this worker thread.
                        BatchDocImagesCropActivity.this.getHandler().obtainMessage(1000).sendToTarget();
                        List<DocImage> docImages = ScanSessionState.getInstance().images;
                        List<CropBitmap> tempList = new ArrayList<>(BatchDocImagesCropActivity.this.adapter.fragments.size());
                        List<Bitmap> bitmaps = ScanSessionState.getInstance().bitmaps;
                        // The shared bitmap list is cleared before refilling, so pressing next
                        // again does not add a second set of pages.
                        bitmaps.clear();
                        for (SingleImageCropFragment fragment : BatchDocImagesCropActivity.this.adapter.fragments) {
                            CropBitmap bitmap = new CropBitmap();
                            bitmap.bitmap = fragment.getCroppedBitmap();
                            bitmaps.add(fragment.getCroppedBitmap());
                            tempList.add(bitmap);
                        }
                        // Pairs image i with crop i; this depends on tempList having the same
                        // order and length as the session list, which initData and onConfirm keep
                        // in step.
                        for (int i = 0; i < docImages.size(); i++) {
                            DocImage image = docImages.get(i);
                            CropBitmap cropBitmap = tempList.get(i);
                            image.setTempCropImage(cropBitmap.getBitmap());
                        }
                        ScanSessionState app = ScanSessionState.getInstance();
                        // Replaces the session's crop list with this run's results rather than
                        // adding to it.
                        app.cropBitmaps.clear();
                        app.cropBitmaps.addAll(tempList);
                        // 1001 closes the loading dialog before 1 opens the filter screen; the
                        // handler handles them in the order sent.
                        BatchDocImagesCropActivity.this.getHandler().obtainMessage(1001).sendToTarget();
                        BatchDocImagesCropActivity.this.getHandler().obtainMessage(1).sendToTarget();
                    }
                });
            }
        });
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses and drops any earlier menu before a new one is shown, so two menus
                // never stack.
                if (BatchDocImagesCropActivity.this.moreMenu != null) {
                    if (BatchDocImagesCropActivity.this.moreMenu.isDialogShowing()) {
                        BatchDocImagesCropActivity.this.moreMenu.dismissDialog();
                    }
                    BatchDocImagesCropActivity.this.moreMenu = null;
                }
                BatchDocImagesCropActivity.this.moreMenu = new ImageCropMoreDialog(BatchDocImagesCropActivity.this);
                BatchDocImagesCropActivity batchDocImagesCropActivity = BatchDocImagesCropActivity.this;
                // This activity receives the menu's onAdd, onDelete and onReorder callbacks.
                batchDocImagesCropActivity.moreMenu.listener = batchDocImagesCropActivity;
                BatchDocImagesCropActivity.this.moreMenu.showDialog();
            }
        });
    }

    @Override
    public void handleMessage2(Message message) {
        // Messages come from the next button's worker: 1000 shows the loading dialog, 1001 closes
        // it and 1 opens the batch filter screen.
        switch (message.what) {
            case 1:
                ActivityNavigator.getInstance().startActivity(this, BatchDocImagesFilterActivity.class);
                return;
            case 1000:
                // Hides any dialog still present, such as the timed one from initData, before an
                // untimed one takes its place until 1001 arrives.
                Dialog dialog = this.loadingDialog5;
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        this.loadingDialog5.hide();
                    }
                    this.loadingDialog5 = null;
                }
                View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
                AutoHideDialog dialog2 = new AutoHideDialog(this, R.style.center_dialog);
                TextView txtTips = (TextView) inflate.findViewById(R.id.txt_tips);
                TextView process = (TextView) inflate.findViewById(R.id.process);
                if (!TextUtils.isEmpty(null)) {
                    txtTips.setText(null);
                }
                StringFormatUtils.configureDialog(dialog2, inflate, false, false);
                this.loadingDialog5 = dialog2;
                dialog2.show();
                return;
            case 1001:
                Dialog dialog3 = this.loadingDialog5;
                // Cancels only a dialog that is showing; otherwise nothing happens.
                if (dialog3 != null && dialog3.isShowing()) {
                    this.loadingDialog5.cancel();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Converts the zero-based position for display, e.g. position 2 of 5 pages shows "3/5".
        this.currentPosition = position;
        TextView textView = this.indicatorText;
        StringBuilder result = new StringBuilder();
        result.append(position + 1);
        result.append("/");
        result.append(ScanSessionState.getInstance().images.size());
        textView.setText(result.toString());
    }

    @Override
    public void onAdd() {
        // Opens the camera screen to capture more pages.
        ActivityNavigator.getInstance().startActivity(this, CameraCoreActivity.class);
    }

    @Override
    public void onDelete() {
        // Shows the delete confirmation; its listener is this activity, so confirming runs
        // onConfirm.
        if (this.cropMenu != null) {
            if (this.cropMenu.isDialogShowing()) {
                this.cropMenu.dismissDialog();
            }
            this.cropMenu = null;
        }
        ConfirmDeleteDialog dialog = new ConfirmDeleteDialog(this);
        this.cropMenu = dialog;
        dialog.listener = this;
        this.cropMenu.showDialog();
    }

    @Override
    public void onReorder() {
        // Opens the reorder screen with request code 1.
        ActivityNavigator.getInstance().startActivityForResult(this, BatchImagesReorderActivity.class, 1);
    }

    /**
     * Serves the crop fragments to the pager and, after a deletion, tells the pager which pages to
     * keep and which to rebuild, using two hashCode-to-index maps.
     */
    public static class ImagePagerAdapter extends FragmentPagerAdapter {
        /**
         * Fragment hashCode mapped to its index as of the last rebuild, which onConfirm redoes
         * only after notifyDataSetChanged; this is the layout the pager last saw.
         */
        public SparseArray<String> primaryIndex = new SparseArray<>();
        /**
         * Fragment hashCode mapped to its index in the current list; onConfirm rebuilds it before
         * notifyDataSetChanged.
         */
        public SparseArray<String> secondaryIndex = new SparseArray<>();
        public List<SingleImageCropFragment> fragments;
        public FragmentManager fragmentManager;

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        public ImagePagerAdapter(FragmentManager fm, List<SingleImageCropFragment> fragments) {
            super(fm);
            this.fragments = fragments;
            this.fragmentManager = fm;
            rebuildPrimaryIndex();
            rebuildSecondaryIndex();
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        // -1 keeps the page where it is, -2 makes the pager drop and recreate it
        @Override
        public int getItemPosition(Object object) {
            // Trace after deleting page 1 of 3: the removed fragment has no secondary entry and
            // gets -2; the old page 0 has index "0" in both maps and gets -1; the old page 2 now
            // has "1" here but "2" in primaryIndex and gets -2.
            int hashcode = object.hashCode();
            String index = this.secondaryIndex.get(hashcode);
            if (index == null) {
                return -2;
            }
            int size = this.primaryIndex.size();
            for (int i = 0; i < size; i++) {
                int key = this.primaryIndex.keyAt(i);
                if (key == hashcode) {
                    if (index.equals(this.primaryIndex.get(key))) {
                        return -1;
                    }
                    return -2;
                }
            }
            return -1;
        }

        @Override
        public long getItemId(int position) {
            // Using the fragment's hashCode as the id lets FragmentPagerAdapter find a page's
            // fragment by identity, so a page that moves after a deletion keeps its id.
            return this.fragments.get(position).hashCode();
        }

        public SingleImageCropFragment getFragmentAt(int i) {
            return this.fragments.get(i);
        }

        public final void rebuildPrimaryIndex() {
            this.primaryIndex.clear();
            for (int i = 0; i < this.fragments.size(); i++) {
                // The int cast undoes the widening in getItemId, so the keys equal
                // object.hashCode() in getItemPosition.
                this.primaryIndex.put((int) getItemId(i), String.valueOf(i));
            }
        }

        public final void rebuildSecondaryIndex() {
            this.secondaryIndex.clear();
            for (int i = 0; i < this.fragments.size(); i++) {
                this.secondaryIndex.put((int) getItemId(i), String.valueOf(i));
            }
        }
    }

    @Override
    public void onConfirm() {
        // Deleting the last remaining image clears the session, tells the camera screen to refresh
        // and closes this screen.
        if (ScanSessionState.getInstance().images.size() <= 1) {
            ScanSessionState.getInstance().images.clear();
            LocalBroadcaster.getInstance(this).localBroadcastManager.sendBroadcast(new Intent("MESSAGE_REFRESH_CAMERA_PICTURE"));
            finish();
            overridePendingTransition(R.anim.stay, R.anim.left_out);
            return;
        }
        int i = this.currentPosition;
        // Ignores the delete when the position is outside the adapter's pages, leaving the session
        // list unchanged.
        if (i < 0 || i >= this.adapter.getCount()) {
            return;
        }
        ScanSessionState.getInstance().images.remove(this.currentPosition);
        StringFormatUtils.startActivityAction("MESSAGE_REFRESH_CAMERA_PICTURE", LocalBroadcaster.getInstance(this).localBroadcastManager);
        ImagePagerAdapter imagePagerAdapter = this.adapter;
        if (imagePagerAdapter != null) {
            // Removes the fragment at the same index just removed from the session list, keeping
            // fragment i matched with image i.
            SingleImageCropFragment fragment = imagePagerAdapter.fragments.get(this.currentPosition);
            imagePagerAdapter.fragments.remove(fragment);
            FragmentManager fragmentManager = imagePagerAdapter.fragmentManager;
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            // Committing now removes the fragment before the pager is notified, so the pager does
            // not meet a detached fragment during the update.
            fragmentTransaction.commitNowAllowingStateLoss();
            // Order matters: the current map must be rebuilt before notifyDataSetChanged so
            // getItemPosition compares new indices with old ones, and the old map is brought up to
            // date only afterwards.
            imagePagerAdapter.rebuildSecondaryIndex();
            imagePagerAdapter.notifyDataSetChanged();
            imagePagerAdapter.rebuildPrimaryIndex();
        }
        // Moves to the previous page, clamped at 0, e.g. deleting page 3 of 5 selects page 2 and
        // deleting page 0 stays on page 0.
        this.currentPosition = i - 1;
        if (this.currentPosition < 0) {
            this.currentPosition = 0;
        }
        this.indicatorText.setText((this.currentPosition + 1) + "/" + ScanSessionState.getInstance().images.size());
        this.viewPager.setCurrentItem(this.currentPosition);
    }
}
