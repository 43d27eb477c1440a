/*
 * Hands each print layout and write request to a background thread instead of doing the work
 * inside the framework callback. onLayout and onWrite wrap their arguments in task objects from
 * FilePrintAdapter and submit them to one shared single-thread executor, so requests run one at a
 * time in the order they arrive. onFinish shuts that executor down.
 */
package app.print;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BasePrintAdapter extends PrintDocumentAdapter {

    /**
     * Holds the arguments of one onLayout call, so a subclass's run can finish the layout on the
     * executor thread. The constructor sets the public fields once.
     */
    public static abstract class BaseLayoutTask implements Runnable {

        public PrintAttributes oldAttributes;
        public PrintAttributes newAttributes;
        public CancellationSignal signal;
        public LayoutResultCallback callback;
        public Bundle extras;

        public BaseLayoutTask(PrintAttributes oldAttributes,
                       PrintAttributes newAttributes,
                       CancellationSignal signal,
                       LayoutResultCallback callback,
                       Bundle extras) {
            this.oldAttributes = oldAttributes;
            this.newAttributes = newAttributes;
            this.signal = signal;
            this.callback = callback;
            this.extras = extras;
        }
    }

    /**
     * Holds the arguments of one onWrite call for a subclass's run on the executor thread. The
     * Context is kept so the task can reach a content resolver.
     */
    public static abstract class WriteTask implements Runnable {

        public ParcelFileDescriptor descriptor;
        public CancellationSignal signal;
        public WriteResultCallback callback;
        public Context context;

        public WriteTask(PageRange[] pageRanges,
                                    ParcelFileDescriptor descriptor,
                                    CancellationSignal signal,
                                    WriteResultCallback callback,
                                    Context ctx) {
            this.descriptor = descriptor;
            this.signal = signal;
            this.callback = callback;
            this.context = ctx;
        }
    }

    public BasePrintAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes,
                         PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal,
                         LayoutResultCallback callback,
                         Bundle metadata) {

        // Returns at once; the task reports through callback from the executor thread.
        this.executor.submit(new FilePrintAdapter.LayoutTask(oldAttributes, newAttributes, cancellationSignal, callback, metadata));
    }

    @Override
    public void onWrite(PageRange[] pageRanges,
                        ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        // The file comes from this adapter's FilePrintAdapter field, read through the cast.
        this.executor.submit(new FilePrintAdapter.FileWriteTask(pageRanges, destination, cancellationSignal, callback, context, ((FilePrintAdapter)this).file));
    }

    @Override
    public void onFinish() {
        // shutdown lets tasks already queued finish, but any later submit throws
        // RejectedExecutionException.
        executor.shutdown();
        super.onFinish();
    }

    public Context context;
    /**
     * One thread, so layout and write tasks never overlap and run in submit order.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(1);
}
