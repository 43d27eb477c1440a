/*
 * Shows PDF conversion progress in a progress dialog. On success it closes the dialog and passes
 * the result message, with the activity, to AppUtils.emailPdf. A failure only closes the dialog;
 * the error message is ignored.
 */
package app.model;

import android.app.Activity;

import app.dialog.ProgressDialog2;
import app.pdf.listener.PdfConversionListener;
import app.text.format.StringFormatUtils;

import java.util.ArrayList;

public final class ActivityExportCallback implements PdfConversionListener {

    public final ProgressDialog2 task;
    public final int total;
    public final Activity activity;

    public ActivityExportCallback(ProgressDialog2 task, int total, Activity activity) {
        this.task = task;
        this.total = total;
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorMsg) {
        task.cancel();
    }

    @Override
    public void onPageDone(int page) {
        // total is appended after the builder made from page and the "/" separator, so the dialog
        // shows progress such as page over total.
        final StringBuilder builder = StringFormatUtils.newBuilderIntString(page, "/");
        builder.append(total);
        task.updateMessage(builder.toString());
    }

    @Override
    public void onSuccess(ArrayList<String> list, String msg) {
        task.cancel();
        b.z.AppUtils.emailPdf(activity, msg);
    }
}
