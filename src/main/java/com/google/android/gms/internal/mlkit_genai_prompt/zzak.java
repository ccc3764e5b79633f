/*
 * Binder interface for remote feature calls keyed by zzp descriptors, each of which can throw
 * RemoteException. zzi obtains a zzp from a feature id and variant, and the deprecated zzg differs
 * from zzh only in its callback type.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzak extends IInterface {
    int zzd() throws RemoteException;

    int zze(zzp feature) throws RemoteException;

    int zzf(zzp feature) throws RemoteException;

    @Deprecated
    int zzg(zzp feature, zzbd callback) throws RemoteException;

    int zzh(zzp feature, zzbc callback) throws RemoteException;

    zzp zzi(int featureId, int variant) throws RemoteException;

    zzav zzj(zzp feature) throws RemoteException;

    zzbh zzk(zzp feature) throws RemoteException;
}
