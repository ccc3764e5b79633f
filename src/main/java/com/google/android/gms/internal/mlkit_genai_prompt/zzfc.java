/*
 * Tokenization listener that completes a future. zzd sets the value zzdk.zzb builds from the token
 * info. zzb and zzc fail it with a zzg-built zzcx carrying the code, and zze, a callback this
 * lookup does not expect, fails it with code 14.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Objects;

final class zzfc extends zzbn {
    final CallbackToFutureAdapter.Completer zza;

    zzfc(zzfh client, CallbackToFutureAdapter.Completer completer) {
        this.zza = completer;
        Objects.requireNonNull(client);
    }

    @Override
    public final void zzb(int i) {
        this.zza.setException(zzcx.zzg(i, "Tokenization failed.", null));
    }

    @Override
    public final void zzc(zzr status) {
        // A null status is treated as code 0.
        zzb(status == null ? 0 : status.zza());
    }

    @Override
    public final void zzd(zzcl tokenInfo) {
        this.zza.set(zzdk.zzb(tokenInfo));
    }

    @Override
    public final void zze(int i) {
        this.zza.setException(zzcx.zzg(14, "GetTokenInfo should not invoke onTokenizationSuccess method.", null));
    }
}
