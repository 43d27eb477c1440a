/*
 * Starts the merge after the name-and-password dialog. A blocking progress dialog is shown, then
 * MergePdfTask runs on a new thread with the chosen list. It reports through MergeStartHost, which
 * posts MergeResultTask to the UI thread.
 */
package app.pdf.listeners;

import app.dialog.base.DialogParams;
import app.pdf2.MergePdfTask;
import app.pdf2.MergeTaskHolder;

import java.util.HashMap;
import java.util.List;

public class MergeStartListener implements DialogParams.ResultListener {
    public final PdfSelectActivity activity;
    public final List images;

    public MergeStartListener(PdfSelectActivity activity, List images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public void onResult(HashMap<String, Object> params) {
        Object fileName = params.get("KEY_FILE_NAME");
        Object password = params.get("KEY_PASSWORD");
        PdfSelectActivity.showProgressDialog(activity);
        MergeTaskHolder task = MergeTaskHolder.INSTANCE;
        // A missing name or password is passed on as null.
        new Thread(new MergePdfTask(task, activity.getPdfDirectory(), (String) fileName, (String) password, images, activity, new MergeStartHost(this))).start();
    }
}
