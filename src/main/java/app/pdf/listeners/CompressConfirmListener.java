/*
 * Starts PDF compression once the compress dialog returns a file name. It first replaces any
 * visible progress dialog on the activity with a fresh, non-cancelable one, then runs a
 * CompressPdfTask on a new background thread. The task reports through a callback that posts
 * CompressResultRunnable to the UI thread with the output path. The activity's progressDialog2
 * field is state shared by this class and that runnable, which dismisses the dialog when the work
 * ends.
 */
package app.pdf.listeners;

import android.app.ProgressDialog;

import app.dialog.base.DialogParams;
import app.pdf2.CompressPdfTask;
import app.pdf2.CompressTaskHolder;

import com.melrorio.sdk.activity.CompressActivity;

import java.util.HashMap;

public class CompressConfirmListener implements DialogParams.ResultListener {

    public final CompressActivity activity;
    public final int quality;
    public final String name;

    public CompressConfirmListener(CompressActivity activity,
                                   int quality,
                                   String name) {
        this.activity = activity;
        this.quality = quality;
        this.name = name;
    }

    @Override
    public void onResult(HashMap<String, Object> bundle) {
        // The dialog supplies the output name under KEY_FILE_NAME; it is cast to String below, so
        // a value of any other type would throw ClassCastException.
        Object fileName = bundle.get("KEY_FILE_NAME");
        ResultHolder holder = new ResultHolder(this);

        // Dismissing before overwriting the field keeps an older dialog from staying on screen
        // with no reference left to close it.
        if (activity.progressDialog2 != null && activity.progressDialog2.isShowing()) {
            activity.progressDialog2.dismiss();
        }

        activity.progressDialog2 = new ProgressDialog(activity);
        activity.progressDialog2.setMessage("Processing...");
        activity.progressDialog2.setCancelable(false);
        activity.progressDialog2.show();

        CompressPdfTask task = new CompressPdfTask(
                CompressTaskHolder.instance,
                activity.getPdfDirectory(),
                (String) fileName,
                name,
                quality,
                activity,
                new CompressTaskHolder.CompressCallback() {
                    @Override
                    public void onResult(final String path) {
                        activity.runOnUiThread(new CompressResultRunnable(holder, path));
                    }
                }
        );

        // The task runs off the UI thread, so onResult returns at once and the outcome arrives
        // only through the callback.
        new Thread(task).start();
    }

    /**
     * Gives the result runnable access to this listener.
     */
    protected static class ResultHolder {

        public final CompressConfirmListener outer;

        public ResultHolder(CompressConfirmListener outer) {
            this.outer = outer;
        }
    }
}
