/*
 * Collects two optional Integer values through chained setters and freezes them into an immutable
 * zzaju via zzc; any value left unset stays null.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public final class zzajs {
    private Integer zza;
    private Integer zzb;

    static Integer zzd(zzajs builder) {
        return builder.zzb;
    }

    static Integer zze(zzajs builder) {
        return builder.zza;
    }

    public final zzajs zza(Integer value) {
        this.zzb = value;
        return this;
    }

    public final zzajs zzb(Integer value) {
        this.zza = value;
        return this;
    }

    public final zzaju zzc() {
        return new zzaju(this, null);
    }
}
