/*
 * Immutable pair copied from a zzajs builder: a value passed to zzajs.zza(5) comes back from
 * zza(), even though the field names are swapped along the way.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public final class zzaju {
    private final Integer zza;
    private final Integer zzb;

    zzaju(zzajs builder, zzajt marker) {
        zza = zzajs.zze(builder);
        zzb = zzajs.zzd(builder);
    }

    public final Integer zza() {
        return zzb;
    }

    public final Integer zzb() {
        return zza;
    }
}
