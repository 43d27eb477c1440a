/*
 * Prints an existing PDF by copying its bytes unchanged to the destination given by the print
 * framework, with no rendering or page selection. The overrides only forward to the base adapter,
 * which queues a LayoutTask and then a WriteTask on its single worker thread. The layout reports a
 * document whose page count is unknown. The write streams the whole file and reports all pages
 * written. Each task ends by calling its callback as cancelled, finished or failed.
 */
package app.recent.print;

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

public class PdfPrintAdapter extends BasePrintAdapter {
    public File file;

    public PdfPrintAdapter(Context context, File file) {
        super(context);
        this.file = file;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
        super.onLayout(oldAttributes, newAttributes, cancellationSignal, callback, metadata);
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        super.onWrite(pageRanges, destination, cancellationSignal, callback);
    }

    public static class WriteTask extends BasePrintAdapter.WriteTaskBase {
        public File file;

        public WriteTask(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback, Context context, File file) {
            super(pageRanges, destination, cancellationSignal, callback, context);
            this.file = file;
        }

        @Override
        public void run() {
            InputStream in = null;
            FileOutputStream out = null;
            try {
                in = context.getContentResolver().openInputStream(Uri.fromFile(file));
                out = new FileOutputStream(descriptor.getFileDescriptor());
                // Copies in 16 KB chunks. A 40960-byte file might take reads of 16384, 16384 and
                // 8192 bytes before read returns -1.
                byte[] buf = new byte[16384];
                int size;
                // The cancel signal is checked after each read and before that chunk is written,
                // so a cancel stops the copy partway through.
                while ((size = in.read(buf)) >= 0 && !signal.isCanceled()) {
                    out.write(buf, 0, size);
                }

                // Checked again because the loop also ends on end of file, and a cancel that
                // arrives after the last chunk must still be reported as cancelled.
                if (signal.isCanceled()) {
                    callback.onWriteCancelled();
                } else {
                    // ALL_PAGES is reported because the whole file is copied whatever ranges were
                    // asked for.
                    callback.onWriteFinished(new PageRange[] {PageRange.ALL_PAGES});
                }
            } catch (Exception e) {
                callback.onWriteFailed(e.getMessage());
                Log.e(PdfPrintAdapter.WriteTask.class.getSimpleName(),  "Exception: printing PDF", e);
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    Log.e(PdfPrintAdapter.WriteTask.class.getSimpleName(),  "Exception: cleaning up from printing PDF", e);
                }
            }
        }
    }

    public static class LayoutTask extends BasePrintAdapter.LayoutTaskBase {
        public LayoutTask(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
            super(oldAttributes, newAttributes, cancellationSignal, callback, metadata);
        }

        @Override
        public void run() {
            // If the layout is cancelled before this task runs, it reports cancelled and builds no
            // document info.
            if (signal.isCanceled()) {
                callback.onLayoutCancelled();
            } else {
                PrintDocumentInfo.Builder printDocumentInfo = new PrintDocumentInfo.Builder("CHANGE ME PLEASE");
                // The page count is reported as unknown because the file is never parsed here.
                printDocumentInfo.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build();
                // The layout counts as changed only when the attributes differ
                callback.onLayoutFinished(printDocumentInfo.build(), !newAttributes.equals(oldAttributes));
            }
        }
    }
}
