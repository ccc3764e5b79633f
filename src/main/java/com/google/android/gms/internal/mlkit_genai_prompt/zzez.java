/*
 * Step applied to a zzcq connection. It asks the connection's service for an object keyed by the
 * client's feature zzf() value and wraps the result with zzmp.zzc. A RemoteException is not thrown
 * on; it comes back through zzmp.zzb as a code 6 zzcx.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.os.RemoteException;

import com.google.common.util.concurrent.ListenableFuture;

public final class zzez implements zzmf {
    public final zzfh zza;

    public zzez(zzfh client) {
        this.zza = client;
    }

    @Override
    public final ListenableFuture zza(Object obj) {
        zzfh client = this.zza;
        zzcq connection = (zzcq) obj;
        try {
            return zzmp.zzc(connection.zza().zze(client.zza.zzf()));
        } catch (RemoteException e) {
            return zzmp.zzb(zzcx.zzb(6, "Failed to connect to AICore service.", e));
        }
    }
}
