package app.pdf.tools.viewer.dialog;

import android.content.Context;

import app.pdf.dialog.DialogHelper;

/**
 * A yes/no question with a title and a message: DialogHelper without input fields.
 */
public final class ConfirmDialog {

    public static class Builder extends DialogHelper.Builder {
        public Builder(Context context) {
            super(context);
            askName = false;
            editable = false;
        }
    }

    private ConfirmDialog() {
    }
}
