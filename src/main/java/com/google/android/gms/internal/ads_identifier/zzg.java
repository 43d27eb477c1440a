/*
 * Proxy that runs each zze call as a binder transaction. n1 starts a parcel with the interface
 * token, and x1 sends it under a numbered code, recycles the request and raises any exception the
 * remote side wrote. The method then reads its result and recycles the reply.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzg extends zza implements zze {
    public zzg(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override // com.google.android.gms.internal.ads_identifier.zze
    public final boolean c() throws RemoteException {
        Parcel reply = x1(6, n1());
        boolean b = zzc.b(reply);
        // Only the reply needs recycling here, because x1 has already recycled the request parcel.
        reply.recycle();
        return b;
    }

    @Override // com.google.android.gms.internal.ads_identifier.zze
    public final String getId() throws RemoteException {
        Parcel reply = x1(1, n1());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override // com.google.android.gms.internal.ads_identifier.zze
    public final boolean w0(boolean z) throws RemoteException {
        Parcel request = n1();
        zzc.a(request);
        Parcel reply = x1(2, request);
        // Any non-zero int in the reply counts as true.
        boolean z2 = reply.readInt() != 0;
        reply.recycle();
        return z2;
    }
}
