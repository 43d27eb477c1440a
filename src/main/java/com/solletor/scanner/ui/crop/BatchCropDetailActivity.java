/*
 * Shows every image of the document held in ScanSessionState.currentFolder as its own crop page in
 * a ViewPager, with a "current/total" indicator, and lets the user delete, add and reorder pages
 * or go on to the filter screen. Each page is a SingleImageCropFragment whose only argument is its
 * "image_path", and the rotate, auto-crop, next, more and back buttons are wired to listener
 * objects that receive this activity. Deleting or reordering changes the session image list, the
 * document's image list and the adapter's fragment list together, so all three must stay in the
 * same order. The adapter keys fragments by hashCode and keeps two index snapshots that
 * getItemPosition compares to tell the pager which pages moved or vanished.
 */
package com.solletor.scanner.ui.crop;

import android.content.Intent;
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

import app.base.BaseActivity;
import app.crop.ui.AutoCropClickListener;
import app.crop.ui.CloseActivityClickListener;
import app.crop.ui.CropLockListener;
import app.crop.ui.RotateCurrentImageClickListener;
import app.crop.ui.SaveCropsClickListener;
import app.crop.ui.ShowLoadingDialogClickListener;
import app.crop.ui.SingleImageCropFragment;
import app.dialog.AutoHideDialog;
import app.dialog.ConfirmDeleteDialog;
import app.dialog.ImageCropMoreDialog;
import app.model.ActivityNavigator;
import app.model.ScanSessionState;
import app.text.format.StringFormatUtils;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.camera.CameraCore2Activity;
import com.solletor.scanner.ui.file.BatchImagesReorderActivity;
import com.solletor.scanner.ui.imagefilter.BatchDetailFilterActivity;
import com.solletor.scanner.view.ChildViewPager;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

/**
 * Acts as its own page listener and as the listener of both dialogs, so their callbacks land in
 * onConfirm, onDelete, onAdd and onReorder here.
 */
public class BatchCropDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ConfirmDeleteDialog.OnConfirmDeleteListener, ImageCropMoreDialog.ImageCropMoreListener {
    public LinearLayout allCropLayout;
    public ImageView allCropImage;
    public TextView allCropText;
    public ImageView backButton;
    public LinearLayout bottomLayout;
    /**
     * Position of the page on screen; onPageSelected keeps it current, and onConfirm reads it to
     * pick the page to delete and then moves it back by one.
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
    /**
     * Taken from the session in initData; when it is null the activity finishes before any page or
     * listener is set up.
     */
    public DocFile docFile;
    public ChildViewPager imagePager;
    public DetailPagerAdapter detailAdapter;
    /**
     * Built only when the document has five or more images, which is why handleMessage2
     * null-checks it before showing or cancelling it.
     */
    public AutoHideDialog loadingDialog3;
    /**
     * The confirm dialog last opened by onDelete; an earlier one is dismissed and dropped first,
     * so at most one is referenced.
     */
    public ConfirmDeleteDialog cropPopup;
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
        this.docFile = ScanSessionState.getInstance().currentFolder;
        if (this.docFile == null) {
            finish();
            return;
        }
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText(R.string.Adjust_Image);
        this.backButton.setVisibility(View.VISIBLE);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        ArrayList arrayList = new ArrayList();
        // One fragment per document image, in document order; the path passed as argument is later
        // used to match pages to images after a reorder.
        for (int i = 0; i < this.docFile.getImages().size(); i++) {
            DocImage docImage = this.docFile.getImages().get(i);
            SingleImageCropFragment singleImageCropFragment = new SingleImageCropFragment();
            Bundle bundle = new Bundle();
            singleImageCropFragment.cropTouchListener = new CropLockListener(this);
            bundle.putString("image_path", docImage.getPath());
            singleImageCropFragment.setArguments(bundle);
            arrayList.add(singleImageCropFragment);
        }
        this.detailAdapter = new DetailPagerAdapter(supportFragmentManager, arrayList);
        // A limit equal to the page count keeps every page's view created, so edits made in a
        // page's crop view are not lost when the user moves far away from it.
        this.imagePager.setOffscreenPageLimit(this.docFile.getImages().size());
        this.imagePager.addOnPageChangeListener(this);
        this.imagePager.setAdapter(this.detailAdapter);
        // Starts at "1/N" because the pager opens on page 0 and onPageSelected is not called for
        // that first page.
        this.indicatorText.setText(StringFormatUtils.newBuilderOfString("1/").append(this.detailAdapter.getCount()).toString());
        this.backButton.setOnClickListener(new CloseActivityClickListener(this));
        this.rotateLayout.setOnClickListener(new RotateCurrentImageClickListener(this));
        this.allCropLayout.setOnClickListener(new AutoCropClickListener(this));
        this.nextLayout.setOnClickListener(new SaveCropsClickListener(this));
        this.moreLayout.setOnClickListener(new ShowLoadingDialogClickListener(this));
        int count = this.docFile.getImages().size();
        // For five or more images the loading dialog is shown with a value of count * 40, e.g. 200
        // for five images or 400 for ten, and the activity's handler.
        if ((count >= 5 ? 1 : 0) != 0) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
            final AutoHideDialog autoHideDialog = new AutoHideDialog(this, R.style.center_dialog);
            final TextView textView = (TextView) inflate.findViewById(R.id.txt_tips);
            TextView textView2 = (TextView) inflate.findViewById(R.id.process);
            String str = null;
            if (!TextUtils.isEmpty(str)) {
                textView.setText(str);
            }
            StringFormatUtils.configureDialog(autoHideDialog, inflate, false, false);
            this.loadingDialog3 = autoHideDialog;
            autoHideDialog.showFor(count * 40, getHandler());
        }
        // The page listener is already registered, so moving to the "position" extra also runs
        // onPageSelected and updates the indicator; without the extra (-1) the pager stays on page
        // 0.
        int intExtra = getIntent().getIntExtra("position", -1);
        if (intExtra != -1) {
            this.currentIndex = intExtra;
            this.imagePager.setCurrentItem(intExtra);
        }
    }

    @Override
    public void handleMessage2(Message message) {
        int i = message.what;
        if (i == 1) {
            Intent intent = new Intent();
            intent.setClass(this.activity, BatchDetailFilterActivity.class);
            // Request code 1 is shared with the
            // reorder screen, and onActivityResult treats both results the same way.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("from", 2);
            startActivityForResult(intent, 1);
        } else if (i == 1000) {
            AutoHideDialog autoHideDialog = this.loadingDialog3;
            if (autoHideDialog != null && !autoHideDialog.isShowing()) {
                this.loadingDialog3.show();
            }
        } else if (i == 1001) {
            AutoHideDialog autoHideDialog2 = this.loadingDialog3;
            if (autoHideDialog2 != null && autoHideDialog2.isShowing()) {
                this.loadingDialog3.cancel();
            }
        }
    }

    @Override
    public void onPageSelected(int i) {
        // The indicator is one-based: page index 2 of 5 reads "3/5".
        this.currentIndex = i;
        if (this.detailAdapter != null) {
            this.indicatorText.setText((i + 1) + "/" + this.detailAdapter.getCount());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {  }

    @Override
    public void onPageScrollStateChanged(int i) { }

    @Override
    public void onConfirm() {
        int i = this.currentIndex;
        // For an index outside the pages nothing is removed and only the more-button visibility
        // below is updated.
        if (i >= 0 && i < this.detailAdapter.getCount()) {
            ScanSessionState.getInstance().images.remove(this.currentIndex);
            // The document loses the page too, so the filter screen pairs page i with crop i.
            this.docFile.getImages().remove(this.currentIndex);
            DetailPagerAdapter detailPagerAdapter = this.detailAdapter;
            int position = this.currentIndex;
            // The fragment is removed from the list by object and then from the FragmentManager at
            // once, so it is gone before notifyDataSetChanged() makes the pager lay out its pages
            // again.
            SingleImageCropFragment removed = detailPagerAdapter.docs.get(position);
            detailPagerAdapter.docs.remove(removed);
            FragmentManager fragmentManager = detailPagerAdapter.fragmentManager;
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(removed);
                transaction.commitNowAllowingStateLoss();
                // indexHashes is refreshed before notifyDataSetChanged() and indexPositions after
                // it, so between the two calls getItemPosition() sees new and old positions side by side. Deleting B from [A, B, C]
                // leaves A at "0" in both (-1) and C at "1" against "2" (-2), while B is absent
                // from hashIndex (-2).
                detailPagerAdapter.indexHashes();
                detailPagerAdapter.notifyDataSetChanged();
                detailPagerAdapter.indexPositions();
                // The page before the deleted one becomes current: deleting page 3 shows page 2,
                // while deleting page 0 gives -1, which is clamped back to 0.
                int newIndex = this.currentIndex - 1;
                this.currentIndex = newIndex;
                if (newIndex < 0) {
                    this.currentIndex = 0;
                }
                // The limit follows the smaller page count so every remaining page stays created.
                this.imagePager.setOffscreenPageLimit(this.detailAdapter.getCount());
                this.imagePager.setCurrentItem(this.currentIndex);
                // The total comes from the session images, which have just lost the same entry as
                // the adapter, so it equals getCount().
                this.indicatorText.setText((this.currentIndex + 1) + "/" + ScanSessionState.getInstance().images.size());
            } else {
                throw null;
            }
        }
        // With one image left the more button is hidden, in line with onDelete, which never
        // deletes the last image.
        this.moreLayout.setVisibility(ScanSessionState.getInstance().images.size() > 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onDelete() {
        // Deleting is only offered while more than one image exists; with a single image the call
        // does nothing.
        if (ScanSessionState.getInstance().images.size() > 1) {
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
    }

    @Override
    public void onAdd() {
        ActivityNavigator.getInstance().startActivity(this, CameraCore2Activity.class);
    }

    @Override
    public void onReorder() {
        // Request code 1 is the one onActivityResult checks before reordering the pages.
        ActivityNavigator.getInstance().startActivityForResult(this, BatchImagesReorderActivity.class, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A returned non-negative "position" selects that page.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && this.detailAdapter != null && intent != null) {
            // The pages, and the document, take the order the reorder screen gave the session
            // images (a page is known by its image path).
            List<SingleImageCropFragment> reordered = new ArrayList<>();
            List<SingleImageCropFragment> remaining = new ArrayList<>(this.detailAdapter.docs);
            // For each session image in its new order, the first still unused fragment with the
            // same path is taken, so two pages with one path go to distinct fragments in turn.
            // Pages for [a, b, c] and session order [c, a, b] give [Fc, Fa, Fb].
            for (DocImage image : ScanSessionState.getInstance().images) {
                for (SingleImageCropFragment fragment : remaining) {
                    if (TextUtils.equals(fragment.requireArguments().getString("image_path"), image.getPath())) {
                        reordered.add(fragment);
                        // The break right after the remove stops the for-each over remaining,
                        // which would otherwise throw ConcurrentModificationException on its next
                        // step.
                        remaining.remove(fragment);
                        break;
                    }
                }
            }
            // Applied only when every fragment found an image and every image found a fragment;
            // otherwise the pager and the document keep their old order.
            if (remaining.isEmpty() && reordered.size() == ScanSessionState.getInstance().images.size()) {
                this.detailAdapter.docs.clear();
                this.detailAdapter.docs.addAll(reordered);
                this.docFile.getImages().clear();
                this.docFile.getImages().addAll(ScanSessionState.getInstance().images);
                // Same refresh order as in onConfirm: in the example above Fc moves from "2" to
                // "0", so getItemPosition returns -2 for it and the pager places it again.
                this.detailAdapter.indexHashes();
                this.detailAdapter.notifyDataSetChanged();
                this.detailAdapter.indexPositions();
            }
            int intExtra = intent.getIntExtra("position", -1);
            if (intExtra >= 0) {
                this.imagePager.setCurrentItem(intExtra);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public static class DetailPagerAdapter extends FragmentPagerAdapter {
        /**
         * Maps each fragment's int hashCode to its position as a decimal string; refreshed before
         * notifyDataSetChanged(), so it holds the new layout.
         */
        public SparseArray<String> hashIndex;
        public FragmentManager fragmentManager;
        public List<SingleImageCropFragment> docs;
        /**
         * Same mapping, refreshed after notifyDataSetChanged(), so while the pager asks
         * getItemPosition it still holds the layout the pager saw last.
         */
        public SparseArray<String> positionIndex;

        @Override
        public int getCount() { return this.docs.size(); }

        @Override
        public long getItemId(int i) { return this.docs.get(i).hashCode(); }

        /**
         * Both arrays are created before the two index calls, which begin by clearing them.
         */
        public DetailPagerAdapter(FragmentManager fragmentManager, List<SingleImageCropFragment> fragments) {
            super(fragmentManager);
            this.docs = fragments;
            this.fragmentManager = fragmentManager;
            this.positionIndex = new SparseArray<>();
            this.hashIndex = new SparseArray<>();
            indexPositions();
            indexHashes();
        }

        public final void indexPositions() {
            this.positionIndex.clear();
            for (int i = 0; i < this.docs.size(); i++) {
                this.positionIndex.put((int) getItemId(i), String.valueOf(i));
            }
        }

        @Override
        public Fragment getItem(int i) { return this.docs.get(i); }

        public final void indexHashes() {
            this.hashIndex.clear();
            for (int i = 0; i < this.docs.size(); i++) {
                this.hashIndex.put((int) getItemId(i), String.valueOf(i));
            }
        }

        // -1 keeps the page where it is, -2 makes the pager drop or reposition it
        @Override
        public int getItemPosition(Object obj) {
            // A page at the same position in both snapshots gets -1; a page found in hashIndex but
            // not yet in positionIndex also ends at the final return of -1.
            int hashCode = obj.hashCode();
            String str = this.hashIndex.get(hashCode);
            if (str == null) {
                return -2;
            }
            // Linear scan over positionIndex keys for the object's hash; its stored position is
            // then compared as a string with the new one.
            int size = this.positionIndex.size();
            for (int i = 0; i < size; i++) {
                int keyAt = this.positionIndex.keyAt(i);
                if (keyAt == hashCode) {
                    return str.equals(this.positionIndex.get(keyAt)) ? -1 : -2;
                }
            }
            return -1;
        }
    }
}
