/*
 * Service options value. zzd is the entry point: it returns a zzdt already holding the client and
 * the no-op zzee callback, so only the feature still has to be set before building.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public abstract class zzeg {
    public static zzef zzd(zzcr aiCoreClient) {
        zzdt builder = new zzdt();
        builder.zza(aiCoreClient);
        builder.zzb(new zzee());
        return builder;
    }

    zzeg() {
    }

    abstract zzcr zza();

    abstract zzcz zzb();

    abstract zzdj zzc();
}
