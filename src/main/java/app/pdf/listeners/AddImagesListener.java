/*
 * Starts appending images once the file-name dialog returns. It shows the blocking progress
 * dialog, then runs AppendImagesTask on a new thread. The task's result goes to AddImagesHost,
 * which posts AddImageResultTask to the UI thread.
 */
package app.pdf.listeners;

import app.dialog.base.DialogParams;
import app.pdf2.AppendImagesTask;
import app.pdf2.AppendTaskHolder;

import java.util.HashMap;
import java.util.List;

public class AddImagesListener implements DialogParams.ResultListener {
    public final PdfSelectActivity activity;
    public final String name;
    public final List images;

    public AddImagesListener(PdfSelectActivity activity, String name, List images) {
        this.activity = activity;
        this.name = name;
        this.images = images;
    }

    @Override
    public void onResult(HashMap<String, Object> params) {
        Object fileName = params.get("KEY_FILE_NAME");
        PdfSelectActivity.showProgressDialog(activity);
        AppendTaskHolder task = AppendTaskHolder.INSTANCE;
        // The cast throws if the dialog stored a non-String name; a missing name is passed on as
        // null.
        new Thread(new AppendImagesTask(task, activity.getPdfDirectory(), (String) fileName, name, images, activity, new AddImagesHost(this))).start();
    }
}
