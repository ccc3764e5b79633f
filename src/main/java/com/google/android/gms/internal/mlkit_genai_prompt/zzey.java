/*
 * Step applied to a zzfg session handle. It creates a future whose completer is passed to zzfh.zzn
 * with the client and handle, with no extra argument. The future goes to the session's zzgm
 * together with zzes for the disconnect error.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public final class zzey implements zzmf {
    public final zzfh zza;

    public zzey(zzfh client) {
        this.zza = client;
    }

    @Override
    public final ListenableFuture zza(Object obj) {
        zzfg sessionHandle = (zzfg) obj;
        zzfh client = this.zza;
        return sessionHandle.zza().zza(CallbackToFutureAdapter.getFuture(completer -> zzfh.zzn(client, sessionHandle, completer)), new zzes());
    }
}
