/*
 * Mutable builder for eleven optional fields (five strings, a zzki, three Booleans and two
 * Integers) that zzm freezes into a zzakk. Each setter returns this for chaining, and fields that
 * are never set stay null. The package-private static readers are what the zzakk constructor uses
 * to copy the values out.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public final class zzaki {
    private String zza;
    private String zzb;
    private String zzc;
    private String zzd;
    private zzki zze;
    private String zzf;
    private Boolean zzg;
    private Boolean zzh;
    private Boolean zzi;
    private Integer zzj;
    private Integer zzk;

    // Always stores 10; the argument is not used.
    public final zzaki zzd(Integer value) {
        zzj = 10;
        return this;
    }

    /**
     * Reader names don't follow setter names: this one returns the value from zzh(zzki), and
     * zzg(Boolean), for example, is read back by zzp rather than zzn.
     */
    static zzki zza(zzaki builder) {
        return builder.zze;
    }

    static Boolean zzn(zzaki builder) {
        return builder.zzg;
    }

    static Boolean zzo(zzaki builder) {
        return builder.zzi;
    }

    static Boolean zzp(zzaki builder) {
        return builder.zzh;
    }

    static Integer zzq(zzaki builder) {
        return builder.zzj;
    }

    static Integer zzr(zzaki builder) {
        return builder.zzk;
    }

    static String zzs(zzaki builder) {
        return builder.zza;
    }

    static String zzt(zzaki builder) {
        return builder.zzb;
    }

    static String zzu(zzaki builder) {
        return builder.zzf;
    }

    static String zzv(zzaki builder) {
        return builder.zzc;
    }

    static String zzw(zzaki builder) {
        return builder.zzd;
    }

    public final zzaki zzb(String value) {
        this.zza = value;
        return this;
    }

    public final zzaki zzc(String value) {
        this.zzb = value;
        return this;
    }

    /**
     * The three Boolean setters cross over: zze fills zzg, zzf fills zzi and zzg fills zzh, so
     * pair each setter with its reader when adding or moving a field.
     */
    public final zzaki zze(Boolean value) {
        this.zzg = value;
        return this;
    }

    public final zzaki zzf(Boolean value) {
        this.zzi = value;
        return this;
    }

    public final zzaki zzg(Boolean value) {
        this.zzh = value;
        return this;
    }

    public final zzaki zzh(zzki value) {
        this.zze = value;
        return this;
    }

    public final zzaki zzi(String value) {
        this.zzf = value;
        return this;
    }

    public final zzaki zzj(String value) {
        this.zzc = value;
        return this;
    }

    public final zzaki zzk(Integer value) {
        this.zzk = value;
        return this;
    }

    public final zzaki zzl(String value) {
        this.zzd = value;
        return this;
    }

    /**
     * Copies the current field values into a new zzakk, so later setter calls change only this
     * builder; the zzki object itself is shared by reference.
     */
    public final zzakk zzm() {
        return new zzakk(this, null);
    }
}
