/*
 * Camera screen that gets a photo either from a CameraView snapshot or from the gallery, saves it
 * as one shared cache file, and opens AICloudActivity on it. The shutter button sets
 * capturePending and asks the CameraView for a snapshot. saveImageBytes takes captured bytes,
 * straightens them with rotateBitmap, and writes the cache file. The gallery path checks the read
 * permission, launches a picker with request code 666, and decodes the result in onActivityResult.
 * Both paths end in openAiCloud, which passes the path through AICloudActivity's static imagePath
 * field. The camera runs only between onResume and onPause.
 */
package com.solletor.scanner.ui.ocr.cam;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import b.z.AppUtils;

import com.solletor.scanner.ui.ocr.AICloudActivity;
import com.google.android.gms.internal.ads.zzpg;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Facing;
import com.otaliastudios.cameraview.Gesture;
import com.otaliastudios.cameraview.GestureAction;

import app.ocr.listener.ScanBackClickListener;
import app.ocr.listener.ScanFrameCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import pdf.document.camera.scanner.R;

public class ScanTextActivity extends AppCompatActivity implements View.OnClickListener {

    public CameraView cameraView;
    public ImageView previewView;
    public boolean capturePending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_text);

        findViewById(R.id.btn_back).setOnClickListener(new ScanBackClickListener(this));

        this.previewView = (ImageView) findViewById(R.id.preview);
        this.cameraView = (CameraView) findViewById(R.id.sv_camera);
        // ScanFrameCallback gets this activity so it can call back into it from camera events.
        this.cameraView.addCameraListener(new ScanFrameCallback(this));
        this.cameraView.setPlaySounds(false);
        // A tap on the preview focuses at that point and draws a focus marker; the library's
        // shutter sound is turned off on the line above.
        this.cameraView.mapGesture(Gesture.TAP, GestureAction.FOCUS_WITH_MARKER);

        findViewById(R.id.iv_camera).setOnClickListener(this);
        findViewById(R.id.flashlight).setOnClickListener(this);
        findViewById(R.id.button_photo_album).setOnClickListener(this);
    }

    /**
     * 2021 is the request code passed to zzpg.requestPermissions below; onRequestPermissionsResult runs this again
     * for it once the permission is granted, so the two must be changed together.
     */
    private void choicePhotoWrapper() {
        String perm = Manifest.permission.READ_EXTERNAL_STORAGE;
        String[] perms = new String[]{perm};
        boolean hasPermission = zzpg.hasPermissions(this, perms);
        if (hasPermission) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            PackageManager packageManager = getPackageManager();
            // The picker launches only when some app
            // can handle ACTION_PICK for images, otherwise the tap does nothing.
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (activities.size() > 0) {
                // 666 is the request code that onActivityResult checks; the two values must stay
                // equal.
                startActivityForResult(intent, 666);
            }
            return;
        }
        zzpg.requestPermissions(this, "No permission.", 2021, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once the permission asked for with 2021 is granted, the gallery pick goes on.
        if (requestCode == 2021 && zzpg.hasPermissions(this, permissions)) {
            choicePhotoWrapper();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent or a null Uri means no image came back, for example when the user backs
        // out of the picker, so nothing happens.
        if (requestCode == 666) {
            if (data == null) {
                return;
            }
            Uri photoUri = data.getData();
            if (photoUri == null) {
                return;
            }
            // On Android 10+ the picked image is copied into the cache; older versions resolve a file path
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                try {
                    ContentResolver resolver = getContentResolver();
                    InputStream stream = resolver.openInputStream(photoUri);
                    if (stream != null) {
                        Bitmap bitmap = BitmapFactory.decodeStream(stream);
                        stream.close();
                        // A stream that BitmapFactory cannot decode gives null, and the method
                        // stops without opening the next screen.
                        if (bitmap == null) {
                            return;
                        }
                        // This is the same cache file that saveImageBytes writes, so each new pick
                        // or capture overwrites the last one. The data is written as JPEG at
                        // quality 100 whatever the name says.
                        File file = new File(getCacheDir().getAbsolutePath() + File.separator + "image.png");
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream outputStream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                        outputStream.flush();
                        outputStream.close();
                        openAiCloud(file);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // AppUtils.dataPathOf turns the content Uri into a file path. When it returns
                // null, nothing opens.
                String path = AppUtils.dataPathOf(this, photoUri);
                if (path == null) {
                    return;
                }
                openAiCloud(new File(path));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_camera:
                // The flag is raised before the snapshot is requested, so it is already set when
                // the result arrives.
                capturePending = true;
                this.cameraView.captureSnapshot();
                break;
            case R.id.button_photo_album:
                choicePhotoWrapper();
                break;
            default:
                break;
        }
    }

    /**
     * A static entry point that takes the activity, so code outside the class can hand it captured
     * bytes. Each call overwrites the same cache image.
     */
    public static void saveImageBytes(ScanTextActivity activity, byte[] data) {
        Bitmap bitmap = activity.rotateBitmap(data);
        try {
            File file = new File(activity.getCacheDir().getAbsolutePath() + File.separator + "image.png");
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

            outputStream.flush();
            outputStream.close();
            // Called from a worker thread: the next screen and the preview belong to the UI thread.
            activity.runOnUiThread(() -> activity.openAiCloud(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rotates landscape captures to portrait and mirrors front-camera shots
    public final Bitmap rotateBitmap(byte[] data) {
        // The matrix stays null when no transform is needed, so createBitmap runs only for
        // landscape frames or front-camera frames.
        Matrix mlt = null;
        Facing facing = Facing.FRONT;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        // A frame wider than it is tall is turned to portrait. For example, a 1920x1080
        // back-camera frame is rotated 90 degrees and comes out 1080x1920. A front-camera frame is
        // rotated 270 degrees and then mirrored.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            mlt = new Matrix();
            boolean isFrompFacing = cameraView.getFacing() == facing;
            mlt.postRotate(isFrompFacing ? 270f : 90f);
            if (cameraView.getFacing() == facing) {
                mlt.postScale(-1, 1);
                mlt.postTranslate(bitmap.getWidth(), 0);
            }
        } else {
            // A portrait front-camera frame is only flipped horizontally, and the translate moves
            // the mirrored image back into the positive range.
            if (cameraView.getFacing() == facing) {
                Matrix m = new Matrix();
                m.setScale(-1, 1);
                m.postTranslate(bitmap.getWidth(), 0);

                mlt = m;
            }
        }
        if (mlt != null) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mlt, true);
        }
        return bitmap;
    }

    public final void openAiCloud(File file) {
        // The path is handed over through a static field, so it must be set before startActivity
        // for the next screen to read it.
        AICloudActivity.imagePath = file.getAbsolutePath();
        startActivity(new Intent(ScanTextActivity.this, AICloudActivity.class));

        // The preview is hidden so that it is gone when the user comes back to this screen.
        if (previewView.getVisibility() == View.VISIBLE) {
            previewView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on pause and restarted on resume, so it runs only while the
        // screen is in the foreground.
        this.cameraView.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.cameraView.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.cameraView.destroy();
    }

}
