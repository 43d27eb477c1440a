/*
 * Wraps the editing activity as a DiscardDrawDialog.DiscardDrawListener, holding it in a final
 * field set once by the constructor.
 */
package app.imageedit;

import com.solletor.scanner.ui.file.annotation.IMGEditActivity;

import app.dialog.DiscardDrawDialog;

public class EditActivityCallback implements DiscardDrawDialog.DiscardDrawListener {

    public final IMGEditActivity activity;

    public EditActivityCallback(IMGEditActivity activity) {
        this.activity = activity;
    }

}
