/*
 * Adapts a support Fragment host: requests and rationale checks go through the fragment itself,
 * the Context is its Activity, and dialogs use its child manager.
 */
package app.permission;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentPermissionHelper extends HostedPermissionHelper<Fragment> {

  public FragmentPermissionHelper(Fragment host) {
    super(host);
  }

  @Override public void requestPermissions(int requestCode, String... perms) {
    host.requestPermissions(perms, requestCode);
  }

  @Override public Context getContext() {
    // getActivity() is null while the fragment is detached, so no Context is available then.
    return host.getActivity();
  }

  @Override public boolean shouldShowRationale(String perm) {
    // While the fragment has no host, no rationale is reported.
    return host.shouldShowRequestPermissionRationale(perm);
  }

  @Override public FragmentManager getFragmentManager() {
    // With the child manager, dialogs belong to this fragment rather than to its activity.
    return host.getChildFragmentManager();
  }
}
