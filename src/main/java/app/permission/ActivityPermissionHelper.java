package app.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/**
 * Helper for a plain (non-AppCompat) Activity; the rationale is a framework AlertDialog.
 */
public class ActivityPermissionHelper extends PermissionHelper<Activity> {
  public ActivityPermissionHelper(Activity host) {
    super(host);
  }

  @Override public void requestPermissions(int requestCode, String... perms) {
    ActivityCompat.requestPermissions(host, perms, requestCode);
  }

  @Override public Context getContext() {
    return host;
  }

  @Override public boolean shouldShowRationale(String perm) {
    return ActivityCompat.shouldShowRequestPermissionRationale(host, perm);
  }

  @Override public void showRationaleAndRequest(String message, String positivePButton, String negPButton,
      int themePopUp, final int requestCode, final String... perms) {
    new AlertDialog.Builder(host, themePopUp)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(positivePButton, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface d, int which) {
            requestPermissions(requestCode, perms);
          }
        })
        .setNegativeButton(negPButton, null)
        .show();
  }
}
