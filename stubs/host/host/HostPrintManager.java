// Stand-in for the print spooler behind PrintManager, which the host lacks: as a spooler does, a print
// lays the document out with the job's attributes (A4, 300 dpi, no margins when none are given) and
// has it written, here into <cache>/print/<job name>.pdf; then the adapter is finished.
package host;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;

@Implements(PrintManager.class)
public class HostPrintManager {
    /** The file a print job of that name is written to. */
    public static File output(String jobName) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "print/" + jobName + ".pdf");
    }

    @Implementation
    protected PrintJob print(String jobName, PrintDocumentAdapter adapter, PrintAttributes attributes) {
        PrintAttributes job = attributes != null ? attributes : new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("spooler", "spooler", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR).build();
        Handler main = new Handler(Looper.getMainLooper());
        adapter.onStart();
        adapter.onLayout(null, job, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                main.post(() -> write(jobName, adapter, main));
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                main.post(adapter::onFinish);
            }

            @Override
            public void onLayoutCancelled() {
                main.post(adapter::onFinish);
            }
        }, new Bundle());
        return null;
    }

    private static void write(String jobName, PrintDocumentAdapter adapter, Handler main) {
        File file = output(jobName);
        file.getParentFile().mkdirs();
        ParcelFileDescriptor out;
        try {
            out = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE
                    | ParcelFileDescriptor.MODE_READ_WRITE);
        } catch (IOException e) {
            adapter.onFinish();
            return;
        }
        Runnable finish = () -> {
            try {
                out.close();
            } catch (IOException e) {
                // The adapter closed it already.
            }
            adapter.onFinish();
        };
        adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, out, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
            @Override
            public void onWriteFinished(PageRange[] pages) {
                main.post(finish);
            }

            @Override
            public void onWriteFailed(CharSequence error) {
                main.post(finish);
            }

            @Override
            public void onWriteCancelled() {
                main.post(finish);
            }
        });
    }
}
