/*
 * Immutable snapshot of a zzaki builder's eleven fields, exposed through getters whose names again
 * differ from the fields they return.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public final class zzakk {
    private final String zza;
    private final String zzb;
    private final String zzc;
    private final String zzd;
    private final zzki zze;
    private final String zzf;
    private final Boolean zzg;
    private final Boolean zzh;
    private final Boolean zzi;
    private final Integer zzj;
    private final Integer zzk;

    /**
     * The marker argument is not read; every value comes from the builder's static readers, so any
     * field left unset there is null here.
     */
    zzakk(zzaki builder, zzakj marker) {
        zza = zzaki.zzs(builder);
        zzb = zzaki.zzt(builder);
        zzc = zzaki.zzv(builder);
        zzd = zzaki.zzw(builder);
        zze = zzaki.zza(builder);
        zzf = zzaki.zzu(builder);
        zzg = zzaki.zzn(builder);
        zzh = zzaki.zzp(builder);
        zzi = zzaki.zzo(builder);
        zzj = zzaki.zzq(builder);
        zzk = zzaki.zzr(builder);
    }

    public final zzki zza() {
        return zze;
    }

    public final Boolean zzb() {
        return zzg;
    }

    public final Boolean zzc() {
        return zzi;
    }

    public final Boolean zzd() {
        return zzh;
    }

    /**
     * Returns 10 whenever zzaki.zzd was called, whatever its argument, and null when it was never
     * called.
     */
    public final Integer zze() {
        return zzj;
    }

    public final Integer zzf() {
        return zzk;
    }

    /**
     * Returns the string that was set through zzaki.zzb.
     */
    public final String zzg() {
        return zza;
    }

    public final String zzh() {
        return zzb;
    }

    public final String zzi() {
        return zzf;
    }

    public final String zzj() {
        return zzc;
    }

    public final String zzk() {
        return zzd;
    }
}
