/*
 * Shows a full-width bottom sheet with four sort choices and reports the chosen one to a listener.
 * showSelection stores the current order, highlights the matching row and shows the sheet. onClick
 * compares the tapped row with that stored order and, if they differ, calls
 * listener.onSortSelected with the row's number from 1 to 4 and dismisses. selectedOrder is the
 * only state the two methods share, so showSelection must run before a click for the comparison to
 * mean anything.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pdf.document.camera.scanner.R;

public class SortFileDialog implements View.OnClickListener {

    public Context context;
    public Dialog dialog;
    public View dialogView;
    public RelativeLayout sort1Row;
    public RelativeLayout sort2Row;
    public RelativeLayout sort3Row;
    public RelativeLayout sort4Row;

    public ImageView sort1Icon;
    public ImageView sort2Icon;
    public ImageView sort3Icon;
    public ImageView sort4Icon;

    public TextView sort1Text;
    public TextView sort2Text;
    public TextView sort3Text;
    public TextView sort4Text;

    /**
     * Current order from 1 to 4, as last passed to showSelection; it stays 0 until then, and
     * onClick never changes it.
     */
    public int selectedOrder;


    public SortFileDialog(Context context) {
        this.context = context;

        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        if (dialog != null) {
            dialog.dismiss();
        } else {
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_sort_file, null);

            sort1Row = (RelativeLayout) dialogView.findViewById(R.id.sort1);
            sort1Text = (TextView) dialogView.findViewById(R.id.text1);
            sort1Icon = (ImageView) dialogView.findViewById(R.id.select1);
            sort1Row.setOnClickListener(this);

            sort2Row = (RelativeLayout) dialogView.findViewById(R.id.sort2);
            sort2Text = (TextView) dialogView.findViewById(R.id.text2);
            sort2Icon = (ImageView) dialogView.findViewById(R.id.select2);
            sort2Row.setOnClickListener(this);

            sort3Row = (RelativeLayout) dialogView.findViewById(R.id.sort3);
            sort3Text = (TextView) dialogView.findViewById(R.id.text3);
            sort3Icon = (ImageView) dialogView.findViewById(R.id.select3);
            sort3Row.setOnClickListener(this);

            sort4Row = (RelativeLayout) dialogView.findViewById(R.id.sort4);
            sort4Text = (TextView) dialogView.findViewById(R.id.text4);
            sort4Icon = (ImageView) dialogView.findViewById(R.id.select4);
            sort4Row.setOnClickListener(this);

            // The bottom style, BOTTOM gravity and screen-wide width keep the sheet at the lower
            // edge.
            dialog = new Dialog(context, R.style.bottom_dialog);
            dialog.setContentView(dialogView);

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = context.getResources().getDisplayMetrics().widthPixels;
            dialog.getWindow().setAttributes(params);
        }

        dialog.getWindow().setWindowAnimations(R.style.bottom_dialog_ani);
    }

    /**
     * Colors the chosen row's label #25c4a4 and shows its check icon, then resets the other three
     * labels to #222222 with their icons GONE, and finally shows the dialog. For example,
     * showSelection(3) highlights only sort3. A value outside 1 to 4 is still stored and the
     * dialog still shown, but every row keeps its styling as it was.
     */
    public void showSelection(int sort) {
        selectedOrder = sort;
        if (selectedOrder == 1) {
            sort1Text.setTextColor(Color.parseColor("#25c4a4"));
            sort1Icon.setVisibility(View.VISIBLE);

            sort2Text.setTextColor(Color.parseColor("#222222"));
            sort2Icon.setVisibility(View.GONE);

            sort3Text.setTextColor(Color.parseColor("#222222"));
            sort3Icon.setVisibility(View.GONE);

            sort4Text.setTextColor(Color.parseColor("#222222"));
            sort4Icon.setVisibility(View.GONE);

        } else if (selectedOrder == 2) {
            sort1Text.setTextColor(Color.parseColor("#222222"));
            sort1Icon.setVisibility(View.GONE);

            sort2Text.setTextColor(Color.parseColor("#25c4a4"));
            sort2Icon.setVisibility(View.VISIBLE);

            sort3Text.setTextColor(Color.parseColor("#222222"));
            sort3Icon.setVisibility(View.GONE);

            sort4Text.setTextColor(Color.parseColor("#222222"));
            sort4Icon.setVisibility(View.GONE);

        } else if (selectedOrder == 3) {
            sort1Text.setTextColor(Color.parseColor("#222222"));
            sort1Icon.setVisibility(View.GONE);

            sort2Text.setTextColor(Color.parseColor("#222222"));
            sort2Icon.setVisibility(View.GONE);

            sort3Text.setTextColor(Color.parseColor("#25c4a4"));
            sort3Icon.setVisibility(View.VISIBLE);

            sort4Text.setTextColor(Color.parseColor("#222222"));
            sort4Icon.setVisibility(View.GONE);

        } else if (selectedOrder == 4) {
            sort1Text.setTextColor(Color.parseColor("#222222"));
            sort1Icon.setVisibility(View.GONE);

            sort2Text.setTextColor(Color.parseColor("#222222"));
            sort2Icon.setVisibility(View.GONE);

            sort3Text.setTextColor(Color.parseColor("#222222"));
            sort3Icon.setVisibility(View.GONE);

            sort4Text.setTextColor(Color.parseColor("#25c4a4"));
            sort4Icon.setVisibility(View.VISIBLE);

        }

        // The sheet is made visible here; no other method of this class calls show.
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Tapping the row already selected returns with no callback and leaves the sheet open. For
        // example, with selectedOrder 2, tapping sort2 does nothing, while tapping sort4 calls
        // onSortSelected(4) and dismisses.
        if (id == R.id.sort1) {
            if (selectedOrder == 1)
                return;
            if (listener != null) {
                listener.onSortSelected(1);
            }

        } else if (id == R.id.sort2) {
            if (selectedOrder == 2)
                return;
            if (listener != null) {
                listener.onSortSelected(2);
            }

        } else if (id == R.id.sort3) {
            if (selectedOrder == 3)
                return;
            if (listener != null) {
                listener.onSortSelected(3);
            }

        } else if (id == R.id.sort4) {
            if (selectedOrder == 4)
                return;
            if (listener != null) {
                listener.onSortSelected(4);
            }
        } else {
            // Other view ids return without dismissing.
            return;
        }
        // Dismissed after the listener call; with no listener, picking a different row just closes
        // the sheet.
        dismissDialog();

    }

    public interface SortListener {
        /**
         * Receives the tapped row number from 1 to 4; it is never the order already held in
         * selectedOrder.
         */
        void onSortSelected(int selection);
    }

    /**
     * Optional; when it is null, choices only close the sheet.
     */
    public SortListener listener;
}
