/*
 * Watches a future. On failure it takes the lock returned by zzfh.zzq and clears the client's
 * stored value through zzfh.zzr; on success it only casts the value to zzfg and ignores it.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import java.util.Objects;

final class zzfe implements zzmn {
    final zzfh zza;

    zzfe(zzfh client) {
        Objects.requireNonNull(client);
        this.zza = client;
    }

    @Override
    public final void zza(Throwable th) {
        zzfh client = this.zza;
        // Drop the cached session future so the next call reconnects.
        synchronized (zzfh.zzq(client)) {
            zzfh.zzr(client, null);
        }
    }

    @Override
    public final void zzb(Object obj) {
        zzfg sessionHandle = (zzfg) obj;
    }
}
