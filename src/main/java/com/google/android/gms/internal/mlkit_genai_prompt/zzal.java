/*
 * Client-side binder proxy that registers a zzap listener with the remote service named by its
 * interface descriptor.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzal extends zzm implements zzan {
    private static final String INTERFACE_DESCRIPTOR = "com.google.android.apps.aicore.aidl.IAiCoreServiceProvider";

    zzal(IBinder binder) {
        super(binder, INTERFACE_DESCRIPTOR);
    }

    @Override
    public final void zzd(zzap listener) throws RemoteException {
        Parcel parcel = zza();
        int ignored = zzo.zza;
        parcel.writeStrongBinder((IBinder) listener);
        // Sends the parcel as transaction code 2 through the zzm base; the listener travels as a
        // strong binder, so the service receives a live reference it can call back on.
        zzc(2, parcel);
    }
}
