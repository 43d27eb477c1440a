/*
 * Shows the pages of the folder held in ScanSessionState as a swipeable pager with one
 * ImageViewFragment per page, opening at the "position" extra and tracking the visible page in
 * currentPosition. The bottom buttons act on the page at currentPosition: they rotate and save it,
 * share, email or export it, open it in the annotation editor, re-crop it, or open the more menu.
 * A local broadcast switches between normal mode (viewMode 1) and full-screen mode (viewMode 2),
 * and most buttons ignore clicks while full screen is on. The page indicator reappears on scroll
 * and fades two seconds later in full screen. Results from the editor and the deletion dialogs
 * rebuild or shrink the pager, then broadcast refresh messages so other screens reload. initData
 * uses the views that initView finds, so those fields must be set before initData runs.
 */
package com.solletor.scanner.ui.file;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Gravity;
import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.print.PrintHelper;
import androidx.viewpager.widget.ViewPager;

import b.z.AppUtils;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.crop.SingleReeditCrop2Activity;
import com.solletor.scanner.ui.file.annotation.IMGEditActivity;
import com.solletor.scanner.ui.main.HomeActivity;

import app.base.BaseActivity;
import app.dialog.CustomToast;
import app.dialog.DeleteFilesDialog;
import app.dialog.DeleteImagesDialog;
import app.dialog.ImageMoreDialog;
import app.image.view.ImageViewFragment;
import app.image.view.LoadImageTask;
import app.image.view.ResetScaleTypeTask;
import app.image.view.SaveBitmapTask;
import app.model.ActivityNavigator;
import app.model.ConfigPreferences;
import app.model.ExportQueue;
import app.model.LocalBroadcaster;
import app.model.ScanSessionState;
import app.model.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

/**
 * Acts as the pager's page listener and as the callback target for the file-delete, image-delete
 * and more-menu dialogs.
 */
public class FileSingleImageDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, DeleteFilesDialog.OnFilesDeletedListener, DeleteImagesDialog.OnImagesDeletedListener, ImageMoreDialog.ImageMoreListener {
    public ImageView backButton;
    public LinearLayout bottomBar;
    public LinearLayout contentLayout;
    public RelativeLayout editButton;
    public RelativeLayout emailButton;
    public DeleteFilesDialog menuHelper;
    public ImagePagerAdapter adapter;
    public ViewPager imagesPager;
    public TextView leftText;
    public DocFile docFile;
    public RelativeLayout moreButton;
    public ImageMoreDialog moreDialog;
    public DeleteImagesDialog pickerHelper;
    public TextView reeditButton;
    public RelativeLayout rotateButton;
    public RelativeLayout saveButton;
    public RelativeLayout shareButton;
    public Bitmap shareBitmap;
    public TextView titleText;
    public LinearLayout topBar;
    public TextView pageIndicator;
    /**
     * Holds 1 while the bars are shown and 2 while the page is shown full screen; toggleReceiver
     * flips it, and the action buttons return early on 2.
     */
    public int viewMode;
    /**
     * Indexes both docFile's image list and adapter.pages, so the two lists must stay in the same
     * order; onPageSelected, onActivityResult and onImagesDeleted update it.
     */
    public int currentPosition;
    /**
     * Keeps at most one delayed indicator hide pending; scheduleIndicatorHide sets it and the
     * delayed task clears it.
     */
    public boolean hideScheduled;

    /**
     * Pages over a prebuilt, mutable fragment list. Two snapshots map each fragment's hashCode to
     * its index as a string, and getItemPosition compares them after a change so ViewPager can
     * tell which pages it must rebuild.
     */
    public class ImagePagerAdapter extends FragmentPagerAdapter {
        public FragmentManager fragmentManager;
        public List<ImageViewFragment> pages;
        public SparseArray<String> previousIds;
        public SparseArray<String> currentIds;

        /**
         * Takes both snapshots at once, so before any edit every fragment compares as unchanged.
         */
        public ImagePagerAdapter(FragmentManager manager, List<ImageViewFragment> list) {
            super(manager);
            this.pages = list;
            this.fragmentManager = manager;
            previousIds = new SparseArray<>();
            currentIds = new SparseArray<>();
            refreshPreviousIds();
            refreshCurrentIds();
        }

        /**
         * Return the Fragment associated with a specified position.
         */
        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment rather than creating one; FragmentPagerAdapter calls
            // this only when it finds no fragment already attached for the item id.
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        /**
         * Example with pages [A,B,C] and B deleted: previous is {A:"0",B:"1",C:"2"} and current is
         * {A:"0",C:"1"}. B is missing from current, so it gets NONE and is dropped. C's index went
         * from "2" to "1", so it gets NONE and is placed again. A's index still matches, so it
         * gets UNCHANGED.
         */
        @Override
        public int getItemPosition(Object object) {
            int hash = object.hashCode();

            String id = currentIds.get(hash);
            if (id == null) {
                return POSITION_NONE;
            }

            int len = previousIds.size();
            for (int i = 0; i < len; i++) {
                int key = previousIds.keyAt(i);
                if (key == hash) {
                    String previousId = previousIds.get(key);
                    if (id.equals(previousId)) {
                        return POSITION_UNCHANGED;
                    }
                    return POSITION_NONE;
                }
            }

            // A fragment that is in current but not in the previous snapshot is treated as
            // unchanged.
            return POSITION_UNCHANGED;
        }

        @Override
        public long getItemId(int position) {
            // Uses the fragment's identity hash as the item id, which FragmentPagerAdapter uses to
            // name and find the attached fragment, so a page keeps its id when its index shifts.
            ImageViewFragment fragment = pages.get(position);
            return fragment.hashCode();
        }

        /**
         * The int cast gives back the original hashCode, so these keys match the lookups in
         * getItemPosition.
         */
        public final void refreshPreviousIds() {
            previousIds.clear();
            for (int i = 0; i < pages.size(); i++) {
                previousIds.put((int) getItemId(i), String.valueOf(i));
            }
        }

        /**
         * Must run before notifyDataSetChanged so getItemPosition compares the new indices against
         * the old snapshot.
         */
        public final void refreshCurrentIds() {
            currentIds.clear();
            for (int i = 0; i < pages.size(); i++) {
                currentIds.put((int) getItemId(i), String.valueOf(i));
            }
        }
    }

    public FileSingleImageDetailActivity() {
        new ArrayList();
        this.viewMode = 1;
        this.hideScheduled = false;
    }

    @Override
    public void initData() {
        // The folder comes from shared session state, not from the intent; with no folder the
        // screen closes before registering the receiver or building pages.
        this.docFile = ScanSessionState.getInstance().currentFolder;
        if (this.docFile == null) {
            finish();
            return;
        }

        // Registered here and unregistered in onDestroy; each "MESSAGE_TOGGLE_SINGLE_IMAGE_FULL"
        // broadcast flips full-screen mode.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.toggleReceiver, new IntentFilter("MESSAGE_TOGGLE_SINGLE_IMAGE_FULL"));
        // Defaults to the first page when the caller passes no position.
        this.currentPosition = getIntent().getIntExtra("position", 0);
        FragmentManager manager = getSupportFragmentManager();
        DocFile dir = this.docFile;
        ArrayList list = new ArrayList();
        // Builds one fragment per image, passing the filtered image path as "bitmap" and its
        // index, so pages line up one to one with docFile's images.
        for (int i = 0; i < dir.getImages().size(); i++) {
            DocImage docImage = dir.getImages().get(i);
            ImageViewFragment fragement = new ImageViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("bitmap", docImage.getFilterPath());
            bundle.putInt("index", i);
            fragement.setArguments(bundle);
            list.add(fragement);
        }

        this.adapter = new ImagePagerAdapter(manager, list);
        this.imagesPager.addOnPageChangeListener(this);
        this.imagesPager.setAdapter(this.adapter);
        // Shows the position counting from one, e.g. position 0 of 5 images reads "1/5".
        this.pageIndicator.setText((this.currentPosition + 1) + "/" + this.docFile.getImages().size());
        // Runs after setAdapter because ViewPager needs the adapter set before it can select a
        // page.
        this.imagesPager.setCurrentItem(this.currentPosition);

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the screen only while the top bar reports VISIBLE.
                if (FileSingleImageDetailActivity.this.topBar.getVisibility() != View.VISIBLE) {
                    return;
                }
                FileSingleImageDetailActivity.this.finish();
            }
        });

        this.rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rotation is ignored in full-screen mode, like every other action button guarded
                // this way.
                if (FileSingleImageDetailActivity.this.viewMode == 2) {
                    return;
                }

                ImageViewFragment fragment = FileSingleImageDetailActivity.this.adapter.pages.get(FileSingleImageDetailActivity.this.currentPosition);
                // fragment.scale adds up the total rotation in degrees, and the matrix applies
                // that total to fragment.bitmap, e.g. the third click rotates it by 270.
                fragment.scale += 90.0f;
                Matrix matrix = new Matrix();
                matrix.postRotate(fragment.scale);
                // createBitmap with the matrix swaps width and height for 90 and 270 degrees; the
                // final true turns on filtering while resampling.
                Bitmap bitmap = Bitmap.createBitmap(fragment.bitmap, 0, 0, fragment.bitmap.getWidth(),
                        fragment.bitmap.getHeight(), matrix, true);
                fragment.imageView.setImageBitmap(bitmap);
                // FIT_CENTER makes the rotated bitmap fit the view at once; ResetScaleTypeTask
                // then runs on the fragment's handler 200 ms later.
                fragment.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                fragment.handler.postDelayed(new ResetScaleTypeTask(fragment), 200);
                // Writes the rotated bitmap on the shared background executor so the UI thread is
                // not blocked.
                TaskExecutor.Holder.INSTANCE.execute(new SaveBitmapTask(fragment, bitmap));
            }
        });

        this.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FileSingleImageDetailActivity.this.viewMode == 2) {
                    return;
                }
                // Reads the folder from session state at click time, not from the docFile field,
                // and hands it to the dialog.
                DocFile dir = ScanSessionState.getInstance().currentFolder;
                // Dismisses and drops any earlier menu first, so at most one ImageMoreDialog from
                // this screen is showing.
                if (moreDialog != null) {
                    if (moreDialog.dialog.isShowing()) {
                        moreDialog.dismiss();
                    }

                    moreDialog = null;
                }

                moreDialog = new ImageMoreDialog(FileSingleImageDetailActivity.this);
                moreDialog.listener = FileSingleImageDetailActivity.this;
                // Shows the menu and sets its folder only when the dialog was created.
                if (moreDialog.dialog != null) {
                    moreDialog.dialog.show();
                    moreDialog.file = dir;
                }
            }
        });

        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FileSingleImageDetailActivity.this.viewMode == 2) {
                    return;
                }

                // The share helper takes a list, so the single current page is wrapped in one.
                ArrayList<DocImage> list = new ArrayList();
                list.add(FileSingleImageDetailActivity.this.docFile.getImages().get(FileSingleImageDetailActivity.this.currentPosition));
                AppUtils.sharePageImages(FileSingleImageDetailActivity.this.activity, list);
            }
        });

        this.emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FileSingleImageDetailActivity.this.viewMode == 2) {
                    return;
                }

                ArrayList<DocImage> list = new ArrayList();
                list.add(FileSingleImageDetailActivity.this.docFile.getImages().get(FileSingleImageDetailActivity.this.currentPosition));
                AppUtils.emailPageImages(FileSingleImageDetailActivity.this.activity, list);
            }
        });
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FileSingleImageDetailActivity.this.viewMode == 2) {
                    return;
                }

                ArrayList<DocImage> list = new ArrayList();
                list.add(FileSingleImageDetailActivity.this.docFile.getImages().get(FileSingleImageDetailActivity.this.currentPosition));
                BaseActivity activity = FileSingleImageDetailActivity.this;
                // Passes this activity's handler and the folder along with the one-page list to
                // the export queue.
                ExportQueue.startExport(activity, list, activity.getHandler(), FileSingleImageDetailActivity.this.docFile);
            }
        });
        this.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FileSingleImageDetailActivity.this.viewMode == 2) {
                    return;
                }

                // Stores the page in session state and gives the same filtered path as both source
                // and save path, so the editor writes back over that file. Request code 1 is the
                // one onActivityResult handles.
                ScanSessionState.getInstance().currentImage = FileSingleImageDetailActivity.this.docFile.getImages().get(FileSingleImageDetailActivity.this.currentPosition);
                Intent intent = new Intent(FileSingleImageDetailActivity.this, IMGEditActivity.class);
                intent.putExtra("bitmap", FileSingleImageDetailActivity.this.docFile.getImages().get(FileSingleImageDetailActivity.this.currentPosition).getFilterPath());
                intent.putExtra("IMAGE_SAVE_PATH", FileSingleImageDetailActivity.this.docFile.getImages().get(FileSingleImageDetailActivity.this.currentPosition).getFilterPath());
                FileSingleImageDetailActivity.this.startActivityForResult(intent, 1);
            }
        });
        this.reeditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FileSingleImageDetailActivity.this.viewMode == 2) {
                    return;
                }

                Intent intent = new Intent();
                // Gives the crop screen the current index; an intent that later arrives at
                // onNewIntent with a "path" extra reloads that page.
                intent.putExtra("position", FileSingleImageDetailActivity.this.currentPosition);
                ActivityNavigator.getInstance().startActivityWithIntent(FileSingleImageDetailActivity.this.activity, SingleReeditCrop2Activity.class, intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_single_image_detail;
    }

    @Override
    public void initView() {
        this.backButton = findViewById(org.opencv.R.id.back);
        this.bottomBar = findViewById(com.google.firebase.R.id.bottom);
        this.contentLayout = findViewById(com.google.android.material.R.id.center);
        this.editButton = findViewById(R.id.edit);
        this.emailButton = findViewById(R.id.email);
        this.imagesPager = findViewById(R.id.images_pager);
        this.pageIndicator = findViewById(R.id.indicator);
        this.leftText = findViewById(R.id.left_txt);
        this.moreButton = findViewById(R.id.more);
        this.reeditButton = findViewById(R.id.reedit);
        this.rotateButton = findViewById(R.id.rotate);
        this.saveButton = findViewById(R.id.save);
        this.shareButton = findViewById(R.id.share);
        this.titleText = findViewById(org.opencv.R.id.title);
        this.topBar = findViewById(com.google.firebase.R.id.top);
        this.wholeLayout = findViewById(R.id.whole);
    }

    public RelativeLayout wholeLayout;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        LocalBroadcastManager.getInstance(FileSingleImageDetailActivity.this).unregisterReceiver(this.toggleReceiver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Tells other screens to refresh before this page is reloaded.
        LocalBroadcaster.getInstance(this).broadcastManager.sendBroadcast(new Intent("MESSAGE_REFRESH_FILE_DETAIL"));
        LocalBroadcaster.getInstance(this).broadcastManager.sendBroadcast(new Intent("MESSAGE_REFRESH_FOLDER_FRAGMENT"));
        if (intent.hasExtra("path")) {
            String path = intent.getStringExtra("path");
            // The adapter check covers the case where initData finished early and built no pager.
            if (!TextUtils.isEmpty(path) && this.adapter != null) {
                ImageViewFragment fragment = this.adapter.pages.get(this.currentPosition);
                // Reloads the current page's fragment from the new path on the background
                // executor.
                TaskExecutor.Holder.INSTANCE.execute(new LoadImageTask(fragment, path));
            }
        }
    }

    @Override
    public void handleMessage2(Message message) {
        // Prints only for message code 2 when shareBitmap is set, naming the job after the
        // folder's file name.
        if (message.what == 2 && this.shareBitmap != null) {
            PrintHelper printHelper = new PrintHelper(this);
            // PrintHelper's color mode 1 is COLOR_MODE_MONOCHROME.
            printHelper.setColorMode(1);
            printHelper.printBitmap(this.docFile.getFileName(), this.shareBitmap);
        }
    }

    /**
     * Each broadcast flips the mode. Entering full screen blackens the background, slides both
     * bars out with fillAfter so they stay at their end positions, moves the indicator down and
     * schedules its fade. Leaving does the reverse and resets the indicator's background and white
     * text, undoing any fade.
     */
    public BroadcastReceiver toggleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (FileSingleImageDetailActivity.this.viewMode == 1) {
                FileSingleImageDetailActivity.this.viewMode = 2;
                FileSingleImageDetailActivity.this.contentLayout.setBackgroundColor(FileSingleImageDetailActivity.this.getResources().getColor(android.R.color.black));
                Animation aniTopOut = AnimationUtils.loadAnimation(FileSingleImageDetailActivity.this.getApplicationContext(), R.anim.pop_top_out);
                aniTopOut.setFillAfter(true);
                FileSingleImageDetailActivity.this.topBar.startAnimation(aniTopOut);
                Animation aniBottomOut = AnimationUtils.loadAnimation(FileSingleImageDetailActivity.this.getApplicationContext(), R.anim.pop_bottom_out);
                aniBottomOut.setFillAfter(true);
                FileSingleImageDetailActivity.this.bottomBar.startAnimation(aniBottomOut);
                Animation pageDown = AnimationUtils.loadAnimation(FileSingleImageDetailActivity.this.getApplicationContext(), R.anim.indicator_down);
                pageDown.setFillAfter(true);
                FileSingleImageDetailActivity.this.pageIndicator.startAnimation(pageDown);
                FileSingleImageDetailActivity.this.scheduleIndicatorHide();
            } else {
                FileSingleImageDetailActivity.this.viewMode = 1;
                // The indicator is made INVISIBLE and its entering animation still runs.
                FileSingleImageDetailActivity.this.pageIndicator.setVisibility(View.INVISIBLE);
                FileSingleImageDetailActivity.this.contentLayout.setBackgroundColor(FileSingleImageDetailActivity.this.getResources().getColor(R.color.colorMainBackground));
                Animation aniTopIn = AnimationUtils.loadAnimation(FileSingleImageDetailActivity.this.getApplicationContext(), R.anim.pop_top_in);
                aniTopIn.setFillAfter(true);
                FileSingleImageDetailActivity.this.topBar.startAnimation(aniTopIn);
                Animation aniBottomIn = AnimationUtils.loadAnimation(FileSingleImageDetailActivity.this.getApplicationContext(), R.anim.pop_bottom_in);
                aniBottomIn.setFillAfter(true);
                FileSingleImageDetailActivity.this.bottomBar.startAnimation(aniBottomIn);
                Animation pageUp = AnimationUtils.loadAnimation(FileSingleImageDetailActivity.this.getApplicationContext(), R.anim.indicator_up);
                pageUp.setFillAfter(true);
                FileSingleImageDetailActivity.this.pageIndicator.startAnimation(pageUp);
                // Restores the look that the delayed hide may have made transparent.
                FileSingleImageDetailActivity.this.pageIndicator.setBackgroundResource(R.drawable.shape_rect_page_indicator);
                FileSingleImageDetailActivity.this.pageIndicator.setTextColor(FileSingleImageDetailActivity.this.getResources().getColor(R.color.white));
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentPosition in step with swipes, since every button and deletion reads it.
        this.currentPosition = position;
        this.pageIndicator.setText((this.currentPosition + 1) + "/" + this.docFile.getImages().size());
    }

    /**
     * If a hide is already pending, later calls do nothing, so the delay is counted from the first
     * call and is not extended. Example: a call at 0 ms and another at 1500 ms give one hide at
     * 2000 ms.
     */
    public final void scheduleIndicatorHide() {
        if (!hideScheduled) {
            hideScheduled = true;

            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideScheduled = false;
                    // The hide is skipped when the screen has gone back to normal mode in the
                    // meantime.
                    if (viewMode == 1) {
                        return;
                    }
                    // Posts the view changes to the UI thread, since views must only be touched
                    // there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pageIndicator.setBackgroundResource(R.drawable.transparent);
                            pageIndicator.setTextColor(getResources().getColor(R.color.transparent));
                        }
                    });
                }
            }, 2000);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Fires many times during a drag; each call shows the indicator again, but only the first
        // call starts the hide timer. In normal mode the timer expires without changing anything.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pageIndicator.setBackgroundResource(R.drawable.shape_rect_page_indicator);
                pageIndicator.setTextColor(getResources().getColor(R.color.white));
                scheduleIndicatorHide();
            }
        });
    }

    @Override
    public void onFilesDeleted(List<DocFile> mSelectedFiles) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds the toast from the application context with the centered custom layout,
                // setting the text only when the string is not empty.
                Context context = getApplicationContext();
                String message = getString(R.string.Delete_Success);
                View view = LayoutInflater.from(context).inflate(R.layout.center_toast, null);
                Toast toast = new CustomToast(context);
                View messageView = view.findViewById(R.id.txt_toast_msg);
                if (!TextUtils.isEmpty(message)) {
                    ((TextView) messageView).setText(message);
                }
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
        // Replaces the session's file list with the list the dialog passed in, then goes to the
        // home screen and closes this one.
        ScanSessionState.getInstance().files.clear();
        ScanSessionState.getInstance().files.addAll(mSelectedFiles);
        ActivityNavigator.getInstance().startActivity(this, HomeActivity.class);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only an OK result from the editor (request code 1) that carries data.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data != null) {
            this.docFile = ScanSessionState.getInstance().currentFolder;
            // Sorting happens before the fragments are built so page indices follow the sorted
            // order: mode 1 puts newest first, mode 2 oldest first, and any other value keeps the
            // list as loaded.
            int mode = ConfigPreferences.getInstance(this).getImageSortMode();
            if (mode == 1) {
                AppUtils.sortPagesNewestFirst(this.docFile);
            } else if (mode == 2) {
                AppUtils.sortPagesOldestFirst(this.docFile);
            }
            FragmentManager manager = getSupportFragmentManager();
            DocFile dir = this.docFile;
            String imageID = data.getStringExtra("image_id");
            ArrayList list = new ArrayList();
            for (int i = 0; i < dir.getImages().size(); i++) {
                DocImage docImage = dir.getImages().get(i);
                // Moves currentPosition to the page whose id equals the returned "image_id"; if
                // none matches, the previous position is kept.
                if (!TextUtils.isEmpty(docImage.getId()) && !TextUtils.isEmpty(imageID) && docImage.getId().equals(imageID)) {
                    this.currentPosition = i;
                }
                ImageViewFragment fragement = new ImageViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("bitmap", docImage.getFilterPath());
                bundle.putInt("index", i);
                fragement.setArguments(bundle);
                list.add(fragement);
            }
            // Uses a new adapter with fresh fragments, so every page shows the edited files
            // instead of patching single pages.
            this.adapter = new ImagePagerAdapter(manager, list);
            this.imagesPager.addOnPageChangeListener(this);
            this.imagesPager.setAdapter(this.adapter);
            this.imagesPager.setCurrentItem(this.currentPosition);
            this.pageIndicator.setText((this.currentPosition + 1) + "/" + this.docFile.getImages().size());
            // Tells the file, folder and file-detail screens to reload their data.
            LocalBroadcaster.getInstance(FileSingleImageDetailActivity.this).broadcastManager.sendBroadcast(new Intent("MESSAGE_FILE_FRAGMENT_REFRESH"));
            LocalBroadcaster.getInstance(FileSingleImageDetailActivity.this).broadcastManager.sendBroadcast(new Intent("MESSAGE_REFRESH_FOLDER_FRAGMENT"));
            LocalBroadcaster.getInstance(FileSingleImageDetailActivity.this).broadcastManager.sendBroadcast(new Intent("MESSAGE_REFRESH_FILE_DETAIL"));
        }
    }

    @Override
    public void onImagesDeleted(final DocFile dir) {
        // Stores the updated folder in session state and broadcasts refreshes before updating this
        // pager.
        ScanSessionState.getInstance().currentFolder = dir;
        LocalBroadcaster.getInstance(FileSingleImageDetailActivity.this).broadcastManager.sendBroadcast(new Intent("MESSAGE_FILE_FRAGMENT_REFRESH"));
        LocalBroadcaster.getInstance(FileSingleImageDetailActivity.this).broadcastManager.sendBroadcast(new Intent("MESSAGE_REFRESH_FOLDER_FRAGMENT"));
        LocalBroadcaster.getInstance(FileSingleImageDetailActivity.this).broadcastManager.sendBroadcast(new Intent("MESSAGE_REFRESH_FILE_DETAIL"));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Context context = getApplicationContext();
                String message = getString(R.string.Delete_Success);
                View view = LayoutInflater.from(context).inflate(R.layout.center_toast, null);
                Toast toast = new CustomToast(context);
                View messageView = view.findViewById(R.id.txt_toast_msg);
                if (!TextUtils.isEmpty(message)) {
                    ((TextView) messageView).setText(message);
                }
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Removes only the fragment at currentPosition. commitNowAllowingStateLoss
                // finishes the removal before notifyDataSetChanged, and still works after the
                // state is saved. Current ids are taken before the notify and previous ids after,
                // so later changes compare against this layout.
                if (adapter != null) {
                    ImageViewFragment fragment = adapter.pages.get(FileSingleImageDetailActivity.this.currentPosition);
                    adapter.pages.remove(fragment);
                    FragmentTransaction transaction = adapter.fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commitNowAllowingStateLoss();
                    adapter.refreshCurrentIds();
                    adapter.notifyDataSetChanged();
                    adapter.refreshPreviousIds();
                    // Steps back one page but never below zero, e.g. deleting index 2 of 4 gives
                    // index 1 and "2/3", while deleting index 0 stays at 0.
                    if (currentPosition - 1 >= 0) {
                        currentPosition--;
                    } else {
                        currentPosition = 0;
                    }
                    // Takes the page count from the folder the dialog returned.
                    pageIndicator.setText((currentPosition + 1) + "/" + dir.getImages().size());
                    imagesPager.setCurrentItem(currentPosition);
                }
            }
        });
    }

}
