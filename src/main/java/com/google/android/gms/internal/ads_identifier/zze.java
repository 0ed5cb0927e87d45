/*
 * Wraps a binder for the advertising-ID service as an AdvertisingIdInterface, so callers need not
 * know which process hosts the service.
 */
package com.google.android.gms.internal.ads_identifier;

import advertising.AdvertisingIdProxy;
import advertising.AdvertisingIdInterface;

import android.os.IBinder;
import android.os.IInterface;

public abstract class zze extends zzb implements AdvertisingIdInterface {

    // Returns the in-process implementation when available, otherwise a proxy over the binder.
    public static AdvertisingIdInterface zza(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // queryLocalInterface returns an object only when the binder is local and was registered
        // under this exact descriptor, so the string must match the service side.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (queryLocalInterface instanceof AdvertisingIdInterface) {
            return (AdvertisingIdInterface) queryLocalInterface;
        }
        return new AdvertisingIdProxy(binder);
    }
}
