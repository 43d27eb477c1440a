/*
 * Camera screen that gets a photo for translation from one of two places, a snapshot taken with
 * the shutter button or an image picked from the gallery, and hands it to PhotoCropActivity. Both
 * routes write the image as JPEG into one fixed file in the app cache and then call openCrop.
 * openCrop passes the absolute path through the static PhotoCropActivity.imagePath before starting
 * that screen. Gallery access first checks the storage permission, resumes through
 * onRequestPermissionsResult once it is granted, and the picked image comes back in
 * onActivityResult under request code 666. The camera preview follows the activity lifecycle: it
 * starts in onResume, stops in onPause and is released in onDestroy.
 */
package com.solletor.scanner.translate.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.scanner.ui.PhotoCamBackListener;
import app.scanner.ui.PhotoCamPictureCallback;

import b.z.AppUtils;

import com.google.android.gms.internal.ads.zzpg;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.Facing;
import com.otaliastudios.cameraview.Gesture;
import com.otaliastudios.cameraview.GestureAction;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import pdf.document.camera.scanner.R;

@SuppressLint("NonConstantResourceId")
public class PhotoCamActivity extends AppCompatActivity implements View.OnClickListener {

    public CameraView cameraView;
    public ImageView previewImage;
    public boolean takingPhoto;

    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, PhotoCamActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan_text);

        TextView title = findViewById(R.id.tv_title);
        title.setText(R.string.translate_photo);

        View backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(new PhotoCamBackListener(PhotoCamActivity.this));

        previewImage = findViewById(R.id.preview);

        cameraView = findViewById(R.id.sv_camera);
        cameraView.addCameraListener(new PhotoCamPictureCallback(PhotoCamActivity.this));
        cameraView.setPlaySounds(false);
        // A tap on the preview focuses at that point and shows a focus marker.
        cameraView.mapGesture(Gesture.TAP, GestureAction.FOCUS_WITH_MARKER);

        findViewById(R.id.iv_camera).setOnClickListener(this);
        findViewById(R.id.flashlight).setOnClickListener(this);
        findViewById(R.id.button_photo_album).setOnClickListener(this);
    }

    /**
     * Turns the encoded capture into an upright bitmap. A frame wider than tall is rotated a
     * quarter turn, 90 degrees for the back camera and 270 for the front, so a 4000x3000 back
     * frame comes out 3000x4000. A frame already taller than wide is not rotated. Front-camera
     * frames are flipped horizontally in both cases, and a back-camera portrait frame is returned
     * as decoded, without a copy.
     */
    public final Bitmap decodeRotatedBitmap(byte[] byteArray) {

        Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        Matrix matrix;
        if (bitmap.getWidth() > bitmap.getHeight()) {

            matrix = new Matrix();
            matrix.postRotate(cameraView.getFacing() == Facing.FRONT ? 270 : 90);

            // horizontal mirroring
            if (cameraView.getFacing() == Facing.FRONT) {
                matrix.postScale(-1f, 1f);
                matrix.postTranslate(bitmap.getWidth(), 0);
            }
        } else {

            if (cameraView.getFacing() != Facing.FRONT) {
                return bitmap;
            }

            matrix = new Matrix();
            matrix.setScale(-1f, 1f);
            matrix.postTranslate(bitmap.getWidth(), 0);
        }

        // The filter flag smooths pixels as the matrix transforms them; the result is a new bitmap
        // built from the decoded one.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return bitmap;
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.iv_camera) {
            takingPhoto = true;
            // The picture comes back asynchronously through the camera listener set in onCreate,
            // not from this call.
            cameraView.captureSnapshot();
            return;
        }

        if (vId == R.id.button_photo_album) {
            choicePhotoWrapper();
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 666 is the request code used when the gallery picker is launched in
            // choicePhotoWrapper.
            case 666: {
                if (data == null) return;
                Uri uri = data.getData();
                if (uri == null) return;

                // From Android 10 the picked content is read through the content resolver and
                // re-encoded into the cache. Older versions turn the URI into a path with AppUtils.dataPathOf and
                // pass that file on directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try {
                        InputStream inputStream = getContentResolver().openInputStream(uri);

                        if (inputStream != null) {
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();
                            // decodeStream returns null for data it can't decode, and then nothing
                            // further happens.
                            if (bitmap == null) return;

                            File sdDir;
                            sdDir = this.getCacheDir();
                            // saveCapturedImage uses the same cache file, so each new photo
                            // replaces the last one. Its name ends in .png, but the bytes written
                            // are JPEG, which BitmapFactory decodes by content, not by name.
                            String tempImagePath = sdDir.getAbsolutePath() + File.separator + "image.png";
                            final File imageFile = new File(tempImagePath);
                            if (!imageFile.exists()) {
                                imageFile.createNewFile();
                            }
                            // FileOutputStream truncates an existing file, so no stale bytes from
                            // a larger earlier image remain.
                            final FileOutputStream fos = new FileOutputStream(imageFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                            // Runs only after the stream is flushed and closed, so the crop screen
                            // reads the complete file.
                            openCrop(imageFile);
                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    String path = AppUtils.dataPathOf(PhotoCamActivity.this, uri);
                    // With no usable path for this URI, the pick is dropped without a message.
                    if (path == null) return;

                    openCrop(new File(path));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The same code, 2021, appears in the permission request below and in
     * onRequestPermissionsResult, which runs this again once it is granted.
     */
    private void choicePhotoWrapper() {
        String[] perms = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };

        if (zzpg.hasPermissions(PhotoCamActivity.this, perms)) {
            Intent i = new Intent(Intent.ACTION_PICK);
            i.setType("image/*");
            PackageManager pm = getPackageManager();
            // Only apps that accept the default category count; when none handles ACTION_PICK for
            // images, the method returns without launching anything.
            List<ResolveInfo> l = pm.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
            // If the system does not have android media selector
            if (l.size() > 0) {
                startActivityForResult(i, 666);
            }
        } else {
            zzpg.requestPermissions(PhotoCamActivity.this, "No permission.", 2021, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once the permission asked for with 2021 is granted, the gallery pick goes on.
        if (requestCode == 2021 && zzpg.hasPermissions(this, permissions)) {
            choicePhotoWrapper();
        }
    }

    /**
     * Static entry point that takes the activity and the encoded capture bytes. It builds the
     * upright bitmap with decodeRotatedBitmap, writes it as JPEG at quality 100 into the same
     * cache file the gallery branch uses, and opens the crop screen. Any failure is only printed,
     * which leaves the user on the camera screen.
     */
    public static void saveCapturedImage(@NonNull PhotoCamActivity canvas, byte[] data) {
        Bitmap bitmap = canvas.decodeRotatedBitmap(data);

        try {
            File sdDir;
            sdDir = canvas.getCacheDir();
            String tempImagePath = sdDir.getAbsolutePath() + File.separator + "image.png";
            final File imageFile = new File(tempImagePath);
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            }
            final FileOutputStream fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Called from a worker thread: the next screen and the preview belong to the UI thread.
            canvas.runOnUiThread(() -> canvas.openCrop(imageFile));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void openCrop(@NonNull File file) {
        // The crop screen reads this static field in its onCreate, so it has to be set before the
        // activity starts; each later call overwrites it.
        PhotoCropActivity.imagePath = file.getAbsolutePath();

        Intent i = new Intent(PhotoCamActivity.this, PhotoCropActivity.class);
        startActivity(i);

        // Hides the preview image if it was showing, so it is gone when the user comes back to
        // this screen.
        if (previewImage.getVisibility() == View.VISIBLE) {
            previewImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the camera while the screen is in the background; onResume starts it again.
        cameraView.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraView.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cameraView.destroy();
    }
}
