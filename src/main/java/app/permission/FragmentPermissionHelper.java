package app.permission;

import android.content.Context;

import b.o.d.b0;
import b.o.d.e0;
import b.o.d.m_2;
import b.o.d.r;

public class FragmentPermissionHelper extends HostedPermissionHelper<m_2> {

  public FragmentPermissionHelper(m_2 host) {
    super(host);
  }

  @Override public void requestPermissions(int requestCode, String... perms) {
    host.G0(perms, requestCode);
  }

  @Override public Context getContext() {
    return host.p();
  }

  @Override public boolean shouldShowRationale(String perm) {
    // With no G, no rationale is reported. Otherwise G must be an r.a_2, or the cast throws
    // ClassCastException.
    b0 fm = host.G;
    if (fm != null) {
      return b.i.d.a_2.m(((r.a_2) fm).this$0, perm);
    }
    return false;
  }

  @Override public e0 getFragmentManager() {
    return host.s();
  }
}
