/*
 * Shows PDF conversion progress in a progress dialog. On success it closes the dialog and passes a
 * non-empty result message, with the activity, to AppUtils.sharePdf. A failure, or a success with
 * a null or empty message, only closes the dialog.
 */
package app.model;

import android.app.Activity;
import android.text.TextUtils;

import app.dialog.ProgressDialog2;
import app.pdf.listener.PdfConversionListener;
import app.text.format.StringFormatUtils;

import java.util.ArrayList;

public final class ShareResultCallback implements PdfConversionListener {

    public final ProgressDialog2 task;
    public final int total;
    public final Activity activity;

    public ShareResultCallback(ProgressDialog2 task, int total, Activity activity) {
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
        // The current page is shown against the total, joined by "/".
        final StringBuilder builder = StringFormatUtils.newBuilderIntString(page, "/");
        builder.append(total);
        task.updateMessage(builder.toString());
    }

    @Override
    public void onSuccess(ArrayList<String> list, String msg) {
        task.cancel();
        // TextUtils.isEmpty is true for both null and an empty string, so neither reaches
        // sharePdf.
        if (!TextUtils.isEmpty(msg)) {
            b.z.AppUtils.sharePdf(activity, msg);
        }
    }

}
