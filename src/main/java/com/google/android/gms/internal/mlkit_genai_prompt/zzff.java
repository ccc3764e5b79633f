/*
 * Inference callback that completes a future: zzb sets the result object unchanged, and zza fails
 * the future with a zze-built zzcx carrying the code, such as the 14 zzed reports when
 * request.zzb() throws.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Objects;

final class zzff implements zzgo {
    private final CallbackToFutureAdapter.Completer zza;

    zzff(zzfh client, CallbackToFutureAdapter.Completer completer) {
        Objects.requireNonNull(client);
        this.zza = completer;
    }

    @Override
    public final void zza(int i) {
        this.zza.setException(zzcx.zze(i, "Inference failed.", null));
    }

    @Override
    public final void zzb(Object obj) {
        this.zza.set(obj);
    }
}
