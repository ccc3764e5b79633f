/*
 * Runnable that calls the listener's zza with the client's zza field, the feature zzdj.zza
 * expects.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public final class zzew implements Runnable {
    public final zzfh zza;
    public final zzdj zzb;

    public zzew(zzfh client, zzdj listener) {
        this.zza = client;
        this.zzb = listener;
    }

    @Override
    public final void run() {
        this.zzb.zza(this.zza.zza);
    }
}
