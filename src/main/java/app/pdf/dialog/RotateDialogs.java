package app.pdf.dialog;

import android.content.Context;

/**
 * The rotate tool's dialog: DialogHelper asking for an output file name and an angle of 90, 180 or
 * 270 degrees (KEY_FILE_NAME, KEY_ANGLE as Integer).
 */
public final class RotateDialogs {

    public static class RotateDialogBuilder extends DialogHelper.Builder {
        public RotateDialogBuilder(Context context) {
            super(context);
            askAngle = true;
            editable = false;
        }
    }

    private RotateDialogs() {
    }
}
