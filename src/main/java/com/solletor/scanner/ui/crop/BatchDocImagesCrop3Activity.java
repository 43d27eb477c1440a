/*
 * Lets the user adjust the crop of each image in ScanSessionState.selectedImages, with one
 * ImageCropFragment per page whose index points into that list. A page's bitmap is loaded in the
 * background the first time onPageSelected reaches it, and the all-crop button toggles the
 * fragment's filterType between 1 and 2. The next button crops every page on a worker thread,
 * stores the results in the session's bitmaps and cropBitmaps and in each image's temporary crop,
 * then sends handler messages 1000, 1001 and 1 to show the loading dialog, cancel it and open the
 * filter screen. Deleting and reordering keep selectedImages, the adapter's docs and each
 * fragment's index in the same order, and the adapter uses hash and position snapshots to tell the
 * pager which pages moved.
 */
package com.solletor.scanner.ui.crop;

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
import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import b.z.AppUtils;

import app.base.BaseActivity;
import app.crop.ui.BatchCrop3LockListener;
import app.crop.ui.ImageCropFragment;
import app.crop.ui.LoadCroppedImageTask;
import app.dialog.AutoHideDialog;
import app.dialog.ConfirmDeleteDialog;
import app.dialog.ImageCropMoreDialog;
import app.model.ActionThrottle;
import app.model.ActivityNavigator;
import app.model.LocalBroadcaster;
import app.model.ScanSessionState;
import app.model.TaskExecutor;
import app.text.format.StringFormatUtils;

import com.solletor.scanner.data.CropBitmap;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.camera.CameraCore2Activity;
import com.solletor.scanner.ui.file.BatchImagesReorderActivity;
import com.solletor.scanner.ui.imagefilter.BatchDocImagesFilter2Activity;
import com.solletor.scanner.view.ChildViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pdf.document.camera.scanner.R;

/**
 * Acts as its own page listener and as the listener of both dialogs, so their callbacks land in
 * onConfirm, onDelete, onAdd and onReorder here.
 */
public class BatchDocImagesCrop3Activity extends BaseActivity implements ViewPager.OnPageChangeListener, ConfirmDeleteDialog.OnConfirmDeleteListener, ImageCropMoreDialog.ImageCropMoreListener {
    public LinearLayout allCropLayout;
    public ImageView allCropImage;
    public TextView allCropText;
    public ImageView backButton;
    public LinearLayout bottomLayout;
    /**
     * Position of the page on screen; the rotate and all-crop buttons use it to fetch their
     * fragment, and onConfirm uses it to pick the page to delete.
     */
    public int currentIndex;
    public LinearLayout moreLayout;
    public TextView leftText;
    public LinearLayout nextLayout;
    public TextView reeditText;
    public RelativeLayout rightCropLayout;
    public LinearLayout rotateLayout;
    public TextView titleText;
    public LinearLayout topLayout;
    public TextView indicatorText;
    public ChildViewPager imagePager;
    public CropPagerAdapter detailAdapter;
    /**
     * Built anew for each 1000 message and cancelled by 1001; an older one is hidden and dropped
     * before the new one is made.
     */
    public AutoHideDialog loadingDialog4;
    /**
     * The confirm dialog last opened by onDelete; at most one is referenced at a time.
     */
    public ConfirmDeleteDialog cropPopup;
    /**
     * The more-menu dialog; a tap on the more button dismisses any previous one and opens a fresh
     * one.
     */
    public ImageCropMoreDialog filterPopup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_doc_images_crop;
    }

    @Override
    public void initView() {
        this.allCropLayout = (LinearLayout) findViewById(R.id.all_crop);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.bottomLayout = (LinearLayout) findViewById(R.id.bottom);
        this.imagePager = (ChildViewPager) findViewById(R.id.doc_imgs_pager);
        this.allCropImage = (ImageView) findViewById(R.id.img_allCrop);
        this.indicatorText = (TextView) findViewById(R.id.indicator);
        this.leftText = (TextView) findViewById(R.id.left_txt);
        this.moreLayout = (LinearLayout) findViewById(R.id.more);
        this.nextLayout = (LinearLayout) findViewById(R.id.next);
        this.reeditText = (TextView) findViewById(R.id.reedit);
        this.rightCropLayout = (RelativeLayout) findViewById(R.id.rl_rightCrop);
        this.rotateLayout = (LinearLayout) findViewById(R.id.rotate);
        this.titleText = (TextView) findViewById(R.id.title);
        this.topLayout = (LinearLayout) findViewById(R.id.top);
        this.allCropText = (TextView) findViewById(R.id.txt_all_crop);
    }

    @Override
    public void initData() {
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText(R.string.Adjust_Image);
        this.backButton.setVisibility(View.VISIBLE);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        ArrayList arrayList = new ArrayList();
        // Fragments are only created here with their "index" argument i; no bitmap is loaded until
        // onPageSelected reaches the page.
        for (int i = 0; i < ScanSessionState.getInstance().selectedImages.size(); i++) {
            ImageCropFragment imageCropFragment = new ImageCropFragment();
            Bundle bundle = new Bundle();
            imageCropFragment.cropTouchListener = new BatchCrop3LockListener(this);
            bundle.putInt("index", i);
            imageCropFragment.setArguments(bundle);
            arrayList.add(imageCropFragment);
        }
        this.detailAdapter = new CropPagerAdapter(supportFragmentManager, arrayList);
        this.imagePager.addOnPageChangeListener(this);
        this.imagePager.setAdapter(this.detailAdapter);
        // With N pages a limit of N - 1 keeps every page created from any position: four pages
        // give 3, enough to reach page 3 from page 0.
        this.imagePager.setOffscreenPageLimit(ScanSessionState.getInstance().selectedImages.size() - 1);
        // Locale.ENGLISH keeps the digits in the "1/N" indicator Western whatever the device
        // locale.
        this.indicatorText.setText(String.format(Locale.ENGLISH, "1/%d", ScanSessionState.getInstance().selectedImages.size()));
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BatchDocImagesCrop3Activity.this.finish();
            }
        });
        // The screen closes when nothing is selected; this runs after the adapter is set, and the
        // start position and the remaining button listeners are then never set.
        if (ScanSessionState.getInstance().selectedImages.size() <= 0) {
            finish();
            return;
        }
        // The page listener is already registered, so moving to the "position" extra also runs
        // onPageSelected, which updates the indicator and starts loading that page's bitmap.
        int intExtra = getIntent().getIntExtra("position", -1);
        if (intExtra != -1) {
            this.currentIndex = intExtra;
            this.imagePager.setCurrentItem(intExtra);
        }
        this.rotateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ImageCropFragment imageCropFragment2 = BatchDocImagesCrop3Activity.this.detailAdapter.getItemAt(BatchDocImagesCrop3Activity.this.currentIndex);
                    // The rotated bitmap replaces the fragment's own, so the all-crop reload and
                    // any later reader of that field see the rotation; any exception, e.g. from an
                    // index outside docs, is caught and ignored.
                    imageCropFragment2.bitmap = AppUtils.rotateBitmap(imageCropFragment2.bitmap, 90);
                    imageCropFragment2.cropView.setImageBitmap(imageCropFragment2.bitmap);
                } catch (Exception e) {
                }
            }
        });
        this.allCropLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ImageCropFragment imageCropFragment2 = BatchDocImagesCrop3Activity.this.detailAdapter.getItemAt(BatchDocImagesCrop3Activity.this.currentIndex);
                    // The button shows what the next tap will do. From type 1 the tap switches to
                    // type 2 and the button then reads "auto". From type 2 it reloads the bitmap
                    // into the crop view, returns to type 1 and the button reads All_Sel. onPageSelected uses
                    // the same mapping.
                    if (imageCropFragment2.filterType == 1) {
                        BatchDocImagesCrop3Activity.this.allCropImage.setImageResource(R.mipmap.auto_crop);
                        BatchDocImagesCrop3Activity.this.allCropText.setText(R.string.auto);
                    } else if (imageCropFragment2.filterType == 2) {
                        BatchDocImagesCrop3Activity.this.allCropImage.setImageResource(R.mipmap.all_crop);
                        BatchDocImagesCrop3Activity.this.allCropText.setText(R.string.All_Sel);
                    }
                    if (imageCropFragment2.filterType == 1) {
                        imageCropFragment2.cropView.setFullImgCrop();
                        imageCropFragment2.filterType = 2;
                    } else if (imageCropFragment2.filterType == 2) {
                        imageCropFragment2.cropView.setImageToCrop(imageCropFragment2.bitmap);
                        imageCropFragment2.filterType = 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When ActionThrottle.isIntervalElapsed() returns false the tap is dropped and no
                // cropping starts.
                if (!ActionThrottle.isIntervalElapsed()) {
                    return;
                }
                // Cropping runs on the executor; every dialog change and the navigation go back
                // through handler messages, handled in handleMessage2.
                TaskExecutor.ExecutorHolder.INSTANCE.execute2(new Runnable() {
                    @Override
                    public void run() {
                        // Message 1000 is sent first so the loading dialog is requested before the
                        // crop loop starts.
                        BatchDocImagesCrop3Activity.this.getHandler().obtainMessage(1000).sendToTarget();
                        List<DocImage> images = ScanSessionState.getInstance().selectedImages;
                        ArrayList arrayList = new ArrayList(BatchDocImagesCrop3Activity.this.detailAdapter.docs.size());
                        List<Bitmap> bitmaps = ScanSessionState.getInstance().bitmaps;
                        // The shared bitmap list is cleared and refilled so it holds exactly one
                        // bitmap per page, in page order.
                        bitmaps.clear();
                        for (int i = 0; i < BatchDocImagesCrop3Activity.this.detailAdapter.docs.size(); i++) {
                            ImageCropFragment imageCropFragment2 = BatchDocImagesCrop3Activity.this.detailAdapter.docs.get(i);
                            CropBitmap cropBitmap = new CropBitmap();
                            // When a page's crop view returns null, the camera bitmap of the image
                            // at the same position is used as is.
                            Bitmap cropped = imageCropFragment2.cropView.crop();
                            if (cropped == null) {
                                cropped = ScanSessionState.getInstance().selectedImages.get(i).getCameraBitmap();
                            }
                            cropBitmap.bitmap = cropped;
                            bitmaps.add(cropped);
                            arrayList.add(cropBitmap);
                        }
                        // arrayList is indexed by position in selectedImages, which the fragments
                        // mirror one to one.
                        for (int j = 0; j < images.size(); j++) {
                            images.get(j).setTempCropImage(((CropBitmap) arrayList.get(j)).getBitmap());
                        }
                        // The session's cropBitmaps list is replaced wholesale with this run's
                        // results, one per page.
                        ScanSessionState instance = ScanSessionState.getInstance();
                        instance.cropBitmaps.clear();
                        instance.cropBitmaps.addAll(arrayList);
                        // Message 1001 goes out before 1, so the handler cancels the dialog before
                        // it starts the filter screen.
                        BatchDocImagesCrop3Activity.this.getHandler().obtainMessage(1001).sendToTarget();
                        BatchDocImagesCrop3Activity.this.getHandler().obtainMessage(1).sendToTarget();
                    }
                });
            }
        });
        this.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BatchDocImagesCrop3Activity batchDocImagesCrop3Activity = BatchDocImagesCrop3Activity.this;
                ImageCropMoreDialog imageCropMoreDialog = batchDocImagesCrop3Activity.filterPopup;
                if (imageCropMoreDialog != null) {
                    if (imageCropMoreDialog.isDialogShowing()) {
                        batchDocImagesCrop3Activity.filterPopup.dismissDialog();
                    }
                    batchDocImagesCrop3Activity.filterPopup = null;
                }
                // The new dialog's listener is this activity, so its choices come back through the
                // overrides below.
                ImageCropMoreDialog imageCropMoreDialog2 = new ImageCropMoreDialog(batchDocImagesCrop3Activity);
                batchDocImagesCrop3Activity.filterPopup = imageCropMoreDialog2;
                imageCropMoreDialog2.listener = batchDocImagesCrop3Activity;
                imageCropMoreDialog2.showDialog();
            }
        });
    }

    @Override
    public void handleMessage2(Message message) {
        int i = message.what;
        if (i == 1) {
            // The filter screen is started without a result; it reads the crops this activity
            // stored in the session.
            ActivityNavigator.getInstance().startActivity(this, BatchDocImagesFilter2Activity.class);
        } else if (i == 1000) {
            // An older dialog is hidden and dropped before the new one is made, so repeated saves
            // do not leave several dialogs open.
            AutoHideDialog autoHideDialog = this.loadingDialog4;
            if (autoHideDialog != null) {
                if (autoHideDialog.isShowing()) {
                    this.loadingDialog4.hide();
                }
                this.loadingDialog4 = null;
            }
            final View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
            final AutoHideDialog autoHideDialog2 = new AutoHideDialog(this, R.style.center_dialog);
            final TextView textView = (TextView) inflate.findViewById(R.id.txt_tips);
            TextView textView2 = (TextView) inflate.findViewById(R.id.process);
            String str = null;
            if (!TextUtils.isEmpty(str)) {
                textView.setText(str);
            }
            StringFormatUtils.configureDialog(autoHideDialog2, inflate, false, false);
            this.loadingDialog4 = autoHideDialog2;
            autoHideDialog2.show();
        } else if (i == 1001) {
            AutoHideDialog autoHideDialog3 = this.loadingDialog4;
            if (autoHideDialog3 != null && autoHideDialog3.isShowing()) {
                this.loadingDialog4.cancel();
            }
        }
    }

    @Override
    public void onPageSelected(int i) {
        this.currentIndex = i;
        TextView textView = this.indicatorText;
        // One-based indicator over the selected images: page index 1 of 4 reads "2/4".
        textView.setText((i + 1) + "/" + ScanSessionState.getInstance().selectedImages.size());
        try {
            ImageCropFragment itemAt = this.detailAdapter.getItemAt(this.currentIndex);
            if (itemAt.filterType == 1) {
                this.allCropImage.setImageResource(R.mipmap.all_crop);
                this.allCropText.setText(R.string.All_Sel);
            } else if (itemAt.filterType == 2) {
                this.allCropImage.setImageResource(R.mipmap.auto_crop);
                this.allCropText.setText(R.string.auto);
            }
            // imageRequested is set before the task is submitted, so each fragment's bitmap is
            // requested at most once however often the page is revisited. A first visit to page 3
            // sets index 3 and loads selectedImages[3].
            if (!itemAt.imageRequested) {
                itemAt.index = i;
                DocImage docImage = ScanSessionState.getInstance().selectedImages.get(itemAt.index);
                itemAt.imageRequested = true;
                TaskExecutor.ExecutorHolder.INSTANCE.execute2(new LoadCroppedImageTask(itemAt, docImage));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageScrollStateChanged(int i) { }

    @Override
    public void onConfirm() {
        // With one image or none left, deleting empties the selection, broadcasts the refresh
        // action and closes the screen instead of leaving an empty pager.
        if (ScanSessionState.getInstance().selectedImages.size() <= 1) {
            ScanSessionState.getInstance().selectedImages.clear();
            LocalBroadcaster.getInstance(this).localBroadcastManager.sendBroadcast(new Intent("MESSAGE_REFRESH_CAMERA_PICTURE"));
            finish();
            return;
        }
        int i = this.currentIndex;
        if (i >= 0 && i < this.detailAdapter.getCount()) {
            // The image leaves selectedImages first, so the list and docs shrink at the same
            // position.
            ScanSessionState.getInstance().selectedImages.remove(this.currentIndex);
            // Sends the same refresh action string as the single-image case, through the same
            // broadcast manager.
            StringFormatUtils.startActivityAction("MESSAGE_REFRESH_CAMERA_PICTURE", LocalBroadcaster.getInstance(this).localBroadcastManager);
            if (this.detailAdapter != null) {
                CropPagerAdapter detailPagerAdapter = this.detailAdapter;
                int position = this.currentIndex;
                ImageCropFragment imageCropFragment = detailPagerAdapter.docs.get(position);
                detailPagerAdapter.docs.remove(imageCropFragment);
                FragmentManager fragmentManager = detailPagerAdapter.fragmentManager;
                if (fragmentManager != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(imageCropFragment);
                    transaction.commitNowAllowingStateLoss();
                    // The refresh order is the same as in the other crop adapter: hashIndex before
                    // notifyDataSetChanged(), positionIndex after it, so getItemPosition() can tell
                    // moved pages from unchanged ones.
                    detailPagerAdapter.indexHashes();
                    detailPagerAdapter.notifyDataSetChanged();
                    detailPagerAdapter.indexPositions();
                } else {
                    throw null;
                }
            }
            // The page before the deleted one becomes current: deleting page 2 shows page 1, while
            // deleting page 0 gives -1, which is clamped back to 0.
            int newIndex = this.currentIndex - 1;
            this.currentIndex = newIndex;
            if (newIndex < 0) {
                this.currentIndex = 0;
            }
            TextView textView = this.indicatorText;
            textView.setText((this.currentIndex + 1) + "/" + ScanSessionState.getInstance().selectedImages.size());
            this.imagePager.setCurrentItem(this.currentIndex);
            // Fragments are renumbered so index j again matches selectedImages[j], which the
            // background load reads: deleting F1 from [F0, F1, F2] leaves [F0, F2] with F2's index
            // set to 1.
            if (this.detailAdapter.docs.size() > 0) {
                for (int j = 0; j < this.detailAdapter.docs.size(); j++) {
                    this.detailAdapter.docs.get(j).index = j;
                }
            }
            ImageCropFragment itemAt = this.detailAdapter.getItemAt(this.currentIndex);
            if (itemAt == null) {
                throw null;
            }
        }
    }

    @Override
    public void onDelete() {
        ConfirmDeleteDialog confirmDeleteDialog = this.cropPopup;
        if (confirmDeleteDialog != null) {
            if (confirmDeleteDialog.isDialogShowing()) {
                this.cropPopup.dismissDialog();
            }
            this.cropPopup = null;
        }
        ConfirmDeleteDialog confirmDeleteDialog2 = new ConfirmDeleteDialog(this);
        this.cropPopup = confirmDeleteDialog2;
        confirmDeleteDialog2.listener = this;
        confirmDeleteDialog2.showDialog();
    }

    @Override
    public void onAdd() {
        ActivityNavigator.getInstance().startActivity(this, CameraCore2Activity.class);
    }

    @Override
    public void onReorder() {
        // The reorder screen works on the session images: hand it the selected pages.
        ScanSessionState.getInstance().images.clear();
        ScanSessionState.getInstance().images.addAll(ScanSessionState.getInstance().selectedImages);
        ActivityNavigator.getInstance().startActivityForResult(this, BatchImagesReorderActivity.class, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        List<DocImage> images = ScanSessionState.getInstance().images;
        List<DocImage> selected = ScanSessionState.getInstance().selectedImages;
        // Back from the reorder screen: the pages and selectedImages take the order it chose.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && images.size() == selected.size() && this.detailAdapter != null) {
            List<ImageCropFragment> reordered = new ArrayList<>();
            // Images are matched by reference, not by path; j is the image's old place in
            // selected, and docs mirrors selected, so the fragment at j follows it. Selected [a,
            // b, c] returned as [b, c, a] gives fragments [F1, F2, F0].
            for (DocImage image : images) {
                int j = 0;
                while (j < selected.size() && selected.get(j) != image) {
                    j++;
                }
                // An image not found leaves j equal to selected.size(), which is not a valid docs
                // position, so nothing is added and the count check below fails.
                if (j < this.detailAdapter.docs.size()) {
                    reordered.add(this.detailAdapter.docs.get(j));
                }
            }
            // Applied only when every returned image found a fragment; otherwise selected, docs
            // and the pager keep their old order.
            if (reordered.size() == this.detailAdapter.docs.size()) {
                selected.clear();
                selected.addAll(images);
                this.detailAdapter.docs.clear();
                this.detailAdapter.docs.addAll(reordered);
                // Renumbering after the move keeps index j pointing at selected[j], e.g. F2 in the
                // example above becomes index 1.
                for (int j = 0; j < reordered.size(); j++) {
                    reordered.get(j).index = j;
                }
                this.detailAdapter.indexHashes();
                this.detailAdapter.notifyDataSetChanged();
                this.detailAdapter.indexPositions();
                // The pager stays at its position, so onPageSelected is called by hand to refresh
                // the indicator and button for the fragment now there and to load it if still
                // unrequested.
                onPageSelected(this.imagePager.getCurrentItem());
            }
        }
        // The camera screen keeps the session images empty in this flow.
        images.clear();
    }

    public static class CropPagerAdapter extends FragmentPagerAdapter {
        public FragmentManager fragmentManager;
        public List<ImageCropFragment> docs;
        public SparseArray<String> positionIndex = new SparseArray<>();
        /**
         * Field initializers run after super() returns and before the constructor body, so both
         * arrays exist when the constructor indexes them.
         */
        public SparseArray<String> hashIndex = new SparseArray<>();

        @Override
        public int getCount() { return this.docs.size(); }

        /**
         * FragmentPagerAdapter builds each fragment's tag from this id, so using the fragment's
         * hashCode lets a page keep its fragment after it moves.
         */
        @Override
        public long getItemId(int i) { return this.docs.get(i).hashCode(); }

        public CropPagerAdapter(FragmentManager fragmentManager, List<ImageCropFragment> fragments) {
            super(fragmentManager);
            this.docs = fragments;
            this.fragmentManager = fragmentManager;
            indexPositions();
            indexHashes();
        }

        @Override
        public Fragment getItem(int i) { return this.docs.get(i); }

        public final void indexPositions() {
            this.positionIndex.clear();
            for (int i = 0; i < this.docs.size(); i++) {
                this.positionIndex.put((int) getItemId(i), String.valueOf(i));
            }
        }

        public final void indexHashes() {
            this.hashIndex.clear();
            for (int i = 0; i < this.docs.size(); i++) {
                this.hashIndex.put((int) getItemId(i), String.valueOf(i));
            }
        }

        // -1 keeps the page where it is, -2 makes the pager drop or reposition it
        @Override
        public int getItemPosition(Object obj) {
            int hashCode = obj.hashCode();
            String str = this.hashIndex.get(hashCode);
            if (str == null) {
                return -2;
            }
            // Swapping the last two of [F0, F1, F2]: F0 reads "0" in both snapshots and stays
            // (-1), while F2 ("1" against "2") and F1 ("2" against "1") both get -2.
            int size = this.positionIndex.size();
            for (int i = 0; i < size; i++) {
                int keyAt = this.positionIndex.keyAt(i);
                if (keyAt == hashCode) {
                    return str.equals(this.positionIndex.get(keyAt)) ? -1 : -2;
                }
            }
            // A fragment in hashIndex but absent from positionIndex is treated as unchanged.
            return -1;
        }

        /**
         * Typed as ImageCropFragment, unlike getItem(). An out-of-range index throws from List.get,
         * which the click handlers and onPageSelected catch.
         */
        public ImageCropFragment getItemAt(int i) {
            return this.docs.get(i);
        }
    }
}
