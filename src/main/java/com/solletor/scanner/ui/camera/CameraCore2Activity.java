/*
 * Runs a document-scanning camera screen with a single mode and a batch mode, using the
 * android.hardware.Camera API on a SurfaceView. The camera is opened when the surface is created
 * and again shortly after each resume; setupCameraSize chooses preview and picture sizes, and the
 * flash setters keep flashMode and the flash panel in step with the camera. Capture taps, gallery
 * imports and handler messages read from or write to the ScanSessionState singleton, where
 * pageIndex 1 means single and 2 means batch, selectedImages holds the batch, and currentImage
 * feeds the single crop screen. The capturing flag blocks new captures and gallery picks until
 * handleMessage2 or onPause clears it. The camera is released 500 ms after onPause unless onResume
 * cancels that first.
 */
package com.solletor.scanner.ui.camera;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Gravity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import b.z.AppUtils;

import com.solletor.scanner.data.Profile;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.crop.BatchDocImagesCrop3Activity;
import com.solletor.scanner.ui.crop.SingleDocImageCrop3Activity;
import com.solletor.scanner.ui.indicator.HorizontalPicker;
import com.solletor.scanner.view.BGAImageView;
import com.solletor.scanner.view.clickanimview.BamImageView;

import app.base.BaseActivity;
import app.camera.capture.CameraPictureCallback;
import app.camera.capture.HideFirstOverlayTask;
import app.camera.capture.HideSecondOverlayTask;
import app.camera.capture.SwapViewsAnimationListener;
import app.dialog.AutoHideDialog;
import app.dialog.CustomToast;
import app.dialog.DiscardFileDialog;
import app.model.ActionThrottle;
import app.model.ActivityNavigator;
import app.model.CameraOrientationHelper;
import app.model.DialogState;
import app.model.FocusTouchHandler;
import app.model.MaxPictureDialogTask;
import app.model.ScanSessionState;
import app.model.StorageHelper;
import app.text.format.StringFormatUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

public class CameraCore2Activity
extends BaseActivity
implements SurfaceHolder.Callback, DiscardFileDialog.DiscardFileListener {
    /**
     * Read only in onActivityResult: when true, a gallery import joins the batch even if pageIndex
     * is not 2.
     */
    public boolean importForBatch;
    public SurfaceView surfaceView;
    public RelativeLayout batchImagesLayout;
    public RelativeLayout cameraTopLayout;
    public RelativeLayout operationLayout;
    public HorizontalPicker modePicker;
    public LinearLayout centerToast;
    public LinearLayout flashConfigLayout;
    public FrameLayout previewFrame;
    public TextView torchModeText;
    public TextView onModeText;
    public TextView offModeText;
    public TextView autoModeText;
    public TextView imageCountText;
    public ImageView backButton;
    public ImageView flashButton;
    public ImageView albumButton;
    public BGAImageView smallImageView;
    public BamImageView captureButton;
    public TextView toastText;
    public LinearLayout bottomLayout;
    public LinearLayout topLayout;
    public SurfaceHolder surfaceHolder;
    /**
     * Passed both to Camera.open and to the orientation helper, so the preview rotation matches
     * the opened camera.
     */
    public int cameraId = 0;
    /**
     * Flash state kept by the setters: 0 auto, 1 off, 2 on, 3 torch; updateFlashUi and the
     * onResume task both switch on these values.
     */
    public int flashMode = 0;
    public AutoHideDialog loadingDialog2;
    public Camera camera;
    public DiscardFileDialog discardFileDialog;
    /**
     * Receives every touch on previewFrame together with the frame size and the current camera.
     */
    public FocusTouchHandler focusHelper = new FocusTouchHandler();
    /**
     * Set by a capture tap before takePicture and cleared by handleMessage2 (codes 1, 2 and 5) or
     * onPause; while true, further capture taps and album taps do nothing.
     */
    public boolean capturing = false;
    public int screenWidth;
    public int screenHeight;
    /**
     * Screen height left over after a width-by-4/3 area, set in initData; with 1080x2340 pixels it
     * is 2340 - 1440 = 900.
     */
    public int extraHeight;
    /**
     * Held so onResume can cancel a release that onPause scheduled but has not yet run.
     */
    private Runnable releaseCameraTask;
    /**
     * Registered in initData for MESSAGE_REFRESH_CAMERA_PICTURE and unregistered in onDestroy; it
     * redraws the batch strip from selectedImages after another screen changes that list.
     */
    public BroadcastReceiver imageRefreshReceiver = new BroadcastReceiver(){

        public void onReceive(Context context, Intent intent) {
            int n = ScanSessionState.getInstance().selectedImages.size();
            // With images left, the last entry's bitmap becomes the thumbnail and the count is
            // shown; with none, the strip hides and the mode picker is unlocked again.
            if (n > 0) {
                CameraCore2Activity.this.smallImageView.setImageBitmap(ScanSessionState.getInstance().selectedImages.get(n - 1).getCameraBitmap());
                CameraCore2Activity.this.imageCountText.setText(String.format("%d", n));
                return;
            }
            CameraCore2Activity.this.batchImagesLayout.setVisibility(View.GONE);
            CameraCore2Activity.this.modePicker.setEnabled(true);
        }
    };

    /**
     * Sets continuous-picture focus when offered, picks the preview and picture sizes, applies
     * them in one setParameters call, then sizes the preview and its overlay to screen width by
     * width*4/3.
     */
    public final void setupCameraSize(Camera camera) {
        Camera.Parameters parameters = this.getCameraParameters(camera);
        if (parameters == null) {
            return;
        }
        if (parameters.getSupportedFocusModes().contains("continuous-picture")) {
            parameters.setFocusMode("continuous-picture");
        }
        // Preview: closest height to the free screen area with a similar aspect ratio
        List<Camera.Size> list = parameters.getSupportedPreviewSizes();
        int n = this.screenWidth;
        // n2 is screenHeight - extraHeight, which works back to screenWidth*4/3; with width 1080
        // that is 1440, so the target ratio d is 1440/1080 = 1.333.
        int n2 = this.screenHeight - this.extraHeight;
        double d = (double)n2 / (double)n;
        Camera.Size size = null;
        double d2 = Double.MAX_VALUE;
        for (Camera.Size size2 : list) {
            double d3;
            double d4 = size2.width;
            Double.isNaN(d4);
            double d5 = size2.height;
            Double.isNaN(d5);
            // A preview size qualifies when width/height is within 0.15 of d, and the one whose
            // height is nearest n2 wins; for n2 = 1440, 1920x1440 (ratio 1.333, gap 0) beats
            // 1440x1080 (gap 360), while 1920x1080 (ratio 1.78) is rejected.
            if (!(Math.abs(d4 / d5 - d) <= 0.15) || !((d3 = (double)Math.abs(size2.height - n2)) < d2)) continue;
            d2 = Math.abs(size2.height - n2);
            size = size2;
        }
        // When no size has a close ratio, the aspect check is dropped and only the nearest height
        // counts.
        if (size == null) {
            d2 = Double.MAX_VALUE;
            for (Camera.Size size2 : list) {
                if (!(Math.abs(size2.height - n2) < d2)) continue;
                d2 = Math.abs(size2.height - n2);
                size = size2;
            }
        }
        // Picture: width closest to 2880 at roughly 4:3
        list = parameters.getSupportedPictureSizes();
        d2 = Double.MAX_VALUE;
        Camera.Size size3 = null;
        for (Camera.Size size4 : list) {
            double d7;
            double d8 = size4.width;
            Double.isNaN(d8);
            double d9 = size4.height;
            Double.isNaN(d9);
            // Picture sizes within 0.15 of 4:3 compete on how close their width is to 2880;
            // between 4000x3000 (gap 1120) and 3264x2448 (gap 384) the latter is chosen.
            if (!(Math.abs(d8 / d9 - 1.333333) <= 0.15) || !((d7 = (double)Math.abs(size4.width - 2880)) < d2)) continue;
            d2 = Math.abs(size4.width - 2880);
            size3 = size4;
        }
        // Same fallback as for the preview: with no 4:3-like size, the nearest width wins whatever
        // its ratio.
        if (size3 == null) {
            d2 = Double.MAX_VALUE;
            for (Camera.Size size4 : list) {
                if (!(Math.abs(size4.width - 2880) < d2)) continue;
                d2 = Math.abs(size4.width - 2880);
                size3 = size4;
            }
        }
        // An empty picture-size list leaves the method here, so no parameter, not even the focus
        // mode, is applied and the views keep their size.
        if (size3 == null) {
            return;
        }
        parameters.setPictureSize(size3.width, size3.height);
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        // Focus mode, picture size and, when one was found, preview size all reach the camera in
        // this single call.
        camera.setParameters(parameters);
        n = this.screenWidth * size3.width / size3.height;
        // The preview is fixed at screen width by width*4/3 and centered; on a 1080-wide screen
        // that is 1080x1440, the same area initData used to derive extraHeight.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.screenWidth, this.screenWidth * 4 / 3);
        layoutParams.gravity = Gravity.CENTER;
        this.surfaceView.setLayoutParams(layoutParams);
        // cameraTopLayout gets its own params of the same size, so it covers exactly the preview
        // area.
        layoutParams = new FrameLayout.LayoutParams(this.screenWidth, this.screenWidth * 4 / 3);
        layoutParams.gravity = Gravity.CENTER;
        this.cameraTopLayout.setLayoutParams(layoutParams);
    }

    /**
     * Called by DiscardFileDialog after the user confirms in exitOrConfirm; it closes the screen
     * with the same top slide-out as a direct exit.
     */
    @Override
    public void onDiscard() {
        this.finish();
        this.overridePendingTransition(R.anim.top_in, R.anim.top_out);
    }

    /**
     * Returns null for a null camera or when getParameters throws, after logging; each caller in
     * this class treats null as a reason to do nothing.
     */
    public final Camera.Parameters getCameraParameters(Camera camera) {
        if (camera == null) {
            return null;
        }
        Camera.Parameters parameters = null;
        try {
            parameters = camera.getParameters();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        return parameters;
    }

    /**
     * A camera is opened only when none is held. Sizes are set before startPreview because the
     * preview size cannot change while a preview runs. An IOException, as from
     * setPreviewDisplay, or a runtime failure, as from Camera.open, is caught and shown as a toast.
     */
    public final void openCamera() {
        try {
            if (this.camera == null && this.camera == null) {
                this.camera = Camera.open(this.cameraId);
            }
            // Guards the rest when no camera is held, so the size, display and preview calls below
            // never run on null.
            if (this.camera == null) {
                return;
            }
            this.setupCameraSize(this.camera);
            this.camera.setPreviewDisplay(this.surfaceHolder);
            // Rotation goes through the shared helper for the same cameraId that was opened,
            // before the preview starts.
            CameraOrientationHelper.getInstance().setCameraDisplayOrientation(this, this.cameraId, this.camera);
            this.camera.startPreview();
        }
        catch (IOException | RuntimeException exception) {
            exception.printStackTrace();
            Toast.makeText(this, "Unable to open camera.", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Loads the picture limit, registers the refresh receiver, measures the screen, hooks the
     * surface callback and wires every button, then applies the first mode and the auto flash
     * setting.
     */
    @Override
    @SuppressLint(value={"ClickableViewAccessibility"})
    public void initData() {
        DialogState.maxCount = Profile.get(this).getMaxCount();
        // Paired with the unregister in onDestroy; the receiver lives as long as the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.imageRefreshReceiver, new IntentFilter("MESSAGE_REFRESH_CAMERA_PICTURE"));
        ScanSessionState.getInstance().images.clear();
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        // Computed before any size choice, because setupCameraSize reads extraHeight to find its
        // target height.
        this.extraHeight = this.screenHeight - this.screenWidth * 4 / 3;
        this.surfaceHolder = this.surfaceView.getHolder();
        // With this callback added, surfaceCreated opens the camera once the surface exists.
        this.surfaceHolder.addCallback(this);
        Profile.get(this).soundSetting();
        this.albumButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                // Gallery picks are refused while a capture is in flight; request code 2022 is the
                // one onActivityResult checks for.
                if (!CameraCore2Activity.this.capturing) {
                    Intent intent = new Intent("android.intent.action.GET_CONTENT");
                    intent.setType("image/*");
                    CameraCore2Activity.this.startActivityForResult(Intent.createChooser(intent, "Scan Photo"), 2022);
                }
            }
        });
        this.captureButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                // Checks run in order: the camera directory must be available, a camera must be
                // held, and no capture may be in flight.
                if (!StorageHelper.ensureCameraDir(CameraCore2Activity.this)) {
                    return;
                }
                if (CameraCore2Activity.this.camera == null) {
                    return;
                }
                if (CameraCore2Activity.this.capturing) {
                    return;
                }
                // The flag is raised before takePicture, so a second tap while the picture is
                // being taken is dropped.
                CameraCore2Activity.this.capturing = true;
                CameraCore2Activity.this.cameraTopLayout.setVisibility(View.VISIBLE);
                // cameraTopLayout was made visible just above, and HideFirstOverlayTask is posted
                // to run 75 ms later on the activity handler.
                CameraCore2Activity.this.getHandler().postDelayed(new HideFirstOverlayTask(CameraCore2Activity.this), 75L);
                CameraCore2Activity.this.camera.takePicture(null, null, new CameraPictureCallback(CameraCore2Activity.this));
            }
        });
        // Run once here so pageIndex and the batch strip match the picker's starting item before
        // any capture.
        this.updateModeUi();
        int n = this.screenHeight * 8 / 100;
        // The bar is 8% of screen height unless height/width is below 2; 1080x2340 gives 21060 vs
        // 19440, so 8% = 187 px, while 1080x1920 gives 17280 < 19440, so 5% = 96 px.
        if (this.screenHeight * 9 < this.screenWidth * 18) {
            n = this.screenHeight * 5 / 100;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.screenWidth, n);
        layoutParams.gravity = Gravity.CENTER;
        this.operationLayout.setLayoutParams(layoutParams);
        // Every picker change reruns updateModeUi, which for batch also empties the session lists.
        this.modePicker.setOnItemSelectedListener(new HorizontalPicker.OnItemSelectedListener(){

            @Override
            public void onItemSelected(int n) {
                CameraCore2Activity.refreshMode(CameraCore2Activity.this);
            }
        });
        ScanSessionState.getInstance().images.clear();
        ScanSessionState.getInstance().selectedImages.clear();
        this.batchImagesLayout.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                // ActionThrottle drops repeated taps that come too close together, so the batch
                // crop screen is not started twice.
                if (!ActionThrottle.isIntervalElapsed()) {
                    return;
                }
                ActivityNavigator.getInstance().startActivity(CameraCore2Activity.this, BatchDocImagesCrop3Activity.class);
                CameraCore2Activity.this.overridePendingTransition(R.anim.right_in, R.anim.stay);
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CameraCore2Activity.exitFromButton(CameraCore2Activity.this);
            }
        });
        this.flashButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CameraCore2Activity.toggleFlashPanel(CameraCore2Activity.this);
            }
        });
        // Each flash option applies its mode and then calls toggleFlashPanel; since the panel is
        // showing at that point, this plays the close animation.
        this.onModeText.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CameraCore2Activity.this.setFlashOn(CameraCore2Activity.this.camera);
                CameraCore2Activity.toggleFlashPanel(CameraCore2Activity.this);
            }
        });
        this.offModeText.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CameraCore2Activity.this.setFlashOff(CameraCore2Activity.this.camera);
                CameraCore2Activity.toggleFlashPanel(CameraCore2Activity.this);
            }
        });
        this.autoModeText.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CameraCore2Activity.this.setFlashAuto(CameraCore2Activity.this.camera);
                CameraCore2Activity.toggleFlashPanel(CameraCore2Activity.this);
            }
        });
        this.torchModeText.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CameraCore2Activity.this.setFlashTorch(CameraCore2Activity.this.camera);
                CameraCore2Activity.toggleFlashPanel(CameraCore2Activity.this);
            }
        });
        this.previewFrame.setOnTouchListener(new View.OnTouchListener(){

            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The touch is always consumed by returning true, so views under the frame do not
                // receive it.
                CameraCore2Activity.this.focusHelper.focusOnTouch(motionEvent, CameraCore2Activity.this.camera, CameraCore2Activity.this.previewFrame.getWidth(), CameraCore2Activity.this.previewFrame.getHeight(), CameraCore2Activity.this.previewFrame);
                return true;
            }
        });
        // If no camera has been opened yet, getCameraParameters yields null and nothing changes;
        // the onResume task applies flashMode again once the camera is open.
        this.setFlashAuto(this.camera);
    }

    /**
     * The flash icon follows flashMode and the matching option is drawn in the accent color with
     * the other three in white; a value outside 0 to 3 changes nothing.
     */
    public final void updateFlashUi() {
        switch (this.flashMode) {
            case 0: {
                this.flashButton.setImageResource(R.mipmap.ic_flash_auto);
                this.autoModeText.setTextColor(this.getResources().getColor(R.color.colorAccent));
                this.torchModeText.setTextColor(this.getResources().getColor(R.color.white));
                this.offModeText.setTextColor(this.getResources().getColor(R.color.white));
                this.onModeText.setTextColor(this.getResources().getColor(R.color.white));
                return;
            }
            case 1: {
                this.flashButton.setImageResource(R.mipmap.ic_flash_off);
                this.offModeText.setTextColor(this.getResources().getColor(R.color.colorAccent));
                this.torchModeText.setTextColor(this.getResources().getColor(R.color.white));
                this.autoModeText.setTextColor(this.getResources().getColor(R.color.white));
                this.onModeText.setTextColor(this.getResources().getColor(R.color.white));
                return;
            }
            case 2: {
                this.flashButton.setImageResource(R.mipmap.ic_flash_on);
                this.onModeText.setTextColor(this.getResources().getColor(R.color.colorAccent));
                this.torchModeText.setTextColor(this.getResources().getColor(R.color.white));
                this.offModeText.setTextColor(this.getResources().getColor(R.color.white));
                this.autoModeText.setTextColor(this.getResources().getColor(R.color.white));
                return;
            }
            case 3: {
                this.flashButton.setImageResource(R.mipmap.ic_flash_torch);
                this.torchModeText.setTextColor(this.getResources().getColor(R.color.colorAccent));
                this.autoModeText.setTextColor(this.getResources().getColor(R.color.white));
                this.offModeText.setTextColor(this.getResources().getColor(R.color.white));
                this.onModeText.setTextColor(this.getResources().getColor(R.color.white));
                return;
            }
        }
    }

    @Override
    public void handleMessage2(Message message) {
        // Code 1, a single-mode result: the batch strip hides, and a DocImage payload becomes
        // currentImage before the single crop screen opens.
        if (message.what == 1) {
            if (this.batchImagesLayout.getVisibility() == View.VISIBLE) {
                this.batchImagesLayout.setVisibility(View.GONE);
            }
            if (message.obj instanceof DocImage) {
                ScanSessionState.getInstance().currentImage = (DocImage)message.obj;
                ActivityNavigator.getInstance().startActivity(this, SingleDocImageCrop3Activity.class);
                this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }
        } else if (message.what == 2) {
            if (this.batchImagesLayout.getVisibility() != View.VISIBLE) {
                this.batchImagesLayout.setVisibility(View.VISIBLE);
            }
            this.openCamera();
            if (message.obj instanceof DocImage) {
                ScanSessionState.getInstance().selectedImages.add((DocImage)message.obj);
            }
            List list = ScanSessionState.getInstance().selectedImages;
            int n = list.size() - 1;
            // The picker is locked once the batch has an entry, so the mode cannot change while
            // images are pending.
            if (n >= 0) {
                this.modePicker.setEnabled(false);
            }
            this.smallImageView.setImageBitmap(((DocImage)list.get(n)).getCameraBitmap());
            this.imageCountText.setText("" + list.size());
        } else if (message.what == 3) {
            List list = ScanSessionState.getInstance().selectedImages;
            int n = list.size() - 1;
            if (n >= 0) {
                this.modePicker.setEnabled(false);
            }
            this.smallImageView.setImageBitmap(((DocImage)list.get(n)).getCameraBitmap());
            this.imageCountText.setText("" + list.size());
            return;
        } else if (message.what == 5) {
            this.runOnUiThread(new MaxPictureDialogTask(this));
            this.openCamera();
        } else if (message.what == 6) {
            Context context = this.getApplicationContext();
            String string = this.getResources().getString(R.string.prompt_max_detected);
            View view = LayoutInflater.from(context).inflate(R.layout.center_toast, null);
            Toast toast = new CustomToast(context);
            View view2 = view.findViewById(R.id.txt_toast_msg);
            if (!TextUtils.isEmpty(string)) {
                ((TextView)view2).setText(string);
            }
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Profile.get(this).setMaxCount(10);
            for (int i = 0; i < ScanSessionState.getInstance().selectedImages.size(); ++i) {
                DocImage image = ScanSessionState.getInstance().selectedImages.get(i);
                // Bitmaps that are null or already recycled are skipped; each freed one is also
                // detached from its DocImage.
                if (image.getCameraBitmap() == null || image.getCameraBitmap().isRecycled()) continue;
                image.getCameraBitmap().recycle();
                image.setCameraBitmap(null);
            }
            ScanSessionState.getInstance().selectedImages.clear();
            this.finish();
            return;
        } else if (message.what == 1000) {
            if (this.loadingDialog2 != null) {
                if (this.loadingDialog2.isShowing()) {
                    this.loadingDialog2.hide();
                }
                this.loadingDialog2 = null;
            }
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
            int n = R.style.center_dialog;
            AutoHideDialog dialog = new AutoHideDialog(this, n);
            TextView tipsText = (TextView)view.findViewById(R.id.txt_tips);
            TextView processText = (TextView)view.findViewById(R.id.process);
            if (!TextUtils.isEmpty(null)) {
                tipsText.setText(null);
            }
            StringFormatUtils.configureDialog(dialog, view, false, false);
            this.loadingDialog2 = dialog;
            dialog.show();
            return;
        } else {
            // Code 1001 hides the loading dialog if it is showing; any other code is ignored.
            if (message.what == 1001 && this.loadingDialog2 != null && this.loadingDialog2.isShowing()) {
                this.loadingDialog2.hide();
            }
            return;
        }
        // Only codes 1, 2 and 5 reach this line, since every other branch returns; these clear the
        // capture guard.
        this.capturing = false;
    }

    /**
     * Only a RESULT_OK answer (-1) to request 2022 with a non-null URI goes on to import the
     * picked image.
     */
    public void onActivityResult(int n, int n2, Intent intent) {
        super.onActivityResult(n, n2, intent);
        if (n2 != -1) {
            return;
        }
        if (n == 2022) {
            if (intent == null) {
                return;
            }
            Uri uri = intent.getData();
            if (uri == null) {
                return;
            }
            try {
                InputStream inputStream = this.getContentResolver().openInputStream(uri);
                if (inputStream == null) {
                    return;
                }
                // The picked content is copied into a new file, so later steps have a file path to
                // decode and store.
                File file = StorageHelper.createCopiedFile();
                StorageHelper.copyStream(file, inputStream);
                // Batch import, chosen by importForBatch or pageIndex 2: the downsampled image is
                // appended, message 1001 hides the loading dialog, and message 3 redraws the strip
                // once the handler runs.
                if (this.importForBatch || ScanSessionState.getInstance().pageIndex == 2) {
                    DocImage docImage = new DocImage();
                    docImage.setCameraBitmap(this.decodeSampledBitmap(file.getAbsolutePath()));
                    docImage.setPath(file.getAbsolutePath());
                    ScanSessionState.getInstance().selectedImages.add(docImage);
                    this.getHandler().obtainMessage(1001).sendToTarget();
                    this.getHandler().obtainMessage(3).sendToTarget();
                    if (this.batchImagesLayout.getVisibility() != View.VISIBLE) {
                        this.batchImagesLayout.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // Single import: the image becomes currentImage and the only entry of
                // selectedImages, then the single crop screen opens.
                DocImage docImage = new DocImage();
                docImage.setCameraBitmap(this.decodeSampledBitmap(file.getAbsolutePath()));
                docImage.setPath(file.getAbsolutePath());
                ScanSessionState.getInstance().currentImage = docImage;
                ScanSessionState.getInstance().selectedImages.clear();
                ScanSessionState.getInstance().selectedImages.add(docImage);
                ActivityNavigator.getInstance().startActivity(this, SingleDocImageCrop3Activity.class);
                return;
            }
            catch (FileNotFoundException fileNotFoundException) {
                fileNotFoundException.printStackTrace();
                return;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_core;
    }

    /**
     * initData and the listeners use these fields, so binding must happen before initData runs.
     */
    @Override
    public void initView() {
        this.backButton = (ImageView)this.findViewById(org.opencv.R.id.back);
        this.batchImagesLayout = (RelativeLayout)this.findViewById(R.id.batch_images);
        this.modePicker = (HorizontalPicker)this.findViewById(R.id.camera_tabs);
        this.cameraTopLayout = (RelativeLayout)this.findViewById(R.id.camera_top);
        this.captureButton = (BamImageView)this.findViewById(R.id.capture);
        this.centerToast = (LinearLayout)this.findViewById(R.id.center_toast);
        this.flashButton = (ImageView)this.findViewById(R.id.flash);
        this.flashConfigLayout = (LinearLayout)this.findViewById(R.id.flash_config);
        this.previewFrame = (FrameLayout)this.findViewById(R.id.frame);
        this.albumButton = (ImageView)this.findViewById(R.id.iv_album);
        this.autoModeText = (TextView)this.findViewById(R.id.mode_auto);
        this.offModeText = (TextView)this.findViewById(R.id.mode_off);
        this.onModeText = (TextView)this.findViewById(R.id.mode_on);
        this.torchModeText = (TextView)this.findViewById(R.id.mode_torch);
        this.imageCountText = (TextView)this.findViewById(R.id.number_img);
        this.bottomLayout = (LinearLayout)this.findViewById(R.id.rl_bottom);
        this.topLayout = (LinearLayout)this.findViewById(R.id.rl_top);
        this.smallImageView = (BGAImageView)this.findViewById(R.id.small_img_batch);
        this.surfaceView = (SurfaceView)this.findViewById(R.id.surfaceView);
        this.toastText = (TextView)this.findViewById(R.id.tv_toast);
        this.operationLayout = (RelativeLayout)this.findViewById(R.id.operation);
    }

    /**
     * Back goes through exitOrConfirm, so a non-empty batch asks for confirmation before the
     * screen closes.
     */
    public void onBackPressed() {
        this.exitOrConfirm();
    }

    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.imageRefreshReceiver);
    }

    public void onPause() {
        super.onPause();
        // Release is deferred by 500 ms; a resume within that window cancels it and the same
        // camera stays open.
        this.releaseCameraTask = new Runnable(){

            @Override
            public void run() {
                if (CameraCore2Activity.this.camera != null) {
                    // The preview callback is cleared and the preview stopped before release, and
                    // the field is set to null so the next openCamera opens a new camera.
                    CameraCore2Activity.this.camera.setPreviewCallback(null);
                    CameraCore2Activity.this.camera.stopPreview();
                    CameraCore2Activity.this.camera.release();
                    CameraCore2Activity.this.camera = null;
                    System.gc();
                }
            }
        };
        this.getHandler().postDelayed(this.releaseCameraTask, 500L);
        // Cleared here because a picture interrupted by the pause may not produce a message that
        // would reset it.
        this.capturing = false;
    }

    public void onResume() {
        super.onResume();
        // Cancels a release still pending from onPause, so the camera is not freed right after it
        // is reused.
        if (this.releaseCameraTask != null) {
            this.getHandler().removeCallbacks(this.releaseCameraTask);
        }
        this.getHandler().postDelayed(new Runnable(){

            @Override
            public void run() {
                // After 100 ms openCamera runs; if the camera was kept, only sizes, display and
                // preview are set up again.
                CameraCore2Activity.reopenCamera(CameraCore2Activity.this);
                // The stored flashMode is applied again; each setter changes the camera only when
                // its current mode differs and the target is supported.
                switch (CameraCore2Activity.this.flashMode) {
                    case 0: {
                        CameraCore2Activity.this.setFlashAuto(CameraCore2Activity.this.camera);
                        break;
                    }
                    case 3: {
                        CameraCore2Activity.this.setFlashTorch(CameraCore2Activity.this.camera);
                        break;
                    }
                    case 1: {
                        CameraCore2Activity.this.setFlashOff(CameraCore2Activity.this.camera);
                        break;
                    }
                    case 2: {
                        CameraCore2Activity.this.setFlashOn(CameraCore2Activity.this.camera);
                        break;
                    }
                }
            }
        }, 100L);
    }

    public CameraCore2Activity() {
        new ArrayList();
    }

    /**
     * The camera opens only once the surface exists, since setPreviewDisplay needs a ready holder;
     * surfaceChanged and surfaceDestroyed do nothing, and release is left to onPause.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        this.openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int n, int n2, int n3) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    /**
     * Maps the picker item to pageIndex (0 to 1 single, 1 to 2 batch), sets the strip and picker
     * state, and flashes the mode name in the center toast.
     */
    public final void updateModeUi() {
        String string = "";
        int n = this.modePicker.getSelectedItem();
        if (n == 0) {
            this.modePicker.setEnabled(true);
            ScanSessionState.getInstance().pageIndex = 1;
            this.batchImagesLayout.setVisibility(View.GONE);
        } else if (n == 1) {
            // Moving into batch empties both session lists, so each batch starts with no images.
            ScanSessionState.getInstance().pageIndex = 2;
            ScanSessionState.getInstance().images.clear();
            ScanSessionState.getInstance().selectedImages.clear();
            int n2 = ScanSessionState.getInstance().selectedImages.size();
            if (n2 > 0) {
                this.modePicker.setEnabled(false);
                this.batchImagesLayout.setVisibility(View.VISIBLE);
                ScanSessionState.getInstance().selectedImages.get(n2 - 1);
            } else {
                this.modePicker.setEnabled(true);
                this.batchImagesLayout.setVisibility(View.GONE);
            }
        }
        // Only items 0 and 1 have labels; any other index shows an empty string.
        switch (n) {
            case 0: {
                string = this.getString(R.string.Single);
                break;
            }
            case 1: {
                string = this.getString(R.string.Batch);
                break;
            }
        }
        this.toastText.setText(string);
        this.centerToast.setVisibility(View.VISIBLE);
        // The center toast was just shown, and HideSecondOverlayTask is posted to run one second
        // later.
        this.getHandler().postDelayed(new HideSecondOverlayTask(this), 1000L);
    }

    /**
     * A discard prompt appears only in batch mode when selectedImages has entries. Otherwise the screen
     * closes with the top slide-out. Any earlier dialog is cancelled first, so at most one is
     * showing.
     */
    public final void exitOrConfirm() {
        if (ScanSessionState.getInstance().pageIndex == 2 && ScanSessionState.getInstance().selectedImages.size() > 0) {
            if (this.discardFileDialog != null) {
                if (this.discardFileDialog.dialog != null && this.discardFileDialog.dialog.isShowing()) {
                    this.discardFileDialog.cancelDialog();
                }
                this.discardFileDialog = null;
            }
            this.discardFileDialog = new DiscardFileDialog(this);
            // Confirming the dialog calls onDiscard, which finishes the screen the same
            // way as the direct exit.
            this.discardFileDialog.listener = this;
            if (this.discardFileDialog.dialog != null) {
                this.discardFileDialog.dialog.show();
            }
        } else {
            this.finish();
            this.overridePendingTransition(R.anim.top_in, R.anim.top_out);
        }
    }

    /**
     * Two-pass decode: the first pass reads only the bounds into options, sampleSizeFor picks
     * inSampleSize from them, and the second pass decodes at that reduced size; BitmapFactory
     * returns null for a file it cannot decode.
     */
    public final Bitmap decodeSampledBitmap(String string) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(string, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = AppUtils.sampleSizeFor(options);
        return BitmapFactory.decodeFile(string, options);
    }

    /**
     * These static forwarders let the anonymous listeners and the resume task call the instance
     * methods.
     */
    public static void reopenCamera(CameraCore2Activity cameraCore2Activity) {
        cameraCore2Activity.openCamera();
    }

    public static void refreshMode(CameraCore2Activity cameraCore2Activity) {
        cameraCore2Activity.updateModeUi();
    }

    public static void exitFromButton(CameraCore2Activity cameraCore2Activity) {
        cameraCore2Activity.exitOrConfirm();
    }

    /**
     * This uses the same bounds-then-decode pattern on raw picture bytes. data must not be null,
     * since its length is read. The decoded bitmap and n are passed to AppUtils.uprightCameraBitmap for the result.
     */
    public static Bitmap decodeBitmap(byte[] data, int n) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // A fresh Options object is used, so the bounds-only flag from the first pass does not
        // reach the real decode; only the sample size carries over.
        BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
        sampleOptions.inSampleSize = AppUtils.sampleSizeFor(options);
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        Bitmap bitmap = new SoftReference<Bitmap>(BitmapFactory.decodeStream(stream, null, sampleOptions)).get();
        try {
            stream.close();
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
        }
        return AppUtils.uprightCameraBitmap(n, bitmap, 0);
    }

    /**
     * The camera and flashMode change only when the camera reports a current mode, it is not
     * already auto and auto is supported; a camera with no flash reports a null mode, so the list
     * is never read.
     */
    public void setFlashAuto(Camera camera) {
        try {
            Camera.Parameters parameters = this.getCameraParameters(camera);
            if (parameters == null) {
                return;
            }
            List<String> list = parameters.getSupportedFlashModes();
            String string = parameters.getFlashMode();
            if (string != null && !"auto".equals(string) && list.contains("auto")) {
                parameters.setFlashMode("auto");
                camera.setParameters(parameters);
                // flashMode and the UI are updated only after setParameters succeeds, so a failed
                // call leaves the stored mode unchanged.
                this.flashMode = 0;
                this.updateFlashUi();
            }
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Same rule as setFlashAuto with off and flashMode 1, except that a failure is swallowed
     * without a log.
     */
    public void setFlashOff(Camera camera) {
        try {
            Camera.Parameters parameters = this.getCameraParameters(camera);
            if (parameters == null) {
                return;
            }
            List<String> list = parameters.getSupportedFlashModes();
            String string = parameters.getFlashMode();
            if (string != null && !"off".equals(string) && list.contains("off")) {
                parameters.setFlashMode("off");
                camera.setParameters(parameters);
                this.flashMode = 1;
                this.updateFlashUi();
            }
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    public void setFlashOn(Camera camera) {
        try {
            Camera.Parameters parameters = this.getCameraParameters(camera);
            if (parameters == null) {
                return;
            }
            List<String> list = parameters.getSupportedFlashModes();
            // Unlike the other setters there is no null check on the current mode;
            // "on".equals(null) is false, so a null mode still goes on to the support check.
            if (!"on".equals(parameters.getFlashMode()) && list.contains("on")) {
                parameters.setFlashMode("on");
                camera.setParameters(parameters);
                this.flashMode = 2;
                this.updateFlashUi();
            }
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    /**
     * Same rule as setFlashAuto with torch and flashMode 3; torch keeps the light on during the
     * preview.
     */
    public void setFlashTorch(Camera camera) {
        try {
            Camera.Parameters parameters = this.getCameraParameters(camera);
            if (parameters == null) {
                return;
            }
            List<String> list = parameters.getSupportedFlashModes();
            String string = parameters.getFlashMode();
            if (string != null && !"torch".equals(string) && list.contains("torch")) {
                parameters.setFlashMode("torch");
                camera.setParameters(parameters);
                this.flashMode = 3;
                this.updateFlashUi();
            }
            return;
        }
        catch (Exception exception) {
            return;
        }
    }

    public static void toggleFlashPanel(CameraCore2Activity cameraCore2Activity) {
        // The panel opens whenever it is GONE or INVISIBLE. Opening slides
        // it in and hides the back button.
        if (cameraCore2Activity.flashConfigLayout.getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(cameraCore2Activity.activity, R.anim.flash_right_in);
            cameraCore2Activity.flashConfigLayout.setVisibility(View.VISIBLE);
            cameraCore2Activity.flashConfigLayout.startAnimation(animation);
            cameraCore2Activity.backButton.setVisibility(View.GONE);
            cameraCore2Activity.updateFlashUi();
        } else {
            // This branch does not change the panel's visibility; the out animation keeps its last
            // frame through fillAfter, and SwapViewsAnimationListener receives its callbacks.
            Animation animation = AnimationUtils.loadAnimation(cameraCore2Activity.activity, R.anim.flash_right_out);
            animation.setFillAfter(true);
            animation.setAnimationListener(new SwapViewsAnimationListener(cameraCore2Activity));
            cameraCore2Activity.flashConfigLayout.startAnimation(animation);
        }
    }
}
