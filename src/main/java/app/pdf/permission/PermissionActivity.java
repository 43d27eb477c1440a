/*
 * Activity offering storage access, a discard confirmation dialog, a single loading dialog and a
 * folder for saved PDFs. Storage access takes two paths by Android version: below R it asks for
 * WRITE_EXTERNAL_STORAGE at runtime and gets the answer through a stored callback in
 * onRequestPermissionsResult; from R on it opens the all-files access settings screen through a
 * ResultLauncher and re-checks access when that screen returns. Each request overwrites the stored
 * callback, so only the latest request is answered.
 */
package app.pdf.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.internal.ads.zzpg;

import app.pdftools.ResourceIds;
import app.pdf.dialog.ProgressDialog2;

import java.io.File;

public class PermissionActivity extends AppCompatActivity {

    public PermissionCallback storagePermissionCallback;
    public ProgressDialog2 loadingDialog;
    /**
     * Registered once at construction; each request from R on swaps in its own result callback
     * before launching.
     */
    public ResultLauncher<Intent, ActivityResult> resultLauncher;

    public PermissionActivity() {
        // Registering in the constructor meets the Activity Result API rule that launchers must be
        // registered before the activity is started.
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        resultLauncher = new ResultLauncher<>(this, contract, null);
    }

    public void requestAllFilesAccess(PermissionCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            PermissionCallback wrapper = new PermissionCallback() {
                @Override
                public void onResult(boolean available) {
                    if (callback != null) callback.onResult(available);
                }
            };
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            this.storagePermissionCallback = wrapper;
            // Below M, runtime permissions are granted at install, so success is reported at once;
            // the same happens when the permission is already held.
            if ((!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) || (zzpg.hasPermissions(this, permissions))))
                wrapper.onResult(true);
            else if (!zzpg.hasPermissions(this, permissions))
                ActivityCompat.requestPermissions((this), permissions, 222);
            return;
        }

        if (Environment.isExternalStorageManager()) {
            callback.onResult(true);
        } else {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory("android.intent.category.DEFAULT");
                // Builds "package:" followed by this app's package name, so the settings screen
                // opens on this app's own entry.
                intent.setData(Uri.parse(String.format("package:%s",
                        new Object[]{getApplicationContext().getPackageName()})));
                resultLauncher.callback = new ResultLauncher.ResultCallback() {
                    @Override
                    @SuppressLint("NewApi")
                    public void onResult(Object o) {
                        // The returned result is ignored and access is read again, so the answer
                        // reflects what the user left switched on.
                        if(Environment.isExternalStorageManager()) {
                            callback.onResult(true);
                        } else {
                            callback.onResult(false);
                        }
                    }
                };
                resultLauncher.launcher.launch(intent, null);
            } catch (Exception e2) {
                // fall back to the general all-files settings screen
                Intent intent = new Intent();
                // Reached when building or launching the app-specific intent throws; this screen
                // lists all apps instead of opening this one.
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                resultLauncher.callback = new ResultLauncher.ResultCallback() {
                    @Override
                    @SuppressLint("NewApi")
                    public void onResult(Object o) {
                        if(Environment.isExternalStorageManager()) {
                            callback.onResult(true);
                        } else {
                            callback.onResult(false);
                        }
                    }
                };
                resultLauncher.launcher.launch(intent, null);
            }
        }
    }

    /**
     * Asks the user to confirm discarding edits; the callback, which may be null, gets true for
     * discard and false for cancel, and closing the dialog any other way calls nothing.
     */
    public void showDiscardDialog(DiscardCallback discardCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // dialog message
        builder.setMessage(this.getString(ResourceIds.discard_edit));
        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (discardCallback != null) discardCallback.onResult(false);
            }
        });
        builder.setPositiveButton(getString(ResourceIds.discard), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (discardCallback != null) discardCallback.onResult(true);
            }
        });
        builder.show();
    }

    /**
     * Keeps at most one loading dialog: showing while one exists does nothing, and hiding clears
     * the reference so the next show builds a fresh dialog. Nothing happens once the activity is
     * finishing.
     */
    public void showLoading(boolean show) {
        try {
            if (isFinishing()) return;
            if (show) {
                if (loadingDialog == null) {
                    ProgressDialog2.Builder builder = new ProgressDialog2.Builder(this);
                    loadingDialog = builder.build();
                    loadingDialog.show();
                }
            } else if (loadingDialog != null) {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (WindowManager.BadTokenException e2) {
            // A window whose token is no longer valid makes show or dismiss throw; the error is
            // only logged.
            e2.printStackTrace();
        }
    }

    /**
     * Below R the path is Documents/PDF under the external storage root, e.g.
     * /storage/emulated/0/Documents/PDF; from R on it is PDF under the app's own external
     * Documents folder, or under its internal files folder when that is unavailable.
     */
    public String getPdfDirectory() {
        String path = Environment.getExternalStorageDirectory()
                .toString() + File.separator + Environment.DIRECTORY_DOCUMENTS;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            if (externalFilesDir == null) {
                externalFilesDir = getFilesDir();
            }
            path = externalFilesDir.getAbsolutePath();
        }
        File file = new File(path, "PDF");
        // The same path is returned whether or not the folder exists or could be made, so callers
        // cannot assume it exists.
        if (!file.exists() && !file.mkdirs()) {
            return file.getAbsolutePath();
        }
        return file.getAbsolutePath();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request's code is handled; the outcome is decided by
        // zzpg.hasPermissions on the requested permissions, not by grantResults.
        if (requestCode == 222) {
            if (zzpg.hasPermissions(this, permissions)) {
                if (storagePermissionCallback != null) storagePermissionCallback.onResult(true);
            } else {
                if (storagePermissionCallback != null)
                    storagePermissionCallback.onResult(false);
            }
        }
    }

    public static interface DiscardCallback {
        void onResult(boolean discard);
    }

    public static interface PermissionCallback {
        void onResult(boolean available);
    }
}
