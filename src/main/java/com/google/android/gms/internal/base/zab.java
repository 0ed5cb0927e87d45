/*
 * Base binder stub that is its own IInterface and passes every incoming transaction to b2, after
 * checking the interface token on user-range codes.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zab
        extends Binder
        implements IInterface {

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public boolean b2(int code, Parcel data, Parcel reply) {
        throw null;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above the user range are system transactions handled by Binder itself.
        if (code > 0xffffff) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws if the caller did not write this descriptor first, so b2
            // never reads arguments from a mismatched client.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // System codes that Binder did not handle also reach b2.
        return b2(code, data, reply);
    }
}
