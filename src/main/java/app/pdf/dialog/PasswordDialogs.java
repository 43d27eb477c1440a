package app.pdf.dialog;

import android.content.Context;

/**
 * The password tools' dialog: DialogHelper asking for an output file name and a password that must
 * not be empty (KEY_FILE_NAME, KEY_PASSWORD).
 */
public final class PasswordDialogs {

    public static class PasswordDialogBuilder extends DialogHelper.Builder {
        public PasswordDialogBuilder(Context context) {
            super(context);
            passwordRequired = true;
            editable = false;
        }
    }

    private PasswordDialogs() {
    }
}
