package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy base. It holds the remote binder and the descriptor written as the interface token
 * of every request.
 */
public class zza implements IInterface {
    public final IBinder b;
    public final String c;

    public zza(IBinder binder, String descriptor) {
        this.b = binder;
        this.c = descriptor;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.b;
    }

    // Creates a request parcel that carries the interface token.
    public final Parcel n1() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.c);
        return obtain;
    }

    // Sends the call and returns the reply; the request parcel is always recycled.
    public final Parcel x1(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.b.transact(i, parcel, obtain, 0);
            // Rethrows an exception written by the remote side before the reply is returned.
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
