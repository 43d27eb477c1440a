/*
 * Runs a document-scanning camera screen on the legacy android.hardware.Camera API, with a
 * single-shot tab and a batch tab chosen through a horizontal picker. The camera is opened and
 * configured when the surface is created and on resume, and released on pause. flashModeIndex
 * keeps the chosen flash mode across that cycle. Finished shots are handled in handleMessage2,
 * whose messages carry a file path; a shot either opens the single-image crop screen or is
 * appended to the batch held in the shared ScanSessionState. Gallery picks are copied to a local
 * file and sent to the same single crop screen, and leaving with a non-empty batch asks for
 * confirmation first.
 */
package com.solletor.scanner.ui.camera;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import b.z.AppUtils;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.solletor.scanner.data.Profile;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.crop.BatchDocImagesCropActivity;
import com.solletor.scanner.ui.crop.SingleDocImageCropActivity;
import com.solletor.scanner.ui.indicator.HorizontalPicker;
import com.solletor.scanner.view.BGAImageView;
import com.solletor.scanner.view.clickanimview.BamImageView;

import app.base.BaseActivity;
import app.camera.capture.HideThirdOverlayTask;
import app.camera.capture.SavePictureCallback;
import app.camera.capture.SwapCropViewsAnimationListener;
import app.dialog.DiscardFileDialog;
import app.model.ActivityNavigator;
import app.model.CameraOrientationHelper;
import app.model.FocusTouchHandler;
import app.model.ScanSessionState;
import app.model.StorageHelper;
import app.image.RoundedCornerTransform;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import pdf.document.camera.scanner.R;

/**
 * Activity hosting the camera preview. It is also the SurfaceHolder callback that opens the
 * camera, and the DiscardFileDialog listener that finishes the screen when the user discards a
 * batch.
 */
public class CameraCoreActivity extends BaseActivity implements SurfaceHolder.Callback, DiscardFileDialog.DiscardFileListener {
    public ImageView backButton;
    public RelativeLayout batchImagesLayout;
    public List<DocImage> batchImages = new ArrayList<>();
    /**
     * Set when a shot starts and cleared in handleMessage2 case 2. While it is true, further
     * capture taps are ignored, so takePicture is not called again before the previous picture is
     * handled.
     */
    public boolean capturing = false;
    public HorizontalPicker cameraTabs;
    public RelativeLayout cameraTopLayout;
    /**
     * Id passed to Camera.open; 0 selects the first camera the device lists.
     */
    public int cameraId = 0;
    public BamImageView captureButton;
    public LinearLayout centerToast;
    /**
     * Flash mode code shared by the setters, updateFlashIcons and onResume: 0 auto, 1 off, 2 on, 3
     * torch. It changes only when a setter actually applies a new mode, so onResume can restore
     * the last applied mode on a freshly opened camera.
     */
    public int flashModeIndex = 0;
    public ImageView flashButton;
    public LinearLayout flashConfigLayout;
    public FrameLayout focusFrame;
    public FocusTouchHandler focusHandler = new FocusTouchHandler();
    public ImageView albumButton;
    public TextView modeAutoText;
    public TextView modeOffText;
    public TextView modeOnText;
    public TextView modeTorchText;
    public TextView imageCountText;
    public LinearLayout bottomLayout;
    public LinearLayout topLayout;
    public BGAImageView smallImageView;
    public SurfaceView surfaceView;
    public TextView toastText;
    public RelativeLayout operationLayout;

    public Camera camera;
    public DiscardFileDialog exitDialog;

    /**
     * Screen height left below a full-width 3:4 preview. For a 1080x1920 screen it is 1920 -
     * 1080*4/3 = 1920 - 1440 = 480. Subtracting it from screenHeight gives the target height used
     * to choose camera sizes.
     */
    public int previewBottomOffset;

    public int screenHeight;

    public int screenWidth;

    /**
     * Read once in initData; the shutter sound plays only when it equals 1.
     */
    public int soundSetting;

    public SurfaceHolder surfaceHolder;
    /**
     * Receives the local broadcast registered in initData and removed in onDestroy. It resyncs the
     * batch thumbnail and counter with ScanSessionState, so changes made to the session list
     * elsewhere show up here.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With images present, the newest (last) one becomes the thumbnail and the counter
            // shows the list size. An empty list hides the batch strip and unlocks the mode tabs
            // again.
            int size = ScanSessionState.getInstance().images.size();
            if (size > 0) {
                smallImageView.setImageURI(Uri.fromFile(new File(ScanSessionState.getInstance().images.get(size - 1).getPath())));
                imageCountText.setText("" + size);
            } else {
                batchImagesLayout.setVisibility(View.GONE);
                cameraTabs.setEnabled(true);
            }
        }
    };

    /**
     * Static wrapper so the tab listener can refresh the mode through the activity instance.
     */
    public static void refreshCaptureMode(CameraCoreActivity activity) {
        activity.updateCaptureMode();
    }

    public static void onExitClicked(CameraCoreActivity activity) {
        activity.handleExit();
    }

    /**
     * Opens the flash options panel when it is hidden and starts its exit animation when it is
     * shown, so the same call works as a toggle for the flash button and for each option.
     */
    public static void toggleFlashPanel(CameraCoreActivity activity) {
        Animation animation;
        // Opening hides the back button and repaints the icons so the current mode is highlighted.
        if (activity.flashConfigLayout.getVisibility() != View.VISIBLE) {
            animation = AnimationUtils.loadAnimation(activity.activity, R.anim.flash_right_in);
            activity.flashConfigLayout.setVisibility(View.VISIBLE);
            activity.flashConfigLayout.startAnimation(animation);
            activity.backButton.setVisibility(View.GONE);
            activity.updateFlashIcons();
            return;
        }
        animation = AnimationUtils.loadAnimation(activity.activity, R.anim.flash_right_out);
        // Fill-after keeps the panel at the animation's end state. The panel is not set invisible
        // here, so anything after the animation ends rests with SwapCropViewsAnimationListener.
        animation.setFillAfter(true);
        animation.setAnimationListener(new SwapCropViewsAnimationListener(activity));
        activity.flashConfigLayout.startAnimation(animation);
    }

    /**
     * Called by DiscardFileDialog when the user confirms; it leaves with the same transition as an
     * exit without a batch.
     */
    @Override
    public void onDiscard() {
        finish();
        overridePendingTransition(R.anim.top_in, R.anim.top_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_core;
    }

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(org.opencv.R.id.back);
        batchImagesLayout = (RelativeLayout) findViewById(R.id.batch_images);
        cameraTabs = (HorizontalPicker) findViewById(R.id.camera_tabs);
        cameraTopLayout = (RelativeLayout) findViewById(R.id.camera_top);
        captureButton = (BamImageView) findViewById(R.id.capture);
        centerToast = (LinearLayout) findViewById(R.id.center_toast);
        flashButton = (ImageView) findViewById(R.id.flash);
        flashConfigLayout = (LinearLayout) findViewById(R.id.flash_config);
        focusFrame = (FrameLayout) findViewById(R.id.frame);
        albumButton = (ImageView) findViewById(R.id.iv_album);
        modeAutoText = (TextView) findViewById(R.id.mode_auto);
        modeOffText = (TextView) findViewById(R.id.mode_off);
        modeOnText = (TextView) findViewById(R.id.mode_on);
        modeTorchText = (TextView) findViewById(R.id.mode_torch);
        imageCountText = (TextView) findViewById(R.id.number_img);
        bottomLayout = (LinearLayout) findViewById(R.id.rl_bottom);
        topLayout = (LinearLayout) findViewById(R.id.rl_top);
        smallImageView = (BGAImageView) findViewById(R.id.small_img_batch);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        toastText = (TextView) findViewById(R.id.tv_toast);
        operationLayout = (RelativeLayout) findViewById(R.id.operation);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initData() {
        Fresco.initialize(this);
        // The receiver stays registered for the whole life of the activity, until onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter("MESSAGE_REFRESH_CAMERA_PICTURE"));
        // Each new camera screen starts with an empty session image list.
        ScanSessionState.getInstance().images.clear();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        previewBottomOffset = screenHeight - (screenWidth * 4) / 3;
        surfaceHolder = surfaceView.getHolder();
        // Adding the callback makes surfaceCreated open the camera once the preview surface
        // exists.
        surfaceHolder.addCallback(this);
        soundSetting = Profile.get(this).soundSetting();
        albumButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gallery pick; request code 2022 is matched in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Scan Photo"), 2022);
            }
        });
        captureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A shot starts only when the camera folder is available, a camera is open and no
                // earlier shot is pending.
                if (StorageHelper.ensureCameraDir(CameraCoreActivity.this) && camera != null && !capturing) {
                    // Set before takePicture so a quick second tap is ignored.
                    capturing = true;
                    if (soundSetting == 1) {
                        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        // A muted notification stream suppresses the shutter sound.
                        if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                            // The player is created once and kept in a static field for reuse.
                            // MediaPlayer.create returns null on failure, which the next check
                            // guards against.
                            if (AppUtils.shutterPlayer == null) {
                                AppUtils.shutterPlayer = MediaPlayer.create(CameraCoreActivity.this, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
                            }
                            if (AppUtils.shutterPlayer != null) {
                                AppUtils.shutterPlayer.start();
                            }
                        }
                    }
                    // Only the JPEG callback is given; the shutter and raw callbacks are null.
                    camera.takePicture(null, null, new SavePictureCallback(CameraCoreActivity.this));
                }
            }
        });
        // Applies the initially selected tab, which sets the session page index and shows the mode
        // label.
        updateCaptureMode();
        // Taller screens (18:9 and up) get a taller operation bar
        int rate = screenHeight * 9 < screenWidth * 18 ? (screenHeight * 5) / 100 : (screenHeight * 8) / 100;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, rate);
        params.gravity = Gravity.CENTER;
        operationLayout.setLayoutParams(params);
        // Changing tabs re-runs updateCaptureMode, which empties the session list when batch is
        // chosen.
        cameraTabs.setOnItemSelectedListener(new HorizontalPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                refreshCaptureMode(CameraCoreActivity.this);
            }
        });
        batchImagesLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.getInstance().startActivity(CameraCoreActivity.this, BatchDocImagesCropActivity.class);
                CameraCoreActivity.this.overridePendingTransition(R.anim.right_in, R.anim.stay);
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onExitClicked(CameraCoreActivity.this);
            }
        });
        flashButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFlashPanel(CameraCoreActivity.this);
            }
        });
        modeOnText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option applies its mode and then closes the panel. If the mode is already
                // active or unsupported, the setter leaves flashModeIndex unchanged, but the panel
                // still closes.
                setFlashOn(camera);
                toggleFlashPanel(CameraCoreActivity.this);
            }
        });
        modeOffText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFlashOff(camera);
                toggleFlashPanel(CameraCoreActivity.this);
            }
        });
        modeAutoText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setAutoFlash(camera);
                toggleFlashPanel(CameraCoreActivity.this);
            }
        });
        modeTorchText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setFlashTorch(camera);
                toggleFlashPanel(CameraCoreActivity.this);
            }
        });
        focusFrame.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The handler gets the event, the camera and the frame's current size on every
                // touch. Returning true consumes the event so the rest of the gesture keeps
                // arriving here.
                focusHandler.handleTouch(event, camera, focusFrame.getWidth(), focusFrame.getHeight(), focusFrame);
                return true;
            }
        });
        // Does nothing if the camera is not open yet, since getCameraParameters then returns null;
        // onResume applies the stored flash mode after opening.
        setAutoFlash(camera);
    }

    @Override
    public void handleMessage2(Message msg) {
        // msg.obj is a file path String for cases 1 and 2; other codes are ignored.
        switch (msg.what) {
            case 1:
                // Case 1, single mode: the batch strip is hidden and the shot goes straight to the
                // single-image crop screen as the session's current image.
                if (batchImagesLayout.getVisibility() == View.VISIBLE) {
            batchImagesLayout.setVisibility(View.GONE);
        }
                String uri = (String) msg.obj;
                DocImage docImage = new DocImage();
                docImage.setPath(uri);
                ScanSessionState.getInstance().currentImage = docImage;
                ActivityNavigator.getInstance().startActivity(this, SingleDocImageCropActivity.class);
                return;
            case 2:
                // Case 2, batch mode: the shot is appended to the session list and the screen
                // stays on the camera for the next shot.
                if (batchImagesLayout.getVisibility() != View.VISIBLE) {
            batchImagesLayout.setVisibility(View.VISIBLE);
        }
                // In the Camera API, takePicture stops the preview. openCamera finds the camera
                // still open, so it only reconfigures it and restarts the preview.
                openCamera();
                // Cleared only now that the picture is handled, so the next capture tap is
                // accepted.
                capturing = false;
                String string = (String) msg.obj;
                DocImage imageInfo = new DocImage();
                imageInfo.setPath(string);
                ScanSessionState.getInstance().images.add(imageInfo);
                // contains relies on DocImage's equals to keep the activity's own list from
                // getting the same image twice.
                if (!batchImages.contains(imageInfo)) {
                    batchImages.add(imageInfo);
                }
                // Tabs are locked once the batch has an image, so the mode cannot change
                // mid-batch. The refresh receiver unlocks them when the list empties.
                cameraTabs.setEnabled(false);
                smallImageView.setImageURI(Uri.fromFile(new File(string)));
                imageCountText.setText("" + ScanSessionState.getInstance().images.size());
                return;
            case 3:
                // Case 3 only makes the batch strip visible.
                if (batchImagesLayout.getVisibility() != View.VISIBLE) {
                    batchImagesLayout.setVisibility(View.VISIBLE);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the gallery request (2022) is handled. Cancelled picks and
        // a null Intent or URI are ignored.
        if (resultCode == RESULT_OK && requestCode == 2022) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    try {
                        InputStream inputStream = getContentResolver().openInputStream(uri);
                        if (inputStream == null) {
                            return;
                        }
                        // The picked content is copied into a local file so the crop screen works
                        // with a real file path rather than a content URI.
                        File copiedFile = StorageHelper.createCopiedFile();
                        StorageHelper.copyStream(copiedFile, inputStream);
                        DocImage docImage = new DocImage();
                        // BitmapFactory.decodeFile returns null if the copy cannot be decoded as
                        // an image; the DocImage then carries a null bitmap along with its path.
                        docImage.setCameraBitmap(BitmapFactory.decodeFile(copiedFile.getAbsolutePath()));
                        docImage.setPath(copiedFile.getAbsolutePath());
                        ScanSessionState.getInstance().currentImage = docImage;
                        ActivityNavigator.getInstance().startActivity(this, SingleDocImageCropActivity.class);
                    } catch (FileNotFoundException e) {
                        // A URI that cannot be opened is only logged, and the user stays on the
                        // camera screen.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on pause so other apps can open it. Setting the field to null
        // lets openCamera open it again on resume.
        if (camera != null) {
            // The preview callback is cleared before the preview is stopped and the camera
            // released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        openCamera();
        // Reapplies the last applied flash mode to the newly opened camera. If the camera failed
        // to open, the setters do nothing.
        if (flashModeIndex == 0) {
            setAutoFlash(camera);
        } else if (flashModeIndex == 3) {
            setFlashTorch(camera);
        } else if (flashModeIndex == 1) {
            setFlashOff(camera);
        } else if (flashModeIndex == 2) {
            setFlashOn(camera);
        }
    }

    public final void handleExit() {
        // Exit goes straight through unless the screen is in batch mode (pageIndex 2) with at
        // least one image. In that case a discard confirmation is shown instead.
        if (ScanSessionState.getInstance().pageIndex != 2 || ScanSessionState.getInstance().images.size() <= 0) {
            finish();
            overridePendingTransition(R.anim.top_in, R.anim.top_out);
            return;
        }
        // A previous dialog is cancelled if it is still showing and then dropped, so at most one
        // confirmation is open.
        if (exitDialog != null) {
            if ((exitDialog.dialog != null ? exitDialog.dialog.isShowing() : false)) {
                this.exitDialog.cancelDialog();
            }
            this.exitDialog = null;
        }
        // The activity receives the discard choice through the listener field. The dialog is shown
        // only if its inner dialog was built.
        this.exitDialog = new DiscardFileDialog(this);
        this.exitDialog.listener = this;
        if (this.exitDialog.dialog != null) {
            this.exitDialog.dialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    public final void updateCaptureMode() {
        // Position 0 is single mode (pageIndex 1) and position 1 is batch mode (pageIndex 2);
        // handleExit checks that page index.
        int position = cameraTabs.getSelectedItem();
        String str = "";
        if (position == 0) {
            cameraTabs.setEnabled(true);
            batchImagesLayout.setVisibility(View.GONE);
            ScanSessionState.getInstance().pageIndex = 1;
        } else if (position == 1) {
            // Entering batch mode starts a new batch by emptying the session list.
            ScanSessionState.getInstance().pageIndex = 2;
            ScanSessionState.getInstance().images.clear();
            int size = ScanSessionState.getInstance().images.size();
            if (size > 0) {
                cameraTabs.setEnabled(false);
                batchImagesLayout.setVisibility(View.VISIBLE);
                DrawableTypeRequest<String> with = Glide.with(this).load(ScanSessionState.getInstance().images.get(size - 1).getPath());
                with.transform(new RoundedCornerTransform(this, AppUtils.dpToPx(this, 2.0F)));
                with.into(smallImageView);
                imageCountText.setText("" + ScanSessionState.getInstance().images.size());
            } else {
                cameraTabs.setEnabled(true);
                batchImagesLayout.setVisibility(View.GONE);
            }
        }
        // The mode label is shown in the center overlay, and HideThirdOverlayTask is posted to run
        // 1000 ms later.
        if (position == 0) {
            str =  getString(R.string.Single);
        } else if (position == 1) {
            str =  getString(R.string.Batch);
        }
        toastText.setText(str);
        centerToast.setVisibility(View.VISIBLE);
        getHandler().postDelayed(new HideThirdOverlayTask(this), 1000L);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Together with onResume, this opens the camera. The null check in openCamera means a
        // second call only reconfigures the open camera and restarts its preview.
        openCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public final void openCamera() {
        try {
            // An existing camera instance is reused rather than reopened.
            if (camera == null && camera == null) {
                camera = Camera.open(cameraId);
            }
            // Configuration comes before binding the surface and starting the preview, so the
            // chosen preview size is in place when the preview begins.
            if (camera != null) {
                configureCamera(camera);
                camera.setPreviewDisplay(surfaceHolder);
                CameraOrientationHelper.getInstance().setCameraDisplayOrientation(this, cameraId, camera);
                camera.startPreview();
            }
        } catch (IOException | RuntimeException exception) {
            // Catches IOException from setPreviewDisplay and RuntimeException from Camera.open or
            // the parameter calls, for example when another app holds the camera. The user sees a
            // short toast.
            exception.printStackTrace();
            Toast.makeText(this, "Unable to open camera.", Toast.LENGTH_SHORT).show();
        }
    }

    public final void updateFlashIcons() {
        // Each known index sets the matching toolbar icon and paints that option in the accent
        // color and the other three white. Any other value changes nothing.
        if (flashModeIndex == 0) {
            flashButton.setImageResource(R.mipmap.ic_flash_auto);
            modeAutoText.setTextColor(getResources().getColor(R.color.colorAccent));
            modeTorchText.setTextColor(getResources().getColor(R.color.white));
            modeOffText.setTextColor(getResources().getColor(R.color.white));
            modeOnText.setTextColor(getResources().getColor(R.color.white));
        } else if (flashModeIndex == 3) {
            flashButton.setImageResource(R.mipmap.ic_flash_torch);
            modeTorchText.setTextColor(getResources().getColor(R.color.colorAccent));
            modeAutoText.setTextColor(getResources().getColor(R.color.white));
            modeOffText.setTextColor(getResources().getColor(R.color.white));
            modeOnText.setTextColor(getResources().getColor(R.color.white));
        } else if (flashModeIndex == 1) {
            flashButton.setImageResource(R.mipmap.ic_flash_off);
            modeOffText.setTextColor(getResources().getColor(R.color.colorAccent));
            modeTorchText.setTextColor(getResources().getColor(R.color.white));
            modeAutoText.setTextColor(getResources().getColor(R.color.white));
            modeOnText.setTextColor(getResources().getColor(R.color.white));
        } else if (flashModeIndex == 2) {
            flashButton.setImageResource(R.mipmap.ic_flash_on);
            modeOnText.setTextColor(getResources().getColor(R.color.colorAccent));
            modeTorchText.setTextColor(getResources().getColor(R.color.white));
            modeOffText.setTextColor(getResources().getColor(R.color.white));
            modeAutoText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    public final Camera.Parameters getCameraParameters(Camera camera) {
        // Returns null for a null camera or when getParameters throws, so callers check for null
        // instead of handling exceptions.
        if (camera == null) {
            return null;
        }
        Camera.Parameters parameters = null;
        try {
            parameters = camera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parameters;
    }

    // Prefers sizes within 0.15 of the target aspect ratio, then falls back to the closest height
    public static Camera.Size chooseBestSize(List<Camera.Size> sizes, int screenWidth, int previewHeight) {
        // The target ratio is height over width, e.g. 1440/1080 ≈ 1.333, and each camera size is
        // compared against it as its width over its height.
        double screenRatio = ((double) previewHeight) / ((double) screenWidth);
        double minRatioDiff = Double.MAX_VALUE;
        double minHeightDiff = Double.MAX_VALUE;
        Camera.Size bestSize = null;
        for (Camera.Size size : sizes) {
            // First pass: among sizes whose width/height is within 0.15 of the target, keep the
            // one whose height is closest to previewHeight; minRatioDiff holds that height gap.
            // Example with a target of 1440: 1920x1440 (1.333) wins with a gap of 0, while
            // 1920x1080 (1.778, off by 0.44) is skipped. Ties keep the earlier size because the
            // comparison is strict.
            if (Math.abs(((double) size.width) / ((double) size.height) - screenRatio) <= 0.15d && Math.abs(((double) size.height) - previewHeight) < minRatioDiff) {
                bestSize = size;
                minRatioDiff = Math.abs(((double) size.height) - previewHeight);
            }
        }
        // The second pass runs only when no size matched the ratio: the closest height wins
        // regardless of shape. An empty list returns null, which configureCamera checks.
        if (bestSize == null) {
            for (Camera.Size size : sizes) {
                if (Math.abs(((double) size.height) - previewHeight) < minHeightDiff) {
                    bestSize = size;
                    minHeightDiff = Math.abs(((double) size.height) - previewHeight);
                }
            }
        }
        return bestSize;
    }

    public final void configureCamera(Camera camera) {
        // Nothing is changed when the parameters cannot be read.
        Camera.Parameters parameters = getCameraParameters(camera);
        if (parameters != null) {
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous-picture focus is used when the camera lists it; otherwise the default
            // focus mode stays.
            if (focusModes.contains("continuous-picture")) {
                parameters.setFocusMode("continuous-picture");
            }
            // Preview and picture sizes use the same target: screen width by screenHeight -
            // previewBottomOffset, about width*4/3. This way both match the shape of the preview
            // area.
            Camera.Size previewSize = chooseBestSize(parameters.getSupportedPreviewSizes(), screenWidth, screenHeight - previewBottomOffset);
            Camera.Size pictureSize = chooseBestSize(parameters.getSupportedPictureSizes(), screenWidth, screenHeight - previewBottomOffset);
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            // One setParameters call applies focus and sizes together. It can throw a
            // RuntimeException, which openCamera catches.
            camera.setParameters(parameters);
            // Preview is shown at a 3:4 aspect ratio across the full width
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, (screenWidth * 4) / 3);
            // The surface is sized to width x width*4/3, e.g. 1080 x 1440, centered in its frame,
            // whatever preview size was chosen.
            params.gravity = Gravity.CENTER;
            surfaceView.setLayoutParams(params);
        }
    }

    /**
     * Reads the parameters, then applies "auto", records index 0 and repaints the icons.
     * Exceptions here are logged.
     */
    public void setAutoFlash(Camera camera) {
        try {
            Camera.Parameters params = getCameraParameters(camera);
            if (params != null) {
                List<String> supportedModes = params.getSupportedFlashModes();
                String currentMode = params.getFlashMode();
                // Applies auto only when the camera reports a flash mode, auto is not already
                // active, and auto is in the supported list. Otherwise flashModeIndex and the
                // icons stay as they were.
                if (!(currentMode == null || "auto".equals(currentMode) || !supportedModes.contains("auto"))) {
                    params.setFlashMode("auto");
                    camera.setParameters(params);
                    flashModeIndex = 0;
                    updateFlashIcons();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as setAutoFlash for "off" with index 1; exceptions are ignored silently.
     */
    public void setFlashOff(Camera camera) {
        try {
            Camera.Parameters params = getCameraParameters(camera);
            if (params != null) {
                List<String> supportedModes = params.getSupportedFlashModes();
                String currentMode = params.getFlashMode();
                if (!(currentMode == null || "off".equals(currentMode) || !supportedModes.contains("off"))) {
                    params.setFlashMode("off");
                    camera.setParameters(params);
                    flashModeIndex = 1;
                    updateFlashIcons();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Applies "on" with index 2 when it is not already active and is in the supported list;
     * exceptions are ignored.
     */
    public void setFlashOn(Camera camera) {
        try {
            Camera.Parameters params = getCameraParameters(camera);
            if (params != null) {
                List<String> supportedModes = params.getSupportedFlashModes();
                String currentMode = params.getFlashMode();
                if (!("on".equals(currentMode) || !supportedModes.contains("on"))) {
                    params.setFlashMode("on");
                    camera.setParameters(params);
                    flashModeIndex = 2;
                    updateFlashIcons();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Torch keeps the flash lit continuously, unlike "on", which fires with the shot. It follows
     * the same steps as setAutoFlash with index 3, and exceptions are ignored.
     */
    public void setFlashTorch(Camera camera) {
        try {
            Camera.Parameters params = getCameraParameters(camera);
            if (params != null) {
                List<String> supportedModes = params.getSupportedFlashModes();
                String currentMode = params.getFlashMode();
                if (!(currentMode == null || "torch".equals(currentMode) || !supportedModes.contains("torch"))) {
                    params.setFlashMode("torch");
                    camera.setParameters(params);
                    flashModeIndex = 3;
                    updateFlashIcons();
                }
            }
        } catch (Exception e) {
        }
    }
}
