/*
 * Runs a single-shot document camera screen built on the legacy Camera API. The camera is opened
 * when the activity resumes or the preview surface is created, fitted to a 4:3 area as wide as the
 * screen, and released on pause. A photo comes either from the capture button, which hands
 * takePicture a callback object, or from the system content picker, whose stream is copied to a
 * file. Either way a DocImage is stored as ScanSessionState's currentImage and
 * SingleDocImageCropActivity is started. The flash labels change the camera's flash mode and
 * mirror it in flashMode, which updateFlashIcons draws.
 */
package com.solletor.scanner.ui.camera;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.app.Activity;

import app.base.BaseActivity;
import app.camera.capture.SaveSinglePictureCallback;
import app.camera.capture.SwapSingleViewsAnimationListener;
import app.model.ActivityNavigator;
import app.model.CameraOrientationHelper;
import app.model.FocusTouchHandler;
import app.model.ScanSessionState;
import app.model.StorageHelper;

import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.crop.SingleDocImageCropActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import pdf.document.camera.scanner.R;

/**
 * 单次拍照
 */
public class SingleCameraCoreActivity extends BaseActivity implements SurfaceHolder.Callback {
    public ImageView backButton;
    public ImageView captureButton;
    public ImageView flashButton;
    public LinearLayout flashConfig;
    public FrameLayout previewFrame;
    public ImageView albumButton;
    public TextView autoModeText;
    public TextView offModeText;
    public TextView onModeText;
    public TextView torchModeText;
    public LinearLayout bottomLayout;
    public LinearLayout topLayout;
    public SurfaceView surfaceView;
    public Camera camera;
    /**
     * Camera id passed to Camera.open and to the orientation helper.
     */
    public int cameraId = 0;
    /**
     * Flash state shown in the UI: 0 auto, 1 off, 2 on, 3 torch; updateFlashIcons leaves the icons
     * untouched for any other value.
     */
    public int flashMode = 0;
    public FocusTouchHandler focusHandler = new FocusTouchHandler(); // 管理触摸对焦
    public int screenWidth;
    public int screenHeight;
    public SurfaceHolder surfaceHolder;
    /**
     * Set just before takePicture; while it is true, further taps on the capture button return
     * without shooting.
     */
    public boolean isCapturing;
    /**
     * Screen height left over below a 4:3 area as wide as the screen; configureCamera subtracts it
     * again to get the target preview height.
     */
    public int blankHeight;
    /**
     * Request code for the content picker, matched in onActivityResult.
     */
    private final int REQUEST_CHOOSE_PHOTO = 2022;

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_camera_core;
    }

    @Override
    public void initView() {
        backButton = findViewById(R.id.back);
        captureButton = findViewById(R.id.capture);
        flashButton = findViewById(R.id.flash);
        flashConfig = findViewById(R.id.flash_config);
        previewFrame = findViewById(R.id.frame);
        albumButton = findViewById(R.id.iv_album);
        autoModeText = findViewById( R.id.mode_auto);
        offModeText = findViewById(R.id.mode_off);
        onModeText = findViewById( R.id.mode_on);
        torchModeText = findViewById(R.id.mode_torch);
        bottomLayout = findViewById( R.id.rl_bottom);
        topLayout = findViewById( R.id.rl_top);
        surfaceView = findViewById( R.id.surfaceView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData() {
        // Empties the shared session image list so images from an earlier session are not carried
        // into this one.
        ScanSessionState.getInstance().images.clear();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // Integer arithmetic, e.g. a 1080x2340 screen gives 1080*4/3 = 1440 and a blank height of
        // 2340 - 1440 = 900.
        blankHeight = screenHeight - screenWidth * 4 / 3;

        surfaceHolder = surfaceView.getHolder();
        // With this callback registered, surfaceCreated also calls openCamera; because openCamera
        // reuses a non-null camera, the second call only reconfigures and restarts the preview.
        surfaceHolder.addCallback(this);

        albumButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The chosen image comes back in onActivityResult under REQUEST_CHOOSE_PHOTO.
                Intent photoIntent = new Intent(Intent.ACTION_GET_CONTENT);
                photoIntent.setType("image/*");
                startActivityForResult(Intent.createChooser(photoIntent, "Scan Photo"), REQUEST_CHOOSE_PHOTO);
            }
        });

        // 拍照按钮点击
        captureButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Guards run in order: the storage directory must be ready, the camera must be
                // open with readable parameters, and no capture may be in progress.
                if (!StorageHelper.ensureCameraDir(SingleCameraCoreActivity.this)) {
                    return;
                }
                if (camera == null || camera.getParameters() == null) {
                    return;
                }
                if (isCapturing){
                    return;
                }
                // Set before takePicture so a quick second tap cannot start another capture.
                isCapturing = true;

                // 执行拍照并保存
                camera.takePicture(null, null, new SaveSinglePictureCallback(SingleCameraCoreActivity.this));
            }
        });
        flashButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Showing the panel hides the back button and refreshes the highlight; the hide
                // branch changes neither visibility, leaving the views to the listener object,
                // while setFillAfter keeps the panel at its end position.
                if (flashConfig.getVisibility() != View.VISIBLE) {
                    Animation flashInAnim = AnimationUtils.loadAnimation(activity, R.anim.flash_right_in);
                    flashConfig.setVisibility(View.VISIBLE);
                    flashConfig.startAnimation(flashInAnim);
                    backButton.setVisibility(View.GONE);
                    updateFlashIcons();
                } else {
                    Animation flashOutAnim = AnimationUtils.loadAnimation(activity, R.anim.flash_right_out);
                    flashOutAnim.setFillAfter(true);
                    flashOutAnim.setAnimationListener(new SwapSingleViewsAnimationListener(SingleCameraCoreActivity.this));
                    flashConfig.startAnimation(flashOutAnim);
                }
            }
        });
        onModeText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Every flash handler follows one pattern: read the parameters, switch only
                    // when the mode differs and is supported, then update flashMode and the icons.
                    // On a camera without flash getSupportedFlashModes returns null, and the
                    // resulting exception is caught, so nothing changes.
                    Camera.Parameters params = getCameraParameters(camera);
                    if (params == null) {
                        return;
                    }
                    List<String> supportedFlashModes = params.getSupportedFlashModes();
                    // A null current mode counts as different here, whereas the off, torch and
                    // auto handlers skip when the current mode is null.
                    if (!Camera.Parameters.FLASH_MODE_ON.equals(params.getFlashMode()) && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        camera.setParameters(params);
                        flashMode = 2;
                        updateFlashIcons();
                    }
                } catch (Exception e) {
                }
            }
        });
        offModeText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Camera.Parameters params = getCameraParameters(camera);
                    if (params == null) {
                        return;
                    }
                    List<String> supportedFlashModes = params.getSupportedFlashModes();
                    String currentFlashMode = params.getFlashMode();
                    if (currentFlashMode != null && !Camera.Parameters.FLASH_MODE_OFF.equals(currentFlashMode) && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(params);
                        flashMode = 1;
                        updateFlashIcons();
                    }
                } catch (Exception e) {
                }
            }
        });
        autoModeText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setAutoFlash(camera);
            }
        });
        torchModeText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Camera.Parameters params = getCameraParameters(camera);
                    if (params == null) {
                        return;
                    }
                    List<String> supportedFlashModes = params.getSupportedFlashModes();
                    String currentFlashMode = params.getFlashMode();
                    if (currentFlashMode != null && !Camera.Parameters.FLASH_MODE_TORCH.equals(currentFlashMode) && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(params);
                        flashMode = 3;
                        updateFlashIcons();
                    }
                } catch (Exception e) {
                }
            }
        });
        // If the camera is not open yet, getCameraParameters returns null and nothing changes;
        // flashMode then keeps its initial 0, which already matches the auto highlight.
        setAutoFlash(camera);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        previewFrame.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The raw event and the frame's current size go to the focus handler; returning
                // true consumes the event so the rest of the gesture keeps arriving here.
                focusHandler.handleFocus(event, camera, previewFrame.getWidth(),
                        previewFrame.getHeight(), previewFrame);
                return true;
            }
        });
    }

    @Override
    public void handleMessage2(Message msg) {
        // 单次拍照完成
        String imgPath = (String) msg.obj;
        DocImage docImage = new DocImage();
        docImage.setPath(imgPath);
        ScanSessionState.getInstance().currentImage = docImage;

        ActivityNavigator.getInstance().startActivity(SingleCameraCoreActivity.this, SingleDocImageCropActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHOOSE_PHOTO) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            try {
                // openInputStream can throw FileNotFoundException, which is caught below; the
                // stream is copied to a new file before decoding, so the crop screen gets a local
                // path.
                InputStream inputStream = getContentResolver().openInputStream(uri);
                if (inputStream == null) {
                    return;
                }
                File file = StorageHelper.createCopiedFile();
                StorageHelper.copyStream(file, inputStream);
                DocImage image = new DocImage();
                // decodeFile returns null if the copied data is not a decodable image, in which
                // case the DocImage carries only its path.
                image.setCameraBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                image.setPath(file.getAbsolutePath());
                ScanSessionState.getInstance().currentImage = image;
                ActivityNavigator.getInstance().startActivity(SingleCameraCoreActivity.this, SingleDocImageCropActivity.class);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The preview callback is cleared and the preview stopped before release, and the field is
        // nulled so the next openCamera opens a fresh instance.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public final void openCamera() {
        try {
            if (camera == null) {
                if (camera == null) {
                    camera = Camera.open(cameraId);
                }
            }
            if (camera == null) {
                return;
            }
            // Parameters are applied before the preview starts, because the preview size may only
            // be changed while the preview is stopped.
            configureCamera(camera);
            camera.setPreviewDisplay(surfaceHolder);
            // Rotates the preview to match the display for this camera id.
            CameraOrientationHelper.getInstance().setCameraDisplayOrientation(this, cameraId, camera);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(SingleCameraCoreActivity.this, "Unable to open camera.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns the size whose width/height lies within 0.1 of height/width and whose height is
     * nearest the target height; if none passes the ratio test, the nearest height wins regardless
     * of ratio. Example with a target of 1080x1440 (ratio 1.333): 1920x1080 (1.778) is rejected;
     * 1440x1080 passes with a difference of 360 and beats 1280x960 at 480. Strict less-than keeps
     * the earlier size on ties; an empty list yields null.
     */
    public static Camera.Size chooseOptimalSize(List<Camera.Size> sizes, int width, int height) {
        double targetRatio = (double) height / (double) width;
        double minDiff = Double.MAX_VALUE;
        Camera.Size optimalSize = null;
        double minDiff2 = Double.MAX_VALUE;

        for (Camera.Size size : sizes) {
            // Sensor sizes are landscape, so the size's width/height is compared with the target's
            // height/width.
            if (Math.abs(((double) size.width) / ((double) size.height) - targetRatio) <= 0.1 && ((double) Math.abs(size.height - height)) < minDiff2) {
                optimalSize = size;
                minDiff2 = (double) Math.abs(size.height - height);
            }
        }
        // Fallback pass that ignores the aspect ratio.
        if (optimalSize == null) {
            for (Camera.Size size : sizes) {
                if (((double) Math.abs(size.height - height)) < minDiff) {
                    optimalSize = size;
                    minDiff = (double) Math.abs(size.height - height);
                }
            }
        }
        return optimalSize;
    }

    /**
     * Each branch highlights one label and whitens the rest. The on label is whitened by the final
     * line for modes 0, 1 and 3; mode 2 returns early so that line cannot undo its own highlight.
     */
    public final void updateFlashIcons() {
        if (flashMode == 1) {
            flashButton.setImageResource(R.mipmap.ic_flash_off);
            offModeText.setTextColor(getResources().getColor(R.color.colorAccent));
            torchModeText.setTextColor(getResources().getColor(R.color.white));
            autoModeText.setTextColor(getResources().getColor(R.color.white));
        } else if (flashMode == 2) {
            flashButton.setImageResource(R.mipmap.ic_flash_on);
            onModeText.setTextColor(getResources().getColor(R.color.colorAccent));
            torchModeText.setTextColor(getResources().getColor(R.color.white));
            offModeText.setTextColor(getResources().getColor(R.color.white));
            autoModeText.setTextColor(getResources().getColor(R.color.white));
            return;
        } else if (flashMode == 3) {
            flashButton.setImageResource(R.mipmap.ic_flash_torch);
            torchModeText.setTextColor(getResources().getColor(R.color.colorAccent));
            autoModeText.setTextColor(getResources().getColor(R.color.white));
            offModeText.setTextColor(getResources().getColor(R.color.white));
        } else if (flashMode != 0) {
            return;
        } else {
            flashButton.setImageResource(R.mipmap.ic_flash_auto);
            autoModeText.setTextColor(getResources().getColor(R.color.colorAccent));
            torchModeText.setTextColor(getResources().getColor(R.color.white));
            offModeText.setTextColor(getResources().getColor(R.color.white));
        }
        onModeText.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * @Description: 获取相机参数
     */
    public final Camera.Parameters getCameraParameters(Camera camera) {
        // Returns null when the camera is null or getParameters throws; every caller treats null
        // as "do nothing".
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

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera once the surface exists, so setPreviewDisplay gets a ready holder even
        // if onResume ran first.
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * @Description: 配置相机参数
     */
    public final void configureCamera(Camera camera) {
        Camera.Parameters params = getCameraParameters(camera);
        if (params == null) {
            return;
        }
        List<String> focusModes = params.getSupportedFocusModes();
        // Continuous picture focus is used only when supported; otherwise the camera's default
        // focus mode stays.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        List<Camera.Size> prevSizes = params.getSupportedPreviewSizes();

        // Target area is screenWidth by screenHeight - blankHeight, i.e. the 4:3 area, e.g.
        // 1080x1440.
        Camera.Size mPreviewSize = chooseOptimalSize(prevSizes, screenWidth, screenHeight - blankHeight);

        Camera.Size mPictureSize = chooseOptimalSize(params.getSupportedPictureSizes(), screenWidth, screenHeight - blankHeight);

        if (mPictureSize != null) {
            params.setPictureSize(mPictureSize.width, mPictureSize.height);
        }
        // The picture size may be set on its own, but the preview size and the surface layout
        // change only when both sizes were found.
        if (mPictureSize != null && mPreviewSize != null) {
            params.setPreviewSize(mPreviewSize.width, mPreviewSize.height);

            int mWidth = screenWidth;
            // Height follows the picture's aspect ratio plus dp_100, e.g. picture 1440x1080 on a
            // 1080-wide screen gives 1080*1440/1080 = 1440 pixels plus that dimension; the
            // multiplication comes first to keep integer precision.
            int mHeight = (screenWidth * mPictureSize.width / mPictureSize.height)
                    + getResources().getDimensionPixelOffset(R.dimen.dp_100);

            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(mWidth, mHeight);
            layoutParam.gravity = Gravity.CENTER;

            surfaceView.setLayoutParams(layoutParam);
        }
        // Applied whenever parameters were read, even if no size matched.
        camera.setParameters(params);
    }

    /**
     * Called at startup and from the auto label; like the other flash handlers it swallows
     * exceptions and changes flashMode only when the switch succeeds.
     */
    public void setAutoFlash(Camera camera) {
        try {
            Camera.Parameters params = getCameraParameters(camera);
            if (params == null) {
                return;
            }
            List<String> supportedFlashModes = params.getSupportedFlashModes();
            String flash = params.getFlashMode();
            if (flash != null && !Camera.Parameters.FLASH_MODE_AUTO.equals(flash) && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                camera.setParameters(params);
                flashMode = 0;
                updateFlashIcons();
            }
        } catch (Exception e) {
        }
    }

}
