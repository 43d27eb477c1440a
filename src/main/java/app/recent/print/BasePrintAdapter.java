/*
 * Print adapter base that moves layout and write work off the calling thread onto a one-thread
 * executor, so tasks run one at a time in the order they are submitted. onLayout queues a
 * LayoutTask, and onWrite queues a WriteTask for the adapter's file. The two abstract task bases
 * only carry the arguments each callback needs. onFinish shuts the executor down, and no task can
 * be submitted after that.
 */
package app.recent.print;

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
     * Each adapter instance creates its own single worker thread.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(1);
    public Context context;

    public BasePrintAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onFinish() {
        // shutdown lets tasks already queued finish but refuses new ones.
        this.executor.shutdown();
        super.onFinish();
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
        this.executor.submit(new PdfPrintAdapter.LayoutTask(oldAttributes, newAttributes, cancellationSignal, callback, metadata));
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        // Assumes this adapter is a PdfPrintAdapter
        PdfPrintAdapter adapter = (PdfPrintAdapter) this;
        this.executor.submit(new PdfPrintAdapter.WriteTask(pageRanges, destination, cancellationSignal, callback, context, adapter.file));
    }

    /**
     * The fields are set once in the constructor and read by the subclass's run method on the
     * worker thread.
     */
    public static abstract class LayoutTaskBase implements Runnable {
        public PrintAttributes oldAttributes;
        public PrintAttributes newAttributes;
        public CancellationSignal signal;
        public LayoutResultCallback callback;
        public Bundle extras;

        public LayoutTaskBase(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal signal, LayoutResultCallback callback, Bundle extras) {
            this.oldAttributes = oldAttributes;
            this.newAttributes = newAttributes;
            this.signal = signal;
            this.callback = callback;
            this.extras = extras;
        }
    }

    /**
     * Holds the destination, cancel signal, callback and context that the write task needs.
     */
    public static abstract class WriteTaskBase implements Runnable {
        public ParcelFileDescriptor descriptor;
        public CancellationSignal signal;
        public WriteResultCallback callback;
        public Context context;

        public WriteTaskBase(PageRange[] pageRanges, ParcelFileDescriptor descriptor, CancellationSignal signal, WriteResultCallback callback, Context context) {
            this.descriptor = descriptor;
            this.signal = signal;
            this.callback = callback;
            this.context = context;
        }
    }
}
