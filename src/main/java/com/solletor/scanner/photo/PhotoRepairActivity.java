/*
 * Lets the user pick an image from the gallery, start a repair on it, and then save or share the
 * result. A boolean extra chooses between two titles, one for old-photo restoring and one for
 * blurry-photo fixing. onCreate wires each button to a listener object from app.photo.repair, and
 * each listener is given the activity itself, whose views and state sit in public fields. Static
 * helpers copy one stream into another and read the app's label, and readFileBytes loads a whole
 * file into memory.
 */
package com.solletor.scanner.photo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.photo.repair.BackClickListener;
import app.photo.repair.GalleryClickListener;
import app.photo.repair.RepairClickListener;
import app.photo.repair.SaveBitmapClickListener;
import app.photo.repair.ShareBitmapClickListener;
import app.photo.repair.UriImageCallback;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import pdf.document.camera.scanner.R;

public class PhotoRepairActivity extends AppCompatActivity {
    /**
     * These view fields are all assigned in onCreate, so they are null until it has run.
     */
    public View selectButton;
    public View startView;
    public View saveShareView;
    public View saveView;
    public View shareView;

    public ProgressDialog progressDialog;

    /**
     * Read once in onCreate from the "process" extra: true shows the restore-old-photo title,
     * false the fix-blurry-photo title.
     */
    public boolean restoreMode;
    public ImageView previewImage;
    public String selectedPath;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_repair);

        // A launch without the extra falls back to false, which is the blurry-photo mode.
        restoreMode = getIntent().getBooleanExtra("process", false);

        View back = findViewById(R.id.iv_back);
        back.setOnClickListener(new BackClickListener(this));
        TextView text1 = (TextView) findViewById(R.id.text1);
        text1.setText(restoreMode ? R.string.restore_old_photo : R.string.fix_blurry_photo);

        previewImage = (ImageView) findViewById(R.id.image_select);
        // registerForActivityResult has to be called while the activity is being created, before
        // it is started, which is why the launcher is built here. GetContent takes a MIME type
        // string when launched and passes the picked Uri to UriImageCallback.
        ActivityResultLauncher<String> imagePicker =
                registerForActivityResult(new ActivityResultContracts.GetContent(), new UriImageCallback(this));
        selectButton = findViewById(R.id.btn_select);
        selectButton.setOnClickListener(new GalleryClickListener(this, imagePicker));

        // The start button's id is read from the Firebase library's resource class, not from the
        // app's own R.
        startView = findViewById(com.google.firebase.R.id.start);
        startView.setOnClickListener(new RepairClickListener(this));

        saveShareView = findViewById(R.id.save_share);
        saveView = findViewById(R.id.save);
        shareView = findViewById(R.id.share);
        saveView.setOnClickListener(new SaveBitmapClickListener(this));
        shareView.setOnClickListener(new ShareBitmapClickListener(this));
    }

    public static void launch(Activity activity, boolean restoreMode) {
        Intent starter = new Intent(activity, PhotoRepairActivity.class);
        // The extra key must match the one read in onCreate, or the screen always opens in
        // blurry-photo mode.
        starter.putExtra("process", restoreMode);
        activity.startActivity(starter);
    }

    /**
     * Copies in 4096-byte chunks until read returns -1, then returns the total; for example, a
     * 10000-byte stream is read as 4096, 4096 and 1808 bytes, and 10000 is returned. Neither
     * stream is closed here, so the caller keeps ownership of both.
     */
    public static long copyStream(PhotoRepairActivity photoRepairActivity, InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[4096];
        long sizeCopy = 0;
        while (true) {
            int read = inputStream.read(buffer);
            if (-1 != read) {
                outputStream.write(buffer, 0, read);
                sizeCopy += (long) read;
            } else {
                return sizeCopy;
            }
        }
    }

    /**
     * Resolves the label through the package manager for the app's own package, and returns an
     * empty string if that lookup throws NameNotFoundException.
     */
    public static String getAppName(PhotoRepairActivity photoRepairActivity) {
        PackageManager packageManager = photoRepairActivity.getApplicationContext().getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(photoRepairActivity.getPackageName(), 0);
            return (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e2) {
            return "";
        }
    }

    /**
     * Returns the whole file as one array, or null if the file can't be opened or a read fails.
     * Data is read through a 512 KiB buffer in chunks of up to 0x80000 bytes, so a 1.2 MB file
     * takes three reads before -1.
     */
    public final byte[] readFileBytes(File file) {
        BufferedInputStream stream;
        try {
            stream = new BufferedInputStream(new FileInputStream(file), 0x80000);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        ByteArrayOutputStream outStream = null;
        try {
            outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[0x80000];
            int index;
            while ((index = stream.read(buffer, 0, 0x80000)) != -1) {
                outStream.write(buffer, 0, index);
            }
            return outStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs after the return value in the try block has been built, so both streams are
            // closed on success as well as on failure.
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when an IOException was caught while reading.
        return null;
    }
}
