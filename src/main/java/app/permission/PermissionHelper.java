package app.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common API for requesting permissions and checking whether a rationale should be shown,
 * independent of the kind of host.
 */
public abstract class PermissionHelper<T> {

  public T host;

  /**
   * Below API 23 this always returns the legacy helper, whatever the Activity type. From 23 on,
   * AppCompatActivity hosts are tested first and get the AppCompat helper; every other Activity gets
   * ActivityPermissionHelper.
   */
  public static PermissionHelper<? extends Activity> create(final Activity host) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return new LegacyPermissionHelper<>(host);
    } else {
      if (host instanceof AppCompatActivity) {
        return new AppCompatPermissionHelper((AppCompatActivity) host);
      } else {
        return new ActivityPermissionHelper(host);
      }
    }
  }

  public PermissionHelper(T host) {
    this.host = host;
  }

  public abstract void requestPermissions(int requestCode, String... perms);

  public abstract Context getContext();

  public abstract boolean shouldShowRationale(String perm);

  public abstract void showRationaleAndRequest(String message, String positivePButton, String negPButton,
      int themePopUp, int requestCode, String... perms);

}
