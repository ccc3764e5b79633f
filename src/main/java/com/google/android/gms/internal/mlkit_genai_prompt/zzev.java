/*
 * Step applied to a zzfg session handle. It creates a future through CallbackToFutureAdapter whose
 * completer is passed to zzfh.zzo along with the client, the handle and the stored argument. The
 * future goes to the session's zzgm together with zzeo for the disconnect error.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public final class zzev implements zzmf {
    public final zzfh zza;
    public final Object zzb;

    public zzev(zzfh client, Object argument) {
        this.zza = client;
        this.zzb = argument;
    }

    @Override
    public final ListenableFuture zza(Object obj) {
        zzfg sessionHandle = (zzfg) obj;
        // The fields are copied to locals, which the lambda then captures.
        zzfh client = this.zza;
        Object argument = this.zzb;
        return sessionHandle.zza().zza(CallbackToFutureAdapter.getFuture(completer -> zzfh.zzo(client, sessionHandle, argument, completer)), new zzeo());
    }
}
