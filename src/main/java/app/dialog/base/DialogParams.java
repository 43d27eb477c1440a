/*
 * Carries the title, message, button labels and listeners that BaseDialog binds and calls. Each
 * subclass builds its matching dialog in createDialog.
 */
package app.dialog.base;

import android.content.Context;

import java.util.HashMap;

public abstract class DialogParams {
    public Context context;
    public String title;
    public String message;
    public String primaryText;
    public String secondaryText;
    public ResultListener primaryListener;
    public ActionListener secondaryListener;


    public DialogParams(Context context) {
        this.context = context;
    }

    /**
     * Returns a dialog that is given this object as its params.
     */
    public abstract BaseDialog<?> createDialog();

    public interface ResultListener {
        void onResult(HashMap<String, Object> data);
    }

    public interface ActionListener {
        void onAction();
    }
}
