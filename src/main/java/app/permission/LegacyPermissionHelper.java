package app.permission;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Permission helper for API < 23, where permissions are never requested at runtime.
 */
public class LegacyPermissionHelper<T> extends PermissionHelper<T> {
  public LegacyPermissionHelper(T host) {
    super(host);
  }

  /**
   * Always throws. PermissionHelper.create builds this helper only below API 23, so callers must
   * check the SDK level before requesting.
   */
  @Override public void requestPermissions(int requestCode, String... permissions) {
    throw new IllegalStateException("Should never be requesting permissions on API < 23!");
  }

  @Override public boolean shouldShowRationale(String permission) {
    return false;
  }

  @Override public void showRationaleAndRequest(String message,
                                                String positivePButton,
                                                String negPButton,
                                                int themePopUp,
                                                int requestCode,
                                                String... permissions) {
    throw new IllegalStateException("Should never be requesting permissions on API < 23!");
  }

  /**
   * An Activity host is its own Context and a Fragment host resolves through getContext(). Any other host type
   * throws instead of returning null.
   */
  @Override public Context getContext() {
    if (host instanceof Activity) {
      return (Context) host;
    } else if (host instanceof Fragment) {
      return ((Fragment) host).getContext();
    } else {
      throw new IllegalStateException("Unknown host: " + host);
    }
  }
}
