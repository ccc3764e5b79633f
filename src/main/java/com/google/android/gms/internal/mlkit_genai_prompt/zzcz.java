/*
 * Abstract value of five ints and three strings that converts from zzp through zzg and back to zzp
 * through zzf.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public abstract class zzcz {
    public abstract int zzd();

    public abstract String zzj();

    public abstract int zza();

    public abstract String zzi();

    public abstract String zzh();

    public abstract int zzc();

    public abstract int zze();

    public abstract int zzb();

    public static zzcz zzg(zzp params) {
        String value = params.zzg();
        // A null zzg() becomes an empty string, so zzde is never built with null in that position.
        if (value == null) {
            value = "";
        }
        return new zzde(params.zzi(), params.zzh(), params.zzc(), params.zzd(), params.zzb(), params.zze(), params.zza(), value);
    }

    zzcz() {
    }

    public final zzp zzf() {
        return zzp.zzf(zzj(), zzi(), zzc(), zzd(), zzb(), zze(), zza(), zzh());
    }
}
