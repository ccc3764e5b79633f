/*
 * Message type with one case-tagged slot: zzd records which case is set (0 initially) and zze
 * holds the value. A shared default instance is created when the class loads and registered with
 * zzaoo, and zzd(byte[]) parses bytes against it.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public final class zzf extends zzaoo implements zzapo {
    private static final zzf zzb;
    private Object zze;
    private int zzd = 0;

    static {
        zzf defaultInstance = new zzf();
        zzb = defaultInstance;
        zzaoo.zzt(zzf.class, defaultInstance);
    }

    private zzf() {
    }

    @Override
    protected final Object zzb(int i, Object obj, Object obj2) {
        // zzaoo calls this with a method number, and i - 1 selects the case. 0 gives byte 1, 2 the
        // schema built from the default instance, 3 a new instance, 4 a new zzd, and 5 the
        // default. Case 1 and every other value throw a NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzaoo.zzq(zzb, "", new Object[]{"", "", zzl.class, zzc.class});
            case 3:
                return new zzf();
            case 4:
                return new zzd(null);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }

    public final zzl zze() {
        // zzl.zzf() is returned whenever the slot holds any case other than 1.
        if (this.zzd == 1) {
            return (zzl) this.zze;
        }
        return zzl.zzf();
    }

    static zzf zza() {
        return zzb;
    }

    public static zzf zzc() {
        return zzb;
    }

    /**
     * Parsing goes through zzaoo.zzm with the given registry, and malformed bytes surface as
     * zzaou.
     */
    public static zzf zzd(byte[] bArr, zzaob registry) throws zzaou {
        return (zzf) zzaoo.zzm(zzb, bArr, registry);
    }

    public final boolean zzf() {
        if (this.zzd == 1) {
            return true;
        }
        return false;
    }
}
