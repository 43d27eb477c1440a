/*
 * Bottom menu of file actions shown from a folder list: delete, rename, copy, move, share and
 * email. The constructor builds a full-width bottom dialog and routes each row's tap to onClick.
 * onClick casts listener to FileFolderFragment and opens the matching follow-up dialog or screen
 * through it. Follow-up dialogs are stored on the fragment, each replacing any earlier one of the
 * same kind, while copy and move pass the file through the shared ScanSessionState. Every handled
 * tap ends by dismissing this menu.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.ui.file.move.FolderFileMAndCHomeActivity;

import app.adapter.FileFolderFragment;
import app.model.ActivityNavigator;
import app.model.ScanSessionState;
import app.text.format.StringFormatUtils;
import pdf.document.camera.scanner.R;

/**
 * Bottom "more" menu for a file in a folder list. listener must be a FileFolderFragment, because
 * each action casts it and uses its folder, its handler and fragment.getActivity().
 */
public class FileMoreDialog implements View.OnClickListener{
    public Context context;
    public DocFile file;
    public View contentView;

    public Dialog dialog;
    public TextView nameText;
    public LinearLayout deleteButton;
    public LinearLayout shareButton;
    public LinearLayout emailButton;
    public LinearLayout renameButton;
    public LinearLayout moveButton;
    public LinearLayout copyButton;
    public FileMoreListener listener;

    public FileMoreDialog(Context context){
        this.context = context;

        int width = context.getResources().getDisplayMetrics().widthPixels;

        // dialog is null in a newly built object, so this always takes the else branch and builds
        // the view.
        if (dialog != null ){
            dialog.dismiss();
        } else{
            //init ui
            contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_home_file_more,null);
            nameText = contentView.findViewById(R.id.name);
            deleteButton = contentView.findViewById(R.id.delete);
            shareButton = contentView.findViewById(R.id.share);
            emailButton = contentView.findViewById(R.id.email);
            renameButton = contentView.findViewById(R.id.rename);
            copyButton = contentView.findViewById(R.id.copy);
            moveButton = contentView.findViewById(R.id.move);

            //set event
            deleteButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            emailButton.setOnClickListener(this);
            renameButton.setOnClickListener(this);
            copyButton.setOnClickListener(this);
            moveButton.setOnClickListener(this);

            // The dialog uses the bottom_dialog style and is pinned to the bottom at full display
            // width.
            dialog = new Dialog(context,R.style.bottom_dialog);
            dialog.setContentView(contentView);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            dialogWindow.setAttributes(lp);
        }
        dialog.getWindow().setWindowAnimations(R.style.bottom_dialog_ani);
    }

    @Override
    public void onClick(View v) {
        // Every action below runs only when listener is set; a tap with no listener still reaches
        // dismiss() at the end.
        switch(v.getId()){
            case R.id.delete:{
                if (listener != null){
                    DocFile docFile = this.file;
                    FileFolderFragment fragment = (FileFolderFragment) listener;
                    // An earlier delete dialog kept on the fragment is cancelled if still showing
                    // and then dropped, so at most one is referenced at a time.
                    DeleteNestedFileDialog oldDeleteDialog = fragment.deleteDialog;
                    if (oldDeleteDialog != null) {
                        Dialog shownDialog = oldDeleteDialog.dialog;
                        if (shownDialog != null ? shownDialog.isShowing() : false) {
                            fragment.deleteDialog.cancelDialog();
                        }
                        fragment.deleteDialog = null;
                    }
                    DeleteNestedFileDialog deleteDialog = new DeleteNestedFileDialog(fragment.getActivity());
                    fragment.deleteDialog = deleteDialog;
                    deleteDialog.listener = fragment;
                    // The confirmation gets both the containing folder and the file, with the
                    // fragment as its listener.
                    deleteDialog.nestedFile = fragment.currentFolder;
                    deleteDialog.file = docFile;
                    Dialog confirmDialog = deleteDialog.dialog;
                    // Shown only if the new DeleteNestedFileDialog has built its dialog.
                    if (confirmDialog != null) {
                        confirmDialog.show();
                    }
                }
                break;
            }
            case R.id.rename:{
                if (listener != null){
                    DocFile docFile = this.file;
                    FileFolderFragment fragment = (FileFolderFragment) listener;
                    // A new rename dialog is made each time, prefilled with the current file name
                    // and given the folder, the file and the fragment's handler.
                    RenameInFolderDialog renameDialog = new RenameInFolderDialog(fragment.getActivity(), R.style.edit_dialog);
                    renameDialog.initialText = docFile.getFileName();
                    renameDialog.listener = fragment;
                    renameDialog.open(fragment.currentFolder, docFile, fragment.getHandler());
                }
                break;
            }
            case R.id.copy:{
                if (listener != null){
                    DocFile docFile = this.file;
                    FileFolderFragment fragment = (FileFolderFragment) listener;
                    Intent intent = new Intent();
                    // Only the operation name goes in the intent; the file itself is handed over
                    // by storing it in the shared ScanSessionState.pendingFolder before the screen
                    // starts.
                    intent.putExtra("operation", "copy");
                    ScanSessionState.getInstance().pendingFolder = docFile;
                    ActivityNavigator.getInstance().start(fragment.getActivity(), FolderFileMAndCHomeActivity.class, intent);
                }
                break;
            }
            case R.id.move:{
                if (listener != null){
                    DocFile docFile = this.file;
                    FileFolderFragment fragment = (FileFolderFragment) listener;
                    Intent intent = new Intent();
                    // Same path as copy with operation set to move; the log line only records the
                    // file's folder id beside the current folder's id.
                    intent.putExtra("operation", "move");
                    // fragment.currentFolder must be non-null here, because its id is read for the log
                    // line.
                    Log.e("check_id",
                            StringFormatUtils.newBuilder("file_folder_id:").append(docFile.getFolderId()).append(",folder_id:")
                            .append(fragment.currentFolder.getFolderId()).toString());
                    ScanSessionState.getInstance().pendingFolder = docFile;
                    ActivityNavigator.getInstance().start(fragment.getActivity(), FolderFileMAndCHomeActivity.class, intent);
                }
                break;
            }
            case R.id.share:{
                if (listener != null){
                    DocFile docFile = this.file;
                    FileFolderFragment fragment = (FileFolderFragment) listener;
                    // Any earlier share dialog on the fragment is cancelled if showing and dropped
                    // before a new one replaces it.
                    ShareDialog oldShareDialog = fragment.shareDialog;
                    if (oldShareDialog != null) {
                        if (oldShareDialog.isDialogShowing()) {
                            fragment.shareDialog.cancel();
                        }
                        fragment.shareDialog = null;
                    }
                    ShareDialog shareDialog = new ShareDialog(fragment.getActivity());
                    fragment.shareDialog = shareDialog;
                    shareDialog.listener = fragment;
                    Dialog shareWindow = shareDialog.dialog;
                    if (shareWindow != null) {
                        shareWindow.show();
                        // file is assigned just after show(); the share dialog reads it only when
                        // one of its rows is tapped.
                        shareDialog.file = docFile;
                    }
                }
                break;
            }
            case R.id.email:{
                if (listener != null){
                    DocFile docFile = this.file;
                    FileFolderFragment fragment = (FileFolderFragment) listener;
                    // Same replacement pattern as share, applied to the email dialog.
                    FileEmailDialog oldEmailDialog = fragment.emailDialog;
                    if (oldEmailDialog != null) {
                        if (oldEmailDialog.isDialogShowing()) {
                            fragment.emailDialog.cancel();
                        }
                        fragment.emailDialog = null;
                    }
                    FileEmailDialog emailDialog = new FileEmailDialog(fragment.getActivity());
                    fragment.emailDialog = emailDialog;
                    emailDialog.listener = fragment;
                    Dialog emailWindow = emailDialog.dialog;
                    if (emailWindow != null) {
                        emailWindow.show();
                        emailDialog.file = docFile;
                    }
                }
                break;
            }
            // Views without a matching case return here, so the menu stays open.
            default:
                return;
        }
        // Reached after every handled case, including ones skipped for a null listener.
        dismiss();
    }

    /**
     * No effect before the dialog exists; otherwise hides it without clearing any fields.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Carries no methods; it only marks the object that the actions cast to FileFolderFragment.
     */
    public interface FileMoreListener {
    }
}
