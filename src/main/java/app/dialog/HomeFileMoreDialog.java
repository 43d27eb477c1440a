/*
 * Bottom sheet of actions for one DocFile on the home screen: copy, move, delete, share, email and
 * rename. The constructor inflates the sheet, wires the six rows to onClick and stretches the
 * window across the full screen width at the bottom. Callers set file and listener before a tap.
 * Each action casts listener to HomeFileFragment and works through that fragment's fields,
 * activity and handler. Copy and move store the file in ScanSessionState and start another
 * activity for a result, while delete, share, email and rename each open a further dialog. Any
 * handled row then closes this sheet.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.Gravity;

import androidx.fragment.app.Fragment;

import app.adapter.EmptyFileCallback;
import app.adapter.HomeFileFragment;
import app.model.ActivityNavigator;
import app.model.ScanSessionState;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.ui.file.copy.FileCopyToHomeActivity;
import com.solletor.scanner.ui.file.move.FileMoveToHomeActivity;

import java.util.ArrayList;

import pdf.document.camera.scanner.R;

public class HomeFileMoreDialog implements View.OnClickListener {
    public Context context;
    public Dialog dialog;
    /**
     * The file that every action works on; it must be set before a row is tapped.
     */
    public DocFile file;
    public LinearLayout deleteItem;
    public LinearLayout emailItem;
    /**
     * Declares no methods. Every action casts it to HomeFileFragment, so any other implementation
     * throws ClassCastException on a tap. When it is null, each row only closes the sheet.
     */
    public HomeFileMoreListener listener;
    public LinearLayout moveItem;
    public TextView nameText;
    public LinearLayout copyItem;
    public LinearLayout renameItem;
    public LinearLayout shareItem;
    public View view;

    public interface HomeFileMoreListener {
    }

    public HomeFileMoreDialog(Context context) {
        this.context = context;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        if (this.dialog != null) {
            this.dialog.dismiss();
        } else {
            this.view = LayoutInflater.from(this.context).inflate(R.layout.dialog_home_file_more, null);
            this.nameText = (TextView) this.view.findViewById(R.id.name);
            this.deleteItem = (LinearLayout) this.view.findViewById(R.id.delete);
            this.shareItem = (LinearLayout) this.view.findViewById(R.id.share);
            this.emailItem = (LinearLayout) this.view.findViewById(R.id.email);
            this.renameItem = (LinearLayout) this.view.findViewById(R.id.rename);
            this.copyItem = (LinearLayout) this.view.findViewById(R.id.copy);
            this.moveItem = (LinearLayout) this.view.findViewById(R.id.move);
            this.deleteItem.setOnClickListener(this);
            this.shareItem.setOnClickListener(this);
            this.emailItem.setOnClickListener(this);
            this.renameItem.setOnClickListener(this);
            this.copyItem.setOnClickListener(this);
            this.moveItem.setOnClickListener(this);
            this.dialog = new Dialog(this.context, R.style.bottom_dialog);
            this.dialog.setContentView(this.view);
            // Gravity.BOTTOM together with a width equal to the screen width makes the dialog span
            // the screen along its bottom edge.
            this.dialog.getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = this.dialog.getWindow().getAttributes();
            params.width = this.context.getResources().getDisplayMetrics().widthPixels;
            this.dialog.getWindow().setAttributes(params);
        }
        this.dialog.getWindow().setWindowAnimations(R.style.bottom_dialog_ani);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.copy:
                if (this.listener != null) {
                    DocFile file = this.file;
                    Fragment fragment = (HomeFileFragment) this.listener;
                    // The file is handed over through the shared ScanSessionState field, which is
                    // set before startForResult launches the copy screen with request code 1.
                    ScanSessionState.getInstance().currentFolder = file;
                    ActivityNavigator.getInstance().startForResult(fragment, FileCopyToHomeActivity.class, 1);
                    // The slide-in transition is applied only while the fragment is still attached
                    // to an activity.
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                    }
                    break;
                }
                break;
            case R.id.delete:
                if (this.listener != null) {
                    DocFile file = this.file;
                    HomeFileFragment fragment = (HomeFileFragment) this.listener;
                    // Any earlier delete dialog held by the fragment is closed and dropped so that
                    // only one exists; the new one reports back to the fragment.
                    DeleteFilesDialog deleteDialog = fragment.deleteFilesDialog;
                    if (deleteDialog != null) {
                        if (deleteDialog.isDialogShowing()) {
                            fragment.deleteFilesDialog.dismissDialog();
                        }
                        fragment.deleteFilesDialog = null;
                    }
                    fragment.deleteFilesDialog = new DeleteFilesDialog(fragment.getActivity());
                    fragment.deleteFilesDialog.listener = fragment;
                    // Wraps the single file in a one-item list, the form showFiles takes.
                    ArrayList<DocFile> files = new ArrayList<>();
                    files.add(file);
                    fragment.deleteFilesDialog.showFiles(files);
                    break;
                }
                break;
            case R.id.email:
                if (this.listener != null) {
                    DocFile file = this.file;
                    HomeFileFragment fragment = (HomeFileFragment) this.listener;
                    FileEmailDialog emailDialog = fragment.emailDialog;
                    if (emailDialog != null) {
                        if (emailDialog.isDialogShowing()) {
                            fragment.emailDialog.cancel();
                        }
                        fragment.emailDialog = null;
                    }
                    // Same replace-then-create pattern as delete: the fragment keeps only the
                    // newest email dialog.
                    FileEmailDialog newEmailDialog = new FileEmailDialog(fragment.getActivity());
                    fragment.emailDialog = newEmailDialog;
                    newEmailDialog.listener = fragment;
                    Dialog emailWindow = newEmailDialog.dialog;
                    if (emailWindow != null) {
                        // file is assigned after show(), and only when the inner Dialog exists.
                        emailWindow.show();
                        newEmailDialog.file = file;
                    }
                    break;
                }
                break;
            case R.id.move:
                if (this.listener != null) {
                    DocFile file = this.file;
                    Fragment fragment = (HomeFileFragment) this.listener;
                    ScanSessionState.getInstance().currentFolder = file;
                    // Same handover as copy, using the move screen and request code 1.
                    ActivityNavigator.getInstance().startForResult(fragment, FileMoveToHomeActivity.class, 1);
                    fragment.getActivity().overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                    break;
                }
                break;
            case R.id.rename:
                if (this.listener != null) {
                    DocFile file = this.file;
                    HomeFileFragment fragment = (HomeFileFragment) this.listener;
                    // A new RenameFileDialog is built on each tap and not stored on the fragment;
                    // its initialText is set to the current file name before open().
                    RenameFileDialog renameDialog = new RenameFileDialog(fragment.getActivity(), R.style.edit_dialog, new EmptyFileCallback(fragment));
                    renameDialog.initialText = file.getFileName();
                    renameDialog.listener = fragment;
                    renameDialog.open(file, fragment.getHandler());
                    break;
                }
                break;
            case R.id.share:
                if (this.listener != null) {
                    DocFile file = this.file;
                    HomeFileFragment fragment = (HomeFileFragment) this.listener;
                    ShareDialog shareDialog = fragment.shareDialog;
                    if (shareDialog != null) {
                        if (shareDialog.isDialogShowing()) {
                            fragment.shareDialog.cancel();
                        }
                        fragment.shareDialog = null;
                    }
                    // Share follows the email pattern: cancel and drop any previous share dialog,
                    // then create and show a new one bound to this file.
                    ShareDialog newShareDialog = new ShareDialog(fragment.getActivity());
                    fragment.shareDialog = newShareDialog;
                    newShareDialog.listener = fragment;
                    Dialog shareWindow = newShareDialog.dialog;
                    if (shareWindow != null) {
                        shareWindow.show();
                        newShareDialog.file = file;
                    }
                    break;
                }
                break;
            default:
                // Clicks from any other view return without closing the sheet.
                return;
        }
        // Reached for all six rows, whether or not a listener is set.
        dismissDialog();
    }

    public void dismissDialog() {
        // No dismiss or cancel listener is set on this sheet, so dismiss() only closes the window.
        if (this.dialog != null) this.dialog.dismiss();
    }
}
