/*
 * Activity base, extending PermissionActivity, that opens the private "PDFLib" shared preferences
 * on first request and reuses that instance afterwards. ViewerRef is an empty marker interface.
 */
package app.viewer;

import android.content.SharedPreferences;

import app.pdf.permission.PermissionActivity;

public class PrefsActivity extends PermissionActivity {

    public static interface ViewerRef {
    }

    public SharedPreferences getPreferences() {
        // Lazy: the preferences are opened on the first call only.
        if (this.preferences == null) {
            this.preferences = getSharedPreferences("PDFLib", MODE_PRIVATE);
        }

        return this.preferences;
    }

    public SharedPreferences preferences;
}
