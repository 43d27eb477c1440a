/*
 * Shows PDF conversion progress in a progress dialog. On success it closes the dialog and sends
 * the handler a message with what 1002 and the result string as obj, so the result is handled on
 * the handler's thread. A failure only closes the dialog.
 */
package app.model;

import android.os.Handler;
import android.os.Message;

import app.dialog.ProgressDialog2;
import app.pdf.listener.PdfConversionListener;
import app.text.format.StringFormatUtils;

import java.util.ArrayList;

public final class HandlerExportCallback implements PdfConversionListener {

    public final ProgressDialog2 task;
    public final int total;
    public final Handler handler;

    public HandlerExportCallback(ProgressDialog2 task, int total, Handler handler) {
        this.task = task;
        this.total = total;
        this.handler = handler;
    }

    @Override
    public void onFailure(String errorMsg) {
        task.cancel();
    }

    @Override
    public void onPageDone(int page) {
        // The page is shown against the total, joined by "/".
        final StringBuilder builder = StringFormatUtils.newBuilderIntString(page, "/");
        builder.append(total);
        task.updateMessage(builder.toString());
    }

    @Override
    public void onSuccess(ArrayList list, String msg) {
        task.cancel();
        // obtainMessage takes a pooled Message bound to this handler; sendToTarget queues it
        // there.
        Message msgobj = handler.obtainMessage(1002, msg);
        msgobj.sendToTarget();
    }

}
