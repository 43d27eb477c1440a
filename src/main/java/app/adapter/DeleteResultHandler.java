/*
 * Reacts to a finished file deletion on the image-selection screen: it shows a success toast,
 * loads the surviving files into the shared scan session, then opens the home screen and closes
 * the selecting activity.
 */
package app.adapter;

import android.widget.Toast;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.ui.file.SelectFileImagesActivity;
import com.solletor.scanner.ui.main.HomeActivity;

import java.util.List;

import app.dialog.DeleteFilesDialog;
import app.model.ActivityNavigator;
import app.model.ScanSessionState;
import pdf.document.camera.scanner.R;

public class DeleteResultHandler implements DeleteFilesDialog.OnFilesDeletedListener {
    public final SelectFileImagesActivity activity;

    public DeleteResultHandler(SelectFileImagesActivity selectFileImagesActivity) {
        this.activity = selectFileImagesActivity;
    }

    @Override
    public void onFilesDeleted(List<DocFile> list) {
        // Posting through runOnUiThread lets the toast show even when this callback runs off the
        // main thread.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(DeleteResultHandler.this.activity.getApplicationContext(), DeleteResultHandler.this.activity.getString(R.string.Delete_Success), Toast.LENGTH_SHORT).show();
            }
        });
        // The list passed in replaces the session's files wholesale, and the last opened file is
        // dropped.
        ScanSessionState.getInstance().lastFile = null;
        ScanSessionState.getInstance().files.clear();
        ScanSessionState.getInstance().files.addAll(list);
        ActivityNavigator.getInstance().startActivity(this.activity, HomeActivity.class);
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.top_in,R.anim.top_out);
    }
}
