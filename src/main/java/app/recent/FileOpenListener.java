/*
 * Click handler for one recent-file row. It picks a viewer from the file's extension and starts it
 * from the adapter's activity, passing the absolute path.
 */
package app.recent;

import android.content.Intent;
import android.view.View;

import com.solletor.scanner.pdfviewer.activity.PDFActivity;
import com.oxygen.office.officereader.AppActivity;

import java.io.File;

public class FileOpenListener implements View.OnClickListener {
    public final RecentFilesAdapter adapter;
    public final File file;

    public FileOpenListener(RecentFilesAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        // The test is case-sensitive and looks only at the end of the path, so "a.pdf" opens in
        // the PDF viewer while "A.PDF" or "a.pdf.txt" goes to the office reader.
        if (this.file.getAbsolutePath().endsWith(".pdf")) {
            PDFActivity.openPdf(this.adapter.activity, this.file.getAbsolutePath());
            return;
        }
        // Other documents are opened by the office reader
        Intent intent = new Intent();
        intent.setClass(this.adapter.activity, AppActivity.class);
        intent.putExtra("filePath", this.file.getAbsolutePath());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.adapter.activity.startActivity(intent);
    }
}
