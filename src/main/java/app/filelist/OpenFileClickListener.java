/*
 * Click handler for a file row that, when the adapter has an open listener, either opens the file
 * in AppActivity or sends non-subscribers to the premium screen after a few opens.
 */
package app.filelist;

import android.content.Intent;
import android.view.View;

import com.solletor.scanner.officeviewer.FileListActivity;
import com.solletor.scanner.premium.VIPActivity;
import com.oxygen.office.officereader.AppActivity;

import app.billing.SubscriptionManager;
import app.pdf.model.FileItem;

public class OpenFileClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final FileItem item;

    public OpenFileClickListener(FileListAdapter adapter, FileItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        FileListAdapter.OpenListener openListener = adapter.openListener;
        if (openListener != null) {
            FileItem item = this.item;
            FileOpenListener fileOpenListener = (FileOpenListener) openListener;
            // Non-subscribers may open only a few files before the premium screen
            if (!SubscriptionManager.instance.isSubscribed()
                    && FileListActivity.listCount > 2) {
                // listCount is static, so it counts opens across every FileListActivity: without a
                // subscription, opens at counts 0, 1 and 2 go through and raise it to 3, and the
                // fourth tap lands here.
                VIPActivity.start(fileOpenListener.activity);
            } else {
                FileListActivity.listCount++;
                Intent intent = new Intent();
                intent.setClass(fileOpenListener.activity, AppActivity.class);
                intent.putExtra("filePath", item.filePath);
                // The viewer receives the path in the "filePath" extra and is launched with
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fileOpenListener.activity.startActivity(intent);
            }
        }
    }
}
