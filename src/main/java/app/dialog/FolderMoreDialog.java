/*
 * Bottom menu for a folder offering rename, copy and delete. The constructor builds a full-width
 * bottom dialog and sends the three rows' taps to onClick. onClick forwards folder to the matching
 * FolderMoreListener method and then dismisses the menu.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solletor.scanner.bean.DocFile;

import pdf.document.camera.scanner.R;

public class FolderMoreDialog implements View.OnClickListener{
    public Context context;
    /**
     * Must be set by the caller before a tap; it is what every listener call receives.
     */
    public DocFile folder;
    public View contentView;

    public Dialog dialog;
    public TextView nameText;
    public LinearLayout renameButton;
    public LinearLayout copyButton;
    public LinearLayout deleteButton;
    public FolderMoreListener listener;

    public FolderMoreDialog(Context context){
        this.context = context;

        int width = context.getResources().getDisplayMetrics().widthPixels;

        // dialog is still null in a new object, so this always inflates the layout and builds the
        // dialog.
        if (dialog != null ){
            dialog.dismiss();
        } else{
            //init ui
            contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_home_folder_more,null);
            renameButton = contentView.findViewById(R.id.rename);
            copyButton = contentView.findViewById(R.id.copy);
            deleteButton = contentView.findViewById(R.id.delete);

            //set event
            renameButton.setOnClickListener(this);
            copyButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            nameText = contentView.findViewById(R.id.name);

            dialog = new Dialog(context,R.style.bottom_dialog);
            dialog.setContentView(contentView);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full display width, so the sheet spans the screen at the bottom.
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            dialogWindow.setAttributes(lp);
        }
        dialog.getWindow().setWindowAnimations(R.style.bottom_dialog_ani);
    }

    @Override
    public void onClick(View v) {
        // Each handled row calls the listener with the folder field as it stands, which is null if
        // never set, then falls through to dismiss().
        switch(v.getId()){
            case R.id.rename:{
                if (listener != null){
                    listener.onRename(folder);
                }
                break;
            }
            case R.id.copy:{
                if (listener != null) {
                    listener.onCopy(folder);
                }
                break;
            }
            case R.id.delete:{
                if (listener != null) {
                    listener.onDelete(folder);
                }
                break;
            }
            // Unknown views return early, leaving the menu open.
            default:
                return;
        }
        dismiss();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * No null check; the constructor always assigns dialog.
     */
    public boolean isDialogShowing(){
        return dialog.isShowing();
    }

    public interface FolderMoreListener {
        /**
         * Each callback receives the folder this menu was opened for.
         */
        public void onRename(DocFile folder);
        public void onCopy(DocFile folder);
        public void onDelete(DocFile folder);
    }
}
