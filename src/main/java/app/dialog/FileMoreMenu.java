/*
 * Shows a bottom-anchored, screen-wide action menu for one document and turns each item tap into
 * an action on the detail screen: edit, filter, email, copy, move, delete, print to PDF or save to
 * album. The constructor only builds the dialog; it does not show it. Callers must set docFile and
 * host before a tap arrives, because every action reads them. Multi-image edit and folder copy or
 * move hand their data to the next screen through the ScanSessionState singleton (images,
 * pendingFolder) rather than through intent extras. After any recognised item the menu closes,
 * even when the action stops early.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solletor.scanner.bean.DocFile;
import com.solletor.scanner.tool.album.data.DocImage;
import com.solletor.scanner.ui.crop.BatchCropDetailActivity;
import com.solletor.scanner.ui.crop.SingleCropDetailActivity;
import com.solletor.scanner.ui.file.FileDetailActivity;
import com.solletor.scanner.ui.file.copy.FileCopyToHomeActivity;
import com.solletor.scanner.ui.file.move.FileMoveToHomeActivity;
import com.solletor.scanner.ui.file.move.FolderFileMAndCHomeActivity;
import com.solletor.scanner.ui.imagefilter.BatchDetailOnlyFilterActivity;
import com.solletor.scanner.ui.imagefilter.SingleDetailFilterActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.model.ActivityNavigator;
import app.model.ExportQueue;
import app.model.HandlerExportCallback;
import app.model.ScanSessionState;
import app.model.StorageHelper;
import app.pdf.listener.PdfCreator;
import app.text.format.StringFormatUtils;

import pdf.document.camera.scanner.R;

/**
 * Listens to its own menu items, so one onClick switches on the tapped view id.
 */
public class FileMoreMenu implements View.OnClickListener {

    /**
     * Empty marker type: onClick casts host to FileDetailActivity, so any other implementation
     * throws ClassCastException on the first tap.
     */
    public interface FileDetailHost{

    }

    public View menuView;
    public LinearLayout saveToAlbumItem, emailItem, copyItem, moveItem, printItem, deleteItem, editItem, filterItem;
    public Context context;
    public Dialog dialog;
    /**
     * Read by every action except email, so it must be non-null before a tap or getImages() and
     * getFolderId() throw NullPointerException.
     */
    public DocFile docFile;
    public FileDetailHost host;

    public FileMoreMenu(Context context) {
        this.context = context;
        // 获取屏幕宽度
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int containerWidth = displayMetrics.widthPixels;
        // 创建菜单Dialog
        if (dialog != null) {
            dialog.dismiss();
        }

        // Inflated with no parent, so the root's own layout width is not applied; the window width
        // set below decides the size instead.
        menuView = LayoutInflater.from(this.context).inflate(R.layout.dialog_file_detail_more, null);
        editItem = menuView.findViewById(R.id.edit);
        filterItem = menuView.findViewById(R.id.filter);
        deleteItem = menuView.findViewById(R.id.delete);
        printItem = menuView.findViewById(R.id.print);
        copyItem = menuView.findViewById(R.id.copy);
        moveItem = menuView.findViewById(R.id.move);

        emailItem = menuView.findViewById(R.id.email);
        emailItem.setOnClickListener(this);
        saveToAlbumItem = menuView.findViewById(R.id.save_to_album);
        saveToAlbumItem.setOnClickListener(this);
        copyItem.setOnClickListener(this);
        moveItem.setOnClickListener(this);
        printItem.setOnClickListener(this);

        editItem.setOnClickListener(this);
        filterItem.setOnClickListener(this);
        deleteItem.setOnClickListener(this);

        // The bottom_dialog theme plus bottom gravity and a width equal to widthPixels make the
        // menu span the screen along its lower edge.
        dialog = new Dialog(this.context,R.style.bottom_dialog);
        dialog.setContentView(menuView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(layoutParams);

        dialog.getWindow().setWindowAnimations(R.style.bottom_dialog_ani);

    }

    /**
     * 隐藏菜单
     */
    public void dismissDialog() {
        // Safe to call repeatedly; onClick calls it after every recognised item.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit:
                if (host == null){
                    break;
                }
                // Each case repeats the null-host check before this cast, so a menu without a host
                // closes without doing anything.
                FileDetailActivity activityEdit = (FileDetailActivity) host;
                List<DocImage> images = docFile.getImages();
                // 没有图片时不做处理
                if (images.size() <=0){
                    break;
                }
                // One image opens the single-image screen with no extras. More than one first
                // replaces session.images with this document's images; for example, with 3 images
                // the session list ends up holding exactly those 3. The single-image path leaves
                // session.images as it was.
                if (docFile.getImages().size() == 1) {
                    // 单张图片：进入单图详情页面
                    ActivityNavigator.getInstance().startActivity(activityEdit.activity, SingleCropDetailActivity.class);
                } else if (docFile.getImages().size() > 1) {
                    ScanSessionState session = ScanSessionState.getInstance();
                    session.images.clear();
                    session.images.addAll(docFile.getImages());
                    // 多张图片：进入批量图片详情页面浏览
                    ActivityNavigator.getInstance().startActivity(activityEdit.activity, BatchCropDetailActivity.class);
                }
                break;
            case R.id.filter:
                if (host == null){
                    break;
                }
                FileDetailActivity activityFilter = (FileDetailActivity) host;
                List<DocImage> imagesFilter = docFile.getImages();
                // 没有图片时不做处理
                if (imagesFilter.size() <=0){
                    break;
                }
                // Both filter screens start for a result with request code 1, so the outcome
                // returns to the detail activity's onActivityResult. FLAG_ACTIVITY_CLEAR_TOP
                // clears any activities above an existing instance of the target. Only the
                // single-image screen receives original_path, taken from image 0.
                if (docFile.getImages().size() == 1) {
                    // 单张图片：进入单图滤镜页面
                    Intent intent = new Intent();
                    intent.setClass(activityFilter, SingleDetailFilterActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from",1);
                    intent.putExtra("original_path",docFile.getImages().get(0).getPath());
                    activityFilter.startActivityForResult(intent, 1);

                } else if (docFile.getImages().size() > 1) {
                    Intent intent = new Intent();
                    intent.setClass(activityFilter, BatchDetailOnlyFilterActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from",1);
                    activityFilter.startActivityForResult(intent, 1);
                }
                break;
            case R.id.email:
                if (host == null){
                    break;
                }
                // This item opens the host's file menu for the session's currentFolder, not for
                // docFile.
                DocFile currentFolder = ScanSessionState.getInstance().currentFolder;
                ((FileDetailActivity)host).showFileMenu(currentFolder);

                break;
            case R.id.copy:
                if (host == null){
                    break;
                }
                FileDetailActivity activityCopy = (FileDetailActivity) host;
                // TextUtils.isEmpty is true for both null and "". A document with no folder id
                // opens the plain copy screen for result 1 with a slide-from-bottom animation.
                // Otherwise the document goes into session.pendingFolder and the shared
                // move-and-copy screen is told "copy" through the operation extra.
                if (TextUtils.isEmpty(docFile.getFolderId())){
                    ActivityNavigator.getInstance().startActivityForResult(activityCopy, FileCopyToHomeActivity.class, 1);
                    activityCopy.overridePendingTransition(R.anim.bottom_in,R.anim.bottom_out);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("operation", "copy");
                    ScanSessionState session = ScanSessionState.getInstance();
                    session.pendingFolder = docFile;
                    ActivityNavigator.getInstance().startActivityWithIntent(activityCopy, FolderFileMAndCHomeActivity.class, intent);
                }

                break;
            case R.id.move:
                if (host == null){
                    break;
                }
                FileDetailActivity activityMove = (FileDetailActivity) host;
                // Same branching as copy. The shared screen receives "move", and the pending
                // folder again travels through the session.
                if (TextUtils.isEmpty(docFile.getFolderId())){
                    ActivityNavigator.getInstance().startActivityForResult(activityMove, FileMoveToHomeActivity.class, 1);
                    activityMove.overridePendingTransition(R.anim.bottom_in,R.anim.bottom_out);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("operation", "move");
                    ScanSessionState session = ScanSessionState.getInstance();
                    session.pendingFolder = docFile;
                    ActivityNavigator.getInstance().startActivityWithIntent(activityMove, FolderFileMAndCHomeActivity.class, intent);

                }
                break;
            case R.id.delete:
                if (host == null){
                    break;
                }
                FileDetailActivity activityDelete = (FileDetailActivity) host;

                // 弹出删除确认对话框
                if (activityDelete.deleteDialog != null) {
                    if (activityDelete.deleteDialog.isDialogShowing()) {
                        activityDelete.deleteDialog.dismissDialog();
                    }
                    activityDelete.deleteDialog = null;
                }
                activityDelete.deleteDialog = new DeleteFilesDialog(activityDelete);
                activityDelete.deleteDialog.listener = activityDelete;
                ArrayList<DocFile> refreshFiles = new ArrayList<>();
                refreshFiles.add(docFile);
                // The delete dialog takes a list, so the single document is wrapped in a
                // one-element list.
                activityDelete.deleteDialog.showFiles(refreshFiles);

                break;

            case R.id.print:
                if (host == null){
                    break;
                }
                FileDetailActivity activity = (FileDetailActivity) host;
                List<DocImage> listImages = docFile.getImages();
                BaseActivity.ActivityHandler handler = activity.getHandler();
                LayoutInflater inflater3 = LayoutInflater.from(activity);
                @SuppressLint("InflateParams")
                View view = inflater3.inflate(R.layout.dialog_preparing_data, null);
                // A non-cancelable progress dialog built from the inflated view. countText points
                // at the progress label, and the dialog is handed to the PDF creator and its
                // callback.
                ProgressDialog2 pd = new ProgressDialog2(activity, R.style.center_dialog);
                TextView msgDlg2 = view.findViewById(R.id.txt_tips);
                pd.countText = view.findViewById(R.id.process);
                // set default message
                if (!TextUtils.isEmpty(null)) {
                    msgDlg2.setText(null);
                }
                pd.setContentView(view);
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                // If the pdf folder cannot be ensured, no PDF is made, but the break still reaches
                // dismissDialog and the menu closes.
                if (!StorageHelper.ensureFolder(activity, "pdf")) {
                    break;
                }

                File mypathDir = new File(StorageHelper.getPdfDir());
                long t = System.currentTimeMillis();
                // The file name is the current millisecond count plus "_pdf.pdf"; for example,
                // 12345 gives 12345_pdf.pdf inside the PDF directory.
                String pdfPath = new File(mypathDir, t + "_pdf.pdf").getAbsolutePath();

                ArrayList<String> paths = new ArrayList<>();
                // Uses each image's filtered path, in list order, as the PDF pages. An empty image
                // list is not rejected here and reaches createPdfSimple with zero paths.
                for (DocImage file1 : listImages) {
                    paths.add(file1.getFilterPath());
                }
                int totalSize = paths.size();
                PdfCreator creator2 = StringFormatUtils.createWithCall(pd, totalSize);

                // The callback receives the same total page count and the activity's handler, so
                // progress and completion are reported through that handler.
                creator2.listener = new HandlerExportCallback(pd, totalSize, handler);

                creator2.createPdfSimple(activity, paths, pdfPath, null);
                break;
            case R.id.save_to_album:
                if (host == null){
                    break;
                }
                FileDetailActivity activitySave = (FileDetailActivity) host;
                // Export takes the images together with the document itself and the activity's
                // handler.
                ExportQueue.startExport(activitySave,docFile.getImages(),activitySave.getHandler(), docFile);
                break;
            default:
                // Unknown ids return before dismissDialog, so the menu stays open.
                return;
        }
        dismissDialog();
    }
}
