/*
 * Shows a full-width bottom sheet offering three ways to order a document's images: newest, oldest
 * or manual. Newest and oldest first check the mode saved in ConfigPreferences. When it differs,
 * they queue ApplyFileRunnable or RevertFileRunnable on TaskExecutor with the listening
 * FileDetailActivity. Manual opens FileDetailImagesReorderActivity for a result. Each handled
 * choice then dismisses the sheet, while picking the mode already saved leaves it open.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.ApplyFileRunnable;
import app.adapter.RevertFileRunnable;
import app.model.ActivityNavigator;
import app.model.ConfigPreferences;
import app.model.TaskExecutor;
import com.solletor.scanner.ui.file.FileDetailActivity;
import com.solletor.scanner.ui.file.FileDetailImagesReorderActivity;

import pdf.document.camera.scanner.R;

public class SortFileDetailDialog implements View.OnClickListener {
    public Context context;
    public Dialog dialog;
    public View dialogView;
    public RelativeLayout orderNewestRow;
    public RelativeLayout orderOldestRow;
    public RelativeLayout orderManuallyRow;

    public TextView oneText;
    public TextView twoText;
    public TextView threeText;

    public ImageView oneSelectedIcon;
    public ImageView twoSelectedIcon;
    public ImageView threeSelectedIcon;


    public SortFileDetailDialog(Context context) {
        this.context = context;

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        if (dialog != null) {
            dialog.dismiss();
        } else {
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_sort_file_detail, null);

            orderNewestRow = (RelativeLayout) dialogView.findViewById(R.id.order_newest);
            orderNewestRow.setOnClickListener(this);

            orderOldestRow = (RelativeLayout) dialogView.findViewById(R.id.order_oldest);
            orderOldestRow.setOnClickListener(this);

            orderManuallyRow = (RelativeLayout) dialogView.findViewById(R.id.order_manually);
            orderManuallyRow.setOnClickListener(this);

            // The bottom style, BOTTOM gravity and screen-wide params together anchor the sheet
            // along the lower edge.
            dialog = new Dialog(context, R.style.bottom_dialog);
            dialog.setContentView(dialogView);

            oneSelectedIcon = (ImageView) dialogView.findViewById(R.id.one_selected);
            twoSelectedIcon = (ImageView) dialogView.findViewById(R.id.two_selected);
            threeSelectedIcon = (ImageView) dialogView.findViewById(R.id.three_selected);

            oneText = (TextView) dialogView.findViewById(R.id.one);
            twoText = (TextView) dialogView.findViewById(R.id.two);
            threeText = (TextView) dialogView.findViewById(R.id.three);

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // Full screen width; for example, 1080 px on a 1080 px wide display.
            params.width = context.getResources().getDisplayMetrics().widthPixels;
            dialog.getWindow().setAttributes(params);
        }

        dialog.getWindow().setWindowAnimations(R.style.bottom_dialog_ani);
    }


    @Override
    public void onClick(View v) {
    int id=v.getId();
    if (id==R.id.order_newest) {
        ConfigPreferences configPreferences=ConfigPreferences.getInstance(context);
        int sortIndex=configPreferences.getImageSortMode();
        // Saved mode 1 means newest is already applied, so the method returns with no task queued
        // and the sheet stays open.
        if (sortIndex==1) return;
        if (listener != null) {
           // listener must be a FileDetailActivity, or the cast throws; with a null listener
           // nothing is queued but the sheet still closes.
           TaskExecutor.ExecutorHolder.INSTANCE.execute2(new ApplyFileRunnable(((FileDetailActivity) listener)));
        }

    } else if (id==R.id.order_oldest) {
        ConfigPreferences configPreferences=ConfigPreferences.getInstance(context);
        int sortIndex=configPreferences.getImageSortMode();
        // Mode 2 means oldest is already applied, with the same early return as above.
        if (sortIndex==2) return;
        if (listener != null) {
            TaskExecutor.ExecutorHolder.INSTANCE.execute2(new RevertFileRunnable(((FileDetailActivity) listener)));
        }

    } else if (id==R.id.order_manually) {
        if (listener != null) {
            FileDetailActivity activity=(FileDetailActivity)listener;
            // Launches the reorder screen from the detail activity with request code 3; there is
            // no mode check, so it opens every time.
            ActivityNavigator.getInstance().startActivityForResult(activity,
                    FileDetailImagesReorderActivity.class,
                    3);
        }

    }else {
        // Other view ids return without dismissing.
        return;
    }
    // Reached only after one of the three rows was handled.
    dismissDialog();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Declares no methods; listener is only used by casting it to FileDetailActivity.
     */
    public interface SortFileDetailListener {

    }

    public SortFileDetailListener listener;
}
