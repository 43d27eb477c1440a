/*
 * Runs the main screen: a navigation drawer, a fragment container that swaps between a home file
 * list and a folder view through the shared MainTabSwitcher singleton, and a camera button. For
 * non-subscribers it also shows a banner ad, opens the premium screen and loads a native ad for
 * the exit dialog. Other screens reach it through four local broadcasts that are registered in
 * initData and unregistered in onDestroy. Scan results return through onNewIntent, which reads
 * cropIndex and lastFile from the ScanSessionState singleton to open a file, refresh a list or
 * show a folder. initView must run before initData, because initData sets a listener on
 * cameraImage, which initView assigns.
 */
package com.solletor.scanner.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.adapter.FileFolderFragment;
import app.adapter.HomeFileFragment;
import app.billing.SubscriptionManager;
import app.dialog.CustomToast;
import app.model.ActivityNavigator;
import app.model.ConfigPreferences;
import app.model.DocFileStore;
import app.model.LocalBroadcaster;
import app.model.MainTabSwitcher;
import app.model.ScanSessionState;
import app.ui.home.AdRequestTask;
import app.ui.home.HomeAdListener;
import app.ui.home.HomeBackKeyListener;
import app.ui.home.HomeCancelListener;
import app.ui.home.HomeDismissClickListener;
import app.ui.home.HomeDismissRateClickListener;
import app.ui.home.HomeNativeAdLoadedListener;
import app.ui.home.PhotoRepairEnhanceClickListener;
import app.ui.home.PhotoRepairPlainClickListener;
import app.ui.home.ReviewCompleteListener;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.premium.VIPActivity;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.camera.CameraCore2Activity;
import com.solletor.scanner.ui.file.FileDetailActivity;
import com.solletor.scanner.ui.ocr.cam.ScanTextActivity;
import com.solletor.scanner.view.bubble.BubbleLinearLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import pdf.document.camera.scanner.R;
import permissions.helper.PermissionUtils;

public class HomeActivity extends BaseActivity {

    /**
     * All three permissions are checked together before the camera opens, and they are requested
     * together with request code 1, the code onRequestPermissionsResult looks for.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    /**
     * The camera button. initView assigns it and initData gives it a listener, so it is null until
     * initView has run.
     */
    public View cameraImage;
    public FrameLayout contentFrame;

    /**
     * Set once in initData from the MainTabSwitcher singleton. Its null check keeps a repeated
     * initData call from redoing the home-tab transaction.
     */
    public MainTabSwitcher navigator;
    /**
     * A single folder fragment, created in initData. showFileFragment adds it on first use and
     * shows it after that.
     */
    public FileFolderFragment fileFragment;

    public TextView scanTipText;
    /**
     * The scan tip bubble. hideScanTip stops its animation and removes it from layout.
     */
    public BubbleLinearLayout scanTipView;

    /**
     * Written by onBackPressed only when more than 2000 ms have passed since the stored value.
     */
    public long lastBackPressTime;

    /**
     * Used by the navigation listener to close the drawer after any item is picked.
     */
    public DrawerLayout drawerLayout;
    /**
     * Read by onBackPressed to fill the exit dialog, and destroyed and cleared in onDestroy. While
     * it is null, the dialog hides its ad area.
     */
    public UnifiedNativeAd nativeAd;


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        // init broadcasts
        LocalBroadcastManager.getInstance(this).registerReceiver(toastReceiver, new IntentFilter("MESSAGE_TOAST"));
        // Each registration here has a matching unregister in onDestroy. Adding a receiver here
        // needs a matching line there, or the receiver outlives the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(backReceiver, new IntentFilter("MESSAGE_BACK"));
        LocalBroadcastManager.getInstance(this).registerReceiver(showLoadingReceiver, new IntentFilter("MESSAGE_SHOW_CENTER_LOADING"));
        LocalBroadcastManager.getInstance(this).registerReceiver(hideLoadingReceiver, new IntentFilter("MESSAGE_HIDE_CENTER_LOADING"));


        // Only the first initData call configures the switcher and shows the home tab.
        if (navigator == null) {
            MainTabSwitcher tabSwitcher = MainTabSwitcher.getInstance(this);
            navigator = tabSwitcher;
            // The fragment manager and container id must be set before any transaction below reads
            // them.
            tabSwitcher.fragmentManager = getSupportFragmentManager();
            tabSwitcher.containerId = R.id.content_frame;
            tabSwitcher.homeFragment = new HomeFileFragment();

            // show the home tab
            MainTabSwitcher switcher = navigator;
            // The home tab asks for a white status bar. showFileFragment asks for a black one.
            LocalBroadcaster.getInstance(switcher.context).localBroadcastManager.sendBroadcast(new Intent("MESSAGE_STATUS_BAR_WHITE"));
            FragmentManager fragmentManager = switcher.fragmentManager;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            BaseFragment current = switcher.currentFragment;
            // There are three cases. With no current fragment, the container is replaced with the
            // home fragment. With another tab current, that tab is hidden and home is shown or
            // added. When home is already current, an empty transaction is committed.
            if (current == null) {
                HomeFileFragment homeFragment = (HomeFileFragment) (switcher.currentFragment = switcher.homeFragment);
                int containerId = switcher.containerId;
                // A containerId of 0 means the switcher was never given a container, so this fails
                // before the transaction is built.
                if (containerId == 0) {
                    throw new IllegalArgumentException("Must use non-zero containerViewId");
                }
                // replace clears anything already in content_frame. The tag "main_tab_file" names
                // the home tab in the fragment manager.
                transaction.replace(containerId, homeFragment, "main_tab_file");
            } else if (current != switcher.homeFragment) {
                transaction.hide(current);
                Fragment homeFragment = switcher.homeFragment;
                if (homeFragment != null && homeFragment.isAdded()) {
                    transaction.show(switcher.homeFragment);
                } else {
                    // Home may have been cleared on the switcher, so it is recreated before being
                    // added.
                    if (switcher.homeFragment == null) {
                        switcher.homeFragment = new HomeFileFragment();
                    }
                    transaction.add(switcher.containerId, switcher.homeFragment, "main_tab_file");
                }
                switcher.currentFragment = switcher.homeFragment;
            }
            // commit is asynchronous, so the fragment is attached on a later pass of the main
            // thread, not by the time initData returns.
            transaction.commit();
        }

        // The folder fragment is only created here. It is not attached until showFileFragment
        // runs.
        fileFragment = new FileFolderFragment();

        cameraImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.checkPermissionAndOpenCamera(HomeActivity.this);
            }
        });

        // This only creates or fetches the shared store so it exists early. The returned instance
        // is not kept.
        DocFileStore.getInstance(this);

        // launch by external start activity by intent
        if (this.getIntent().getBooleanExtra("to_camera", false) && PermissionUtils.hasPermissions(this, PERMISSIONS)) {

            // A launch with to_camera=true opens the camera straight away, but only if the
            // permissions are already granted. Without them the extra is ignored and nothing is
            // requested.
            openCamera();
        }
    }

    @Override
    public void initView() {
        cameraImage = findViewById(R.id.camera_image);

        contentFrame = (FrameLayout) findViewById(R.id.content_frame);

        scanTipText = (TextView) findViewById(R.id.imgHint_homepage);
        scanTipView = (BubbleLinearLayout) findViewById(R.id.scan_tip);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);


        navigationView.setNavigationItemSelectedListener(navigationListener);

        TextView version = (TextView) navigationView.findViewById(R.id.version);
        try {
            // Shows "v" followed by versionName. If the package lookup throws, the layout's
            // default text stays.
            version.setText(String.format("v%s", getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The repair buttons are looked up in the first header view here, not on navigationView.
        // If they are missing, the setOnClickListener calls below throw.
        View v1 = navigationView.getHeaderView(0);

        Button colorizerBtn = (Button) v1.findViewById(R.id.btn_colorizer);
        Button fixBlurryBtn = (Button) v1.findViewById(R.id.btn_fix_blurry);

        // Both repair listeners get this activity so they can start their screens from it.
        colorizerBtn.setOnClickListener(new PhotoRepairEnhanceClickListener(this));

        fixBlurryBtn.setOnClickListener(new PhotoRepairPlainClickListener(this));


        // Subscribers get no banner request. The AdView stays as laid out.
        if (!SubscriptionManager.instance.isSubscribed()) {
            AdView bannerAd = (AdView) findViewById(R.id.banner_ad);
            // The request is posted to the view's queue, so it runs after the current setup pass
            // instead of inside initView.
            bannerAd.post(new AdRequestTask(this, bannerAd));
        }

    }

    /**
     * Runs the same logic as the back key. On the folder tab it returns home. On the home tab it
     * shows the exit dialog. Either way it then asks the file lists to reload.
     */
    public BroadcastReceiver backReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBackPressed();//go back, go back
            LocalBroadcaster.getInstance(HomeActivity.this).localBroadcastManager.sendBroadcast(new Intent("MESSAGE_FILE_FRAGMENT_REFRESH"));
        }
    };

    public BroadcastReceiver hideLoadingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Cancels the loading dialog only if one is showing.
            HomeActivity.dismissLoadingDialog(HomeActivity.this);
        }
    };
    public BroadcastReceiver showLoadingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Despite the helper's name, this only shows the loading dialog. hideLoadingReceiver
            // closes it again.
            HomeActivity.refreshCurrentPage(HomeActivity.this);
        }
    };

    /**
     * Messages delivered to this handler hook are ignored.
     */
    @Override
    public void handleMessage2(Message msg) {

    }


    /**
     * Shows the loading dialog. dismissLoadingDialog is its counterpart.
     */
    public static void refreshCurrentPage(HomeActivity activity) {
        activity.showLoadingDialog();
    }


    /**
     * Bobs the view vertically by 15 pixels from its current translation. Each leg takes 1000 ms
     * and it reverses forever. For example, a view at translationY 0 moves between 0 and 15.
     * hideScanTip's clearAnimation is what stops it.
     */
    public void animate(View view) {
        TranslateAnimation animate = new TranslateAnimation(view.getTranslationX(),
                view.getTranslationX(), view.getTranslationY(),
                view.getTranslationY() + 15);
        animate.setDuration(1000);
        animate.setRepeatCount(TranslateAnimation.INFINITE);
        animate.setRepeatMode(TranslateAnimation.REVERSE);
        view.startAnimation(animate);
    }

    @Override
    public void onBackPressed() {
        // On the folder tab, back returns to the home tab through switchTab and shows no dialog.
        if (MainTabSwitcher.getInstance(this).currentFragment instanceof FileFolderFragment) {//if current fragment is file folder, go back to the home tab
            goBack();
        } else {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            // An open drawer is closed and consumes the press.
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
                return;
            }
            // For example, presses at 0 ms and 1500 ms keep the first stamp. A press at 2500 ms
            // replaces it.
            if (System.currentTimeMillis() - this.lastBackPressTime > 2000L) {
                this.lastBackPressTime = System.currentTimeMillis();
            }

            // show the exit confirmation dialog, with the native ad if one is loaded
            final UnifiedNativeAd unifiedNativeAd = this.nativeAd;

            View v;

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            MediaContent mediaContent = null;
            // The layout is inflated with no parent, because the dialog supplies its own container
            // through setView.
            v = inflater.inflate(R.layout.gnt_dialog_confirm_exit, null);
            //Building dialog
            builder.setView(v);
            builder.setCancelable(true);
            // The dialog is created before its content is filled. The views are still reached
            // through v, which it displays.
            final AlertDialog adDialog = builder.create();
            if (adDialog.getWindow() != null) {
                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame.
                adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            // The ad branch fills the native ad layout. The else branch hides the ad frame and its
            // separator line.
            if (unifiedNativeAd != null) {
                UnifiedNativeAdView adView = (UnifiedNativeAdView) v.findViewById(R.id.native_ad_layout);
                UnifiedNativeAd nativeAd = this.nativeAd;
                // Set the media view.
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

                // Set other ad assets.
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                // Every asset view is registered on the UnifiedNativeAdView before setNativeAd.
                // That call binds the ad to the views registered at that time.
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                // The headline is set without a null check, unlike the optional assets below.
                TextView headlineView = (TextView) adView.getHeadlineView();
                String headline = nativeAd.getHeadline();
                headlineView.setText(headline);

                MediaView mediaView = adView.getMediaView();
                // mediaContent stays null when the ad has no media.
                if (nativeAd.getMediaContent() != null) {
                    mediaContent = nativeAd.getMediaContent();
                }
                // A null mediaContent is passed through as is when the ad carries no media.
                mediaView.setMediaContent(mediaContent);

                // Optional assets are hidden when missing.
                if (nativeAd.getBody() == null) {
                    // Body and call-to-action become INVISIBLE, which keeps their space. Icon,
                    // price, store and advertiser become GONE, which collapses them.
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                }

                if (nativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                }

                if (nativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                if (nativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.GONE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                }

                if (nativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.GONE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                }

                if (nativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.GONE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                // setNativeAd comes last, after every asset view is registered and filled.
                adView.setNativeAd(nativeAd);
            } else {
                FrameLayout frameLayout =
                        (FrameLayout) v.findViewById(R.id.fl_ad);
                // Without an ad, the ad frame is removed from layout and the separator line is
                // hidden but keeps its space.
                frameLayout.setVisibility(View.GONE);
                v.findViewById(R.id.view_ad_line).setVisibility(
                        View.INVISIBLE);
            }

            Button cancelBtn = (Button) v.findViewById(R.id.btn_cancel);
            Button okBtn = (Button) v.findViewById(R.id.btn_exit);
            // Cancel and exit each get the dialog so they can dismiss it.
            cancelBtn.setOnClickListener(new HomeDismissClickListener(this, adDialog));
            okBtn.setOnClickListener(new HomeDismissRateClickListener(this, adDialog));
            // The key and cancel listeners receive only the activity, not the dialog.
            adDialog.setOnKeyListener(new HomeBackKeyListener(this));
            adDialog.setOnCancelListener(new HomeCancelListener(this));
            adDialog.show();
        }
    }

    /**
     * With permissions granted the camera opens at once. Otherwise the request result comes back
     * through onRequestPermissionsResult under code 1.
     */
    public static void checkPermissionAndOpenCamera(HomeActivity activity) {
        if (PermissionUtils.hasPermissions(activity, PERMISSIONS)) {
            activity.openCamera();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, 1);
        }
    }

    /**
     * Resets the scan session, frees the bitmaps of selected images, and records in cropIndex
     * which tab started the scan: 1 for home, 3 for the folder view. onNewIntent later reads that
     * value. With no current fragment, or a fragment of any other type, it returns without
     * starting the camera. The reset above has still happened by then.
     */
    public final void openCamera() {
        ScanSessionState scanSessionState = ScanSessionState.getInstance();
        scanSessionState.currentFolder = null;
        scanSessionState.currentImage = null;
        scanSessionState.images.clear();
        BaseFragment fragment = MainTabSwitcher.getInstance(this).currentFragment;
        if (fragment == null) {
            return;
        }
        List<DocImage> docImages = ScanSessionState.getInstance().selectedImages;
        // Each bitmap is recycled before the list is cleared to release its pixel memory. Bitmaps
        // that are null or already recycled are skipped.
        if (docImages.size() > 0) {
            Iterator<DocImage> iterator = docImages.iterator();

            while (iterator.hasNext()) {
                DocImage selectedImage = iterator.next();
                Bitmap bitmap = selectedImage.getCameraBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            docImages.clear();
        }

        if (fragment instanceof HomeFileFragment) {
            ScanSessionState.getInstance().cropIndex = 1;
        } else {
            if (!(fragment instanceof FileFolderFragment)) {
                return;
            }
            ScanSessionState.getInstance().cropIndex = 3;
        }

        // overridePendingTransition must follow the start call to apply the slide-in for this
        // launch.
        ActivityNavigator.getInstance().startActivity(this, CameraCore2Activity.class);
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1 is handled, and the camera opens only if PermissionUtils.verifyPermissions
        // accepts the results. A denial does nothing more.
        if (requestCode == 1 && PermissionUtils.verifyPermissions(grantResults)) {
            openCamera();
        }
    }

    /**
     * Hides the current tab and shows the shared folder fragment, adding it under the tag
     * "main_tab_file_folder" the first time. It records the switch on the switcher and on the
     * fragment back stack.
     */
    public void showFileFragment() {
        MainTabSwitcher switcher = MainTabSwitcher.getInstance(this);
        FileFolderFragment folderFragment = fileFragment;
        LocalBroadcaster.getInstance(switcher.context).localBroadcastManager.sendBroadcast(new Intent("MESSAGE_STATUS_BAR_BLACK"));
        FragmentManager fragmentManager = switcher.fragmentManager;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (folderFragment.isAdded()) {
            // Hiding and showing the tab already shown calls no onHiddenChanged: rebind it here.
            folderFragment.updateFolder(ScanSessionState.getInstance().selectedFolder);
            // switcher.currentFragment is passed to hide, so this expects a tab to already be
            // current.
            transaction.hide(switcher.currentFragment);
            transaction.show(folderFragment);
        } else {
            transaction.hide(switcher.currentFragment);
            transaction.add(switcher.containerId, folderFragment, "main_tab_file_folder");
        }
        // Updated before commit, so a currentFragment check right after this call already sees the
        // folder tab.
        switcher.currentFragment = folderFragment;
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void goBack() {

        // Tab choice is left to switchTab on the shared switcher.
        MainTabSwitcher.getInstance(this).switchTab();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Acts only when the tip is visible. A null or hidden tip is left as is.
     */
    public void hideScanTip() {
        if (scanTipView != null && scanTipView.getVisibility() == View.VISIBLE) {
            scanTipView.clearAnimation();
            scanTipView.setVisibility(View.GONE);
        }
    }

    public BroadcastReceiver toastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or empty "operation_toast" extra shows nothing.
            String msg = intent.getStringExtra("operation_toast");
            if (!TextUtils.isEmpty(msg)) {
                // The application context is used for the toast so it does not depend on this
                // activity's window.
                Context applicationContext = HomeActivity.this.getApplicationContext();
                LayoutInflater inflate = LayoutInflater.from(applicationContext);
                View v = inflate.inflate(R.layout.center_toast, null);

                Toast toast = new CustomToast(applicationContext);
                View toastMsg = v.findViewById(R.id.txt_toast_msg);
                if (!TextUtils.isEmpty(msg)) {
                    ((TextView) toastMsg).setText(msg);
                }
                toast.setView(v);
                toast.setDuration(Toast.LENGTH_SHORT);
                // The toast is short and centered with no offset.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    };

    /**
     * Handles four items. Any other item only closes the drawer. Returning true marks the item as
     * handled.
     */
    public NavigationView.OnNavigationItemSelectedListener navigationListener = new NavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Handle navigation view item clicks here.
            int id = item.getItemId();

            switch (id) {
                case R.id.menu_ocr:
                    HomeActivity.this.startActivity(new Intent(HomeActivity.this, ScanTextActivity.class));
                    break;
                case R.id.menu_share:

                    HomeActivity.this.share();
                    break;
                case R.id.menu_review:
                    HomeActivity.this.rate();
                    break;
                case R.id.menu_feedback:
                    HomeActivity.this.feedback();
                    break;
            }
            HomeActivity.this.drawerLayout.closeDrawer(Gravity.START);

            return true;
        }
    };


    @Override
    public void onResume() {
        super.onResume();
    }


    private void feedback() {
        // For example, an app label of "Scanner" on model "X1" gives the subject "[Scanner][X1]
        // App Support".
        String subject = "[" + getString(R.string.app_label_name) + "]" +
                "[" + Build.MODEL + "] App Support";
        Activity activity = this;
        // ACTION_SENDTO with mailto data is the standard way to target email apps. The chooser is
        // titled "Support".
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("plain/text");
        intent.setData(Uri.parse("mailto:support@scanner.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(Intent.createChooser(intent, "Support"));
    }


    /**
     * Opens the store app's listing for this package. If starting that activity throws, for
     * example when no app handles the intent, the store web page is opened instead.
     */
    private void rate() {
        Activity activity = this;
        String packageName = activity.getPackageName();
        try {
            String url = "market://details?id=" + packageName;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.android.vending");
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception ignored) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" +
                            packageName)));
        }
    }


    /**
     * Shares a plain-text store link for this package through a chooser titled "Share".
     */
    private void share() {
        Activity activity = this;
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" +
                activity.getPackageName());
        shareIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    /**
     * Cancels the dialog only while it is showing, then clears the field. A call with nothing
     * showing does nothing.
     */
    public static void dismissLoadingDialog(HomeActivity activity) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
            activity.loadingDialog = null;
        }

    }

    /**
     * Counts launches in open_count. On a launch where the stored count is 1 or more, it requests
     * the in-app review flow once and sets hasReview at once, before the flow completes. For
     * example, the first launch reads 0, requests nothing and stores 1. The second launch reads 1,
     * requests a review and stores 2. After that hasReview skips the whole block, so the count
     * stops growing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean hasReviewed = ConfigPreferences.getInstance(this).preferences.getBoolean("hasReview", false);
        if (!hasReviewed) {
            int launchTimes = ConfigPreferences.getInstance(this).preferences.getInt("open_count", 0);
            if (launchTimes >= 1) {
                //Invoking in-app review flow
                Context applicationContext = getApplicationContext();
                // Falls back to the activity itself if no application context is returned.
                if (applicationContext == null) {
                    applicationContext = this;
                }
                ReviewManager reviewManager = ReviewManagerFactory.create(applicationContext);
                Task<ReviewInfo> reviewTask = reviewManager.requestReviewFlow();
                ReviewCompleteListener listener = new ReviewCompleteListener(this, reviewManager);
                // The completion listener runs on the main thread, so it can start the review flow
                // UI with this activity.
                Executor executor = TaskExecutors.MAIN_THREAD;
                reviewTask.addOnCompleteListener(executor, listener);
                ConfigPreferences.getInstance(this).putValue("hasReview", Boolean.TRUE);
            }
            ConfigPreferences.getInstance(this).putValue("open_count", launchTimes + 1);
        }

    }

    @Override
    public void onDestroy() {
        // The native ad is destroyed before super.onDestroy. Any exception there is printed so the
        // unregisters below still run.
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(toastReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(backReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(showLoadingReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(hideLoadingReceiver);
        // currentFragment is cleared, then the static instance field, so this destroyed activity's
        // switcher and fragment manager are no longer reachable through that field.
        MainTabSwitcher.getInstance(this).currentFragment = null;
        MainTabSwitcher.instance = null;
    }


    /**
     * Dispatches on the cropIndex left by the scan flow. For 1 and 2, it opens lastFile after 200
     * ms, editable only for 1, and rebinds the folder view if it is showing. For 3, it refreshes
     * the switcher, opens lastFile as editable and rebinds the folder. For 4 and 5, which take
     * identical paths, a lastFile becomes the selected folder and is shown. Otherwise,
     * show_home=true returns to the home tab unless home is already current.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every new intent asks the file lists to reload, whatever cropIndex holds.
        LocalBroadcaster.getInstance(this).localBroadcastManager.sendBroadcast(new Intent("MESSAGE_FILE_FRAGMENT_REFRESH"));

        // lastFile is captured now because openFileDetail clears the session field when it runs.
        final DocFile lastFile = ScanSessionState.getInstance().lastFile;
        if (ScanSessionState.getInstance().cropIndex != 1 && ScanSessionState.getInstance().cropIndex != 2) {
            if (ScanSessionState.getInstance().cropIndex == 3) {
                MainTabSwitcher.getInstance(this).sendRefreshMessage();
                if (lastFile != null) {
                    // A 200 ms delay runs the open after the current intent handling has finished.
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openFileDetail(HomeActivity.this, lastFile, true);
                        }
                    }, 200L);
                }

                this.fileFragment.updateFolder(ScanSessionState.getInstance().selectedFolder);
            } else if (ScanSessionState.getInstance().cropIndex == 4) {

                DocFile folderFile = ScanSessionState.getInstance().lastFile;
                if (folderFile != null) {
                    // The returned file is treated as a folder and becomes the one
                    // showFileFragment displays.
                    ScanSessionState.getInstance().selectedFolder = folderFile;
                    this.showFileFragment();
                } else {
                    // Without show_home=true, no tab change happens.
                    if (!intent.getBooleanExtra("show_home", false)) {
                        return;
                    }
                    if (MainTabSwitcher.getInstance(this).currentFragment instanceof HomeFileFragment) {
                        return;
                    }
                    MainTabSwitcher.getInstance(this).switchTab();
                    MainTabSwitcher.getInstance(this).sendRefreshMessage();

                }
            } else if (ScanSessionState.getInstance().cropIndex == 5) {
                DocFile folderFile = ScanSessionState.getInstance().lastFile;
                if (folderFile != null) {
                    ScanSessionState.getInstance().selectedFolder = folderFile;
                    this.showFileFragment();
                } else {
                    if (!intent.getBooleanExtra("show_home", false)) {
                        return;
                    }
                    if (MainTabSwitcher.getInstance(this).currentFragment instanceof HomeFileFragment) {
                        return;
                    }
                    MainTabSwitcher.getInstance(this).switchTab();
                    MainTabSwitcher.getInstance(this).sendRefreshMessage();
                }

            }
        } else {
            if (lastFile != null) {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // cropIndex is read when the delayed task runs, 200 ms later, not when it
                        // is posted.
                        if (ScanSessionState.getInstance().cropIndex == 1) {
                            openFileDetail(HomeActivity.this, lastFile, true);
                        } else {
                            openFileDetail(HomeActivity.this, lastFile, false);
                        }
                    }
                }, 200);
            }

            if (MainTabSwitcher.getInstance(this).currentFragment instanceof FileFolderFragment) {
                this.fileFragment.updateFolder(ScanSessionState.getInstance().selectedFolder);
            }
        }


    }


    /**
     * Does nothing for a null file. Otherwise it makes the file the session's current folder and
     * starts the detail screen with from_add set to edit and auto_in set to true. It then clears
     * lastFile so a later onNewIntent does not reopen the same file.
     */
    public static void openFileDetail(HomeActivity activity, DocFile file, boolean edit) {
        if (file != null) {
            ScanSessionState.getInstance().currentFolder = file;
            Intent intent = new Intent(activity, FileDetailActivity.class);
            intent.putExtra("from_add", edit);
            intent.putExtra("auto_in", true);

            ActivityNavigator.getInstance().startActivityWithIntent(activity, FileDetailActivity.class, intent);
            ScanSessionState.getInstance().lastFile = null;
        }
    }

    /**
     * For non-subscribers, it opens the premium screen and then starts loading a native ad. Each
     * step checks the subscription separately.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (!SubscriptionManager.instance.isSubscribed()) {
            VIPActivity.start(this);
        }
        if (!SubscriptionManager.instance.isSubscribed()) {
            BaseActivity cntx = this;
            AdLoader.Builder builder = new AdLoader.Builder(cntx, "YOUR_NATIVE_AD_UNIT_ID");
            // Both the loaded-ad listener and the ad listener receive this activity.
            HomeNativeAdLoadedListener onUnifiedNativeAdLoadedListener = new HomeNativeAdLoadedListener(this);
            builder.forUnifiedNativeAd(onUnifiedNativeAdLoadedListener);
            NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
            VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
            // Video ads start with sound, because startMuted is false.
            videoOptionsBuilder.setStartMuted(false);
            adOptionsBuilder.setVideoOptions(videoOptionsBuilder.build());
            NativeAdOptions adOptions = adOptionsBuilder.build();
            builder.withNativeAdOptions(adOptions);
            HomeAdListener listener = new HomeAdListener(this);
            builder.withAdListener(listener);
            AdLoader adLoader = builder.build();
            AdRequest adRequest = new AdRequest.Builder().build();
            // The load is asynchronous. Its result reaches the listeners set above, not this
            // method.
            adLoader.loadAd(adRequest);

        }
    }
}
