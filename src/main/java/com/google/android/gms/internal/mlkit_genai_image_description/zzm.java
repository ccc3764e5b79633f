/*
 * Dispatches incoming binder calls for the callback interface named in the constructor to the
 * abstract callbacks zzc and zzb. zza chooses a handler by transaction code, unpacks the parcel,
 * and reports whether it handles that code.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzm extends zzb implements zzn {
    public zzm() {
        super("com.google.android.apps.aicore.aidl.IAiCoreServiceProviderCallback");
    }

    @Override
    protected final boolean zza(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        int readInt;
        String readString;
        // Code 2 carries a binder: a null binder stays null, a local zzi is used as is, and a
        // remote one is wrapped in a zzg.
        if (code == 2) {
            IBinder readStrongBinder = parcel.readStrongBinder();
            zzi aiCoreServiceProxy = null;
            if (readStrongBinder != null) {
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.apps.aicore.aidl.IAICoreService");
                aiCoreServiceProxy = queryLocalInterface instanceof zzi ? (zzi) queryLocalInterface : new zzg(readStrongBinder);
            }
            zzc.zzb(parcel);
            zzc(aiCoreServiceProxy);
        } else if (code != 3) {
            return false;
        } else {
            // The int must be read before the string, in the order they were written.
            readInt = parcel.readInt();
            readString = parcel.readString();
            zzc.zzb(parcel);
            zzb(readInt, readString);
        }
        return true;
    }
}
