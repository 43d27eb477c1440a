/*
 * Bottom menu of actions on the page currently shown in a single-image viewer: delete, print, PDF,
 * save and email. Each tap casts listener to FileSingleImageDetailActivity and reads its
 * currentPosition to pick the page from the DocFile's image list, then starts a delete dialog, a
 * task or a screen. Delete chooses between removing the whole file and removing just that page.
 * PDF hands the page over through ScanSessionState.editImages, and save posts a delayed task
 * guarded by ExportQueue.exporting. Handled taps then dismiss this menu.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.file.FileSingleImageDetailActivity;
import com.solletor.scanner.ui.pdf.ImagesPdfPreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.adapter.ImageDecodeTask;
import app.model.ActivityNavigator;
import app.model.ExportQueue;
import app.model.SaveFilesTask;
import app.model.ScanSessionState;
import app.model.TaskExecutor;
import pdf.document.camera.scanner.R;

/**
 * Bottom "more" menu for a single page of a DocFile. listener must be a
 * FileSingleImageDetailActivity, because every action casts it and reads the activity's
 * currentPosition.
 */
public class ImageMoreDialog implements View.OnClickListener{
    public Context context;
    public DocFile file;
    public View contentView;

    public Dialog dialog;
    public LinearLayout deleteButton;
    public LinearLayout printButton;
    public LinearLayout pdfButton;
    public LinearLayout saveButton;
    public LinearLayout emailButton;
    public ImageMoreListener listener;

    public ImageMoreDialog(Context context){
        this.context = context;

        int width = context.getResources().getDisplayMetrics().widthPixels;

        // dialog is null in a newly made object, so the else branch always builds the full-width
        // bottom sheet.
        if (dialog != null ){
            dialog.dismiss();
        } else{
            //init ui
            contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_file_images_more_v2,null);
            deleteButton = contentView.findViewById(R.id.delete);
            printButton = contentView.findViewById(R.id.print);
            pdfButton = contentView.findViewById(R.id.pdf);
            saveButton = contentView.findViewById(R.id.save);
            emailButton = contentView.findViewById(R.id.email);

            //set event
            emailButton.setOnClickListener(this);
            pdfButton.setOnClickListener(this);
            printButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            saveButton.setOnClickListener(this);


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
        switch(v.getId()){
            case R.id.delete:{
                if (listener != null) {
                    DocFile docFile = this.file;
                    FileSingleImageDetailActivity activity = (FileSingleImageDetailActivity) listener;
                    // only one image left: delete the whole file
                    if (docFile.getImages().size() <= 1) {
                        // A previous file-delete dialog stored on the activity is dismissed if
                        // showing and then replaced, keeping one reference.
                        DeleteFilesDialog oldFilesDialog = activity.menuHelper;
                        if (oldFilesDialog != null) {
                            if (oldFilesDialog.isDialogShowing()) {
                                activity.menuHelper.dismissDialog();
                            }
                            activity.menuHelper = null;
                        }
                        activity.menuHelper = new DeleteFilesDialog(activity);
                        activity.menuHelper.listener = activity;
                        // The whole file goes to the dialog as a one-item list, so a file with a
                        // single page is removed entirely instead of being left empty.
                        ArrayList<DocFile> files = new ArrayList<>();
                        files.add(docFile);
                        activity.menuHelper.showFiles(files);
                        // Leaves the switch, so the menu is still dismissed after the file dialog
                        // opens.
                        break;
                    }
                    // Same replacement for the page-delete dialog, with a null check on its inner
                    // dialog before asking whether it is showing.
                    DeleteImagesDialog oldImagesDialog = activity.pickerHelper;
                    if (oldImagesDialog != null) {
                        Dialog shownDialog = oldImagesDialog.dialog;
                        if (shownDialog != null ? shownDialog.isShowing() : false) {
                            activity.pickerHelper.dismissDialog();
                        }
                        activity.pickerHelper = null;
                    }
                    activity.pickerHelper = new DeleteImagesDialog(activity);
                    activity.pickerHelper.listener = activity;
                    ArrayList images = new ArrayList<>();
                    // Only the page at currentPosition is passed on, so the index must be within
                    // docFile's image list.
                    images.add(docFile.getImages().get(activity.currentPosition));
                    activity.pickerHelper.showDelete(docFile, images);
                }
                break;
            }
            case R.id.pdf:{
                if (listener != null) {
                    DocFile docFile = this.file;
                    FileSingleImageDetailActivity activity = (FileSingleImageDetailActivity) listener;
                    ArrayList images = new ArrayList<>();
                    // The page is read from activity.docFile here, while the default name comes
                    // from this.file.
                    images.add(activity.docFile.getImages().get(activity.currentPosition));
                    ScanSessionState state = ScanSessionState.getInstance();
                    // The shared edit list is cleared first so the preview receives exactly this
                    // one page.
                    state.editImages.clear();
                    state.editImages.addAll(images);
                    Intent intent = new Intent();
                    intent.putExtra("default_name", docFile.getFileName());
                    // currentPosition goes along as index; for example, viewing the third page
                    // sends 2.
                    intent.putExtra("index", activity.currentPosition);
                    ActivityNavigator.getInstance().start(activity, ImagesPdfPreviewActivity.class, intent);
                }
                break;
            }
            case R.id.print:{
                if (listener != null) {
                    FileSingleImageDetailActivity activity = (FileSingleImageDetailActivity) listener;
                    // Printing is left to ImageDecodeTask, run on the shared executor with the
                    // activity.
                    TaskExecutor.INSTANCE.execute(new ImageDecodeTask(activity));
                }
                break;
            }
            case R.id.save:{
                if (listener != null) {
                    DocFile docFile = this.file;
                    FileSingleImageDetailActivity activity = (FileSingleImageDetailActivity) listener;
                    // When viewMode is 2 nothing is saved, but the break still leads to dismiss().
                    if (activity.viewMode == 2) {
                        break;
                    }
                    ArrayList images = new ArrayList<>();
                    images.add(docFile.getImages().get(activity.currentPosition));
                    Handler handler = activity.getHandler();
                    // skip while another save is still running
                    if (ExportQueue.exporting) {
                        break;
                    }
                    // Set before the task is posted, so a second tap during the wait is skipped by
                    // the check above.
                    ExportQueue.exporting = true;
                    ArrayList files = new ArrayList<>();
                    Iterator iterator = images.iterator();
                    // Only filtered images whose file exists on disk are saved; if none exists,
                    // the task still runs with an empty list.
                    while (iterator.hasNext()) {
                        File imageFile = new File(((DocImage) iterator.next()).getFilterPath());
                        if (!imageFile.exists()) {
                            continue;
                        }
                        files.add(imageFile);
                    }
                    // SaveFilesTask runs on the activity's handler after 300 ms.
                    handler.postDelayed(new SaveFilesTask(files, activity), 300L);
                }
                break;
            }
            case R.id.email:{
                if (listener != null) {
                    DocFile docFile = this.file;
                    FileSingleImageDetailActivity activity = (FileSingleImageDetailActivity) listener;
                    // Same viewMode 2 exit as save.
                    if (activity.viewMode == 2) {
                        break;
                    }
                    ArrayList images = new ArrayList<>();
                    images.add(docFile.getImages().get(activity.currentPosition));
                    // Emails only the current page's image.
                    b.z.AppUtils.emailPageImages(activity, images);
                }
                break;
            }
            default:
                // Unrecognised views return without dismissing.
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
     * Has no methods; the object is only cast to FileSingleImageDetailActivity.
     */
    public interface ImageMoreListener {
    }
}
