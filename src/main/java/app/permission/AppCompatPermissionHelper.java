package app.permission;

import android.content.Context;

import b.b.k.h_2;
import b.o.d.e0;

/**
 * The host itself is the Context; rationale and request calls pass it to b.i.d.a_2.
 */
public class AppCompatPermissionHelper extends HostedPermissionHelper<h_2> {
  public AppCompatPermissionHelper(h_2 host) {
    super(host);
  }

  @Override public void requestPermissions(int requestCode, String... permissions) {
    b.i.d.a_2.l(host, permissions, requestCode);
  }

  @Override public Context getContext() {
    return host;
  }

  @Override public boolean shouldShowRationale(String permission) {
    return b.i.d.a_2.m(host, permission);
  }

  @Override public e0 getFragmentManager() {
    return host.a0();
  }
}
