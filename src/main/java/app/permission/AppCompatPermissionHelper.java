/*
 * Adapts an AppCompatActivity host to the permission API. Requests and rationale checks go through
 * ActivityCompat with the activity itself, and dialogs use its support fragment manager.
 */
package app.permission;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

/**
 * The host itself is the Context; rationale and request calls pass it to ActivityCompat.
 */
public class AppCompatPermissionHelper extends HostedPermissionHelper<AppCompatActivity> {
  public AppCompatPermissionHelper(AppCompatActivity host) {
    super(host);
  }

  /**
   * ActivityCompat takes the permissions before the request code, the reverse of this method's
   * parameter order.
   */
  @Override public void requestPermissions(int requestCode, String... permissions) {
    ActivityCompat.requestPermissions(host, permissions, requestCode);
  }

  @Override public Context getContext() {
    return host;
  }

  @Override public boolean shouldShowRationale(String permission) {
    return ActivityCompat.shouldShowRequestPermissionRationale(host, permission);
  }

  /**
   * The support manager is returned because the method must return the androidx FragmentManager
   * type.
   */
  @Override public FragmentManager getFragmentManager() {
    return host.getSupportFragmentManager();
  }
}
