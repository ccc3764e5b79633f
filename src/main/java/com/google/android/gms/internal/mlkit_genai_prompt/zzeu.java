/*
 * Step applied to a zzfg session handle. It wraps a zzel task, built with the stored client, the
 * stored argument, true and the handle, into a future through CallbackToFutureAdapter. That future
 * goes to the session's zzgm together with zzem, which supplies the disconnect error.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public final class zzeu implements zzmf {
    public final zzfh zza;
    public final Object zzb;

    public zzeu(zzfh client, Object argument, boolean flag) {
        this.zza = client;
        this.zzb = argument;
    }

    @Override
    public final ListenableFuture zza(Object obj) {
        zzfg sessionHandle = (zzfg) obj;
        return sessionHandle.zza().zza(CallbackToFutureAdapter.getFuture(new zzel(this.zza, this.zzb, true, sessionHandle)), new zzem());
    }
}
