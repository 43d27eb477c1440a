/*
 * Dialog that shows progress as text in countText, which the caller must assign.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class ProgressDialog2 extends Dialog {

    public TextView countText;

    public ProgressDialog2(@NonNull Context context, int resId) {
        super(context, resId);
    }

    public void updateMessage(String message) {
        if(countText != null) {
            countText.setText(message);
        }

    }

    /**
     * Unlike updateMessage, this dereferences countText without a check; for example, total 12
     * shows "0/12".
     */
    public void showWithTotal(int total) {
        super.show();
        countText.setText("0/" + total);
    }
}
