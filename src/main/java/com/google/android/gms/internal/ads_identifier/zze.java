/*
 * Declares three remote calls on a binder interface, each able to fail with RemoteException.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface zze extends IInterface {
    String getId() throws RemoteException;

    boolean c() throws RemoteException;

    boolean w0(boolean z) throws RemoteException;
}
