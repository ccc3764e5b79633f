/*
 * Preparation listener that completes a future: zzd sets it to null, zzb fails it with a zzf-built
 * zzcx carrying the code, and zzc passes a status's code on to zzb, using 0 for null.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Objects;

final class zzfd extends zzbl {
    final CallbackToFutureAdapter.Completer zza;

    zzfd(zzfh client, CallbackToFutureAdapter.Completer completer) {
        this.zza = completer;
        Objects.requireNonNull(client);
    }

    @Override
    public final void zzb(int i) {
        this.zza.setException(zzcx.zzf(i, "Preparation failed.", null));
    }

    @Override
    public final void zzc(zzr status) {
        zzb(status == null ? 0 : status.zza());
    }

    @Override
    public final void zzd() {
        this.zza.set(null);
    }
}
