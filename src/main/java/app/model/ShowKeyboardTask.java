/*
 * Focuses the view and asks the input method manager to show the soft keyboard for it. It does
 * nothing when the context, the manager or the view is null. Exceptions from focusing or showing
 * are printed, not thrown.
 */
package app.model;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ShowKeyboardTask implements Runnable {

    public final View view;
    public final Context context;

    public ShowKeyboardTask(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.context != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                if (this.view != null) {
                    try {
                        // showSoftInput acts on the focused view, so focus is requested first.
                        this.view.requestFocus();
                        // Flags 0 sets neither SHOW_IMPLICIT nor SHOW_FORCED, so this is a plain
                        // explicit request.
                        inputMethodManager.showSoftInput(this.view, 0);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
    }
}
