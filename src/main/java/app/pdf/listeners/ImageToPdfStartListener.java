/*
 * Runs the image-to-PDF conversion after the name-and-password dialog returns. It replaces any
 * visible progress dialog with a non-cancelable one and starts ImageToPdfTask on a new thread. The
 * task's callback is moved to the UI thread, where the dialog is closed. If a path came back, it
 * is returned as an OK result and the activity finishes.
 */
package app.pdf.listeners;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;

import app.dialog.base.DialogParams;
import app.pdf2.ImageToPdfTask;
import app.pdf2.ImageToPdfTaskHolder;
import com.melrorio.sdk.activity.ImageToPdfActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageToPdfStartListener implements DialogParams.ResultListener {
    public final ImageToPdfActivity activity;
    public final ArrayList<String> files;

    public ImageToPdfStartListener(ImageToPdfActivity activity, ArrayList<String> files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void onResult(HashMap<String, Object> params) {
        Object name = params.get("KEY_FILE_NAME");
        Object password = params.get("KEY_PASSWORD");

        ImageToPdfActivity act = activity;
        ProgressDialog dialog = act.progressDialog;
        // The old dialog is dismissed so it is not left on screen when the field is replaced.
        if (dialog != null && dialog.isShowing()) {
            act.progressDialog.dismiss();
        }
        act.progressDialog = new ProgressDialog(act);
        act.progressDialog.setMessage("Processing...");
        // Not cancelable, so the user can't back out while the task runs.
        act.progressDialog.setCancelable(false);
        act.progressDialog.show();

        ImageToPdfTaskHolder task = ImageToPdfTaskHolder.INSTANCE;
        new Thread(new ImageToPdfTask(task, files, (String) name, (String) password, activity.getPdfDirectory(), activity, new ImageToPdfTaskHolder.ImageToPdfCallback() {
            @Override
            public void onResult(String path) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialog progress = activity.progressDialog;
                        if (progress != null && progress.isShowing()) {
                            activity.progressDialog.dismiss();
                        }
                        // Set to null so later checks see no dialog.
                        activity.progressDialog = null;
                        // On an empty or null path, the activity stays open and no message is
                        // shown.
                        if (!TextUtils.isEmpty(path)) {
                            Intent data = new Intent();
                            data.putExtra("file path", path);
                            activity.setResult(Activity.RESULT_OK, data);
                            activity.finish();
                        }
                    }
                });
            }
        })).start();
    }
}
