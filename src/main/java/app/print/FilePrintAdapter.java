/*
 * Prints an existing file by copying its bytes unchanged into the output descriptor the print
 * framework supplies. The adapter keeps the source file. For each request, BasePrintAdapter
 * creates a LayoutTask or a FileWriteTask given this file, and runs it on its background thread.
 * Layout reports a document of unknown page count. Writing streams the file in chunks, checks the
 * cancellation signal between chunks, and then reports that it was cancelled, finished or failed.
 */
package app.print;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FilePrintAdapter extends BasePrintAdapter {

    /**
     * Layout needs no measuring, because the file is passed through as is; only cancellation and
     * the attribute comparison decide the reply.
     */
    public static class LayoutTask extends BasePrintAdapter.BaseLayoutTask {
        @Override
        public void run() {
            if (this.signal.isCanceled()) {
                this.callback.onLayoutCancelled();
            } else {
                // The document name given to the builder is a fixed literal.
                PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder("CHANGE ME PLEASE");
                // The page count is left unknown because the file is never parsed.
                PrintDocumentInfo pdi = builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build();
                // The second argument is true when the attributes changed. If oldAttributes is
                // null, equals returns false, so that also counts as changed.
                this.callback.onLayoutFinished(pdi, !newAttributes.equals(oldAttributes));
            }
        }

        public LayoutTask(PrintAttributes oldAttributes,
                   PrintAttributes newAttributes,
                   CancellationSignal signal,
                   LayoutResultCallback callback,
                   Bundle extras) {
            super(oldAttributes, newAttributes, signal, callback, extras);
        }
    }

    /**
     * Copies the file into the print descriptor on the executor thread. pageRanges is passed up,
     * but the copy always covers the whole file.
     */
    public static class FileWriteTask extends WriteTask {
        public File file;

        public FileWriteTask(PageRange[] pageRanges,
                                    ParcelFileDescriptor descriptor,
                                    CancellationSignal signal,
                                    WriteResultCallback callback,
                                    Context ctx,
                                    File file) {
            super(pageRanges, descriptor, signal, callback, ctx);
            this.file = file;
        }

        @Override
        public void run() {
            InputStream input = null;
            FileOutputStream output = null;

            try {
                // Opened through the content resolver with a file Uri built from the stored File.
                input = this.context.getContentResolver().openInputStream(Uri.fromFile(file));
                output = new FileOutputStream(this.descriptor.getFileDescriptor());
                byte[] buf = new byte[16384];
                int bytesRead;

                // read returns -1 at end of file and ends the loop. Cancellation is checked after
                // each read, so a cancel stops the copy before the next 16 KiB chunk is written.
                while (((bytesRead = input.read(buf)) >= 0) && (!this.signal.isCanceled())) {
                    output.write(buf, 0, bytesRead);
                }

                // Cancellation is checked again, so a cancel that arrives with the last read still
                // reports cancelled. Success always reports ALL_PAGES.
                if (signal.isCanceled())
                    this.callback.onWriteCancelled();
                else
                    this.callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (Exception e) {
                // Any exception, including a missing file, becomes onWriteFailed. The message may
                // be null.
                callback.onWriteFailed(e.getMessage());
                Log.e(FileWriteTask.class.getSimpleName(), "Exception: printing PDF", e);
            } finally {
                try {
                    if (input != null)
                        input.close();

                    if (output != null)
                        output.close();
                } catch (IOException e) {
                    Log.e(FileWriteTask.class.getSimpleName(), "Exception: cleaning up from printing PDF", e);
                }
            }
        }
    }

    /**
     * The file is stored so that the base onWrite can pass it to each FileWriteTask.
     */
    public FilePrintAdapter(Context ctx, File file) {
        super(ctx);
        this.file = file;
    }

    /**
     * These three overrides only delegate to the base class, adding no behaviour.
     */
    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onWrite(PageRange[] pageRanges,
                        ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        super.onWrite(pageRanges, destination, cancellationSignal, callback);
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes,
                         PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal,
                         LayoutResultCallback callback,
                         Bundle metadata) {
        super.onLayout(oldAttributes, newAttributes, cancellationSignal, callback, metadata);
    }

    public File file;
}
