/*
 * Abstract request options read by zzed when it builds a service request and by zzdx and zzec when
 * results come back. zzo picks one of four request types (1 to 4), and zzp is the callback given
 * the transferred descriptor.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.os.ParcelFileDescriptor;

public abstract class zzea {
    /**
     * Returns a zzdp preset with defaults, leaving the descriptor, strings and transfer callback
     * unset. The float setter zzh is called on zzdp directly, because zzdy declares no zzh.
     */
    public static zzdy zzq() {
        zzdp builder = new zzdp();
        builder.zzh(0.0f);
        builder.zzj(1);
        builder.zzg(500);
        builder.zze(0);
        builder.zzd(0);
        builder.zzc(0);
        builder.zzb(1);
        builder.zzl(5);
        builder.zzi(-1);
        return builder;
    }

    zzea() {
    }

    public abstract float zza();

    public abstract int zzb();

    public abstract int zzc();

    public abstract int zzd();

    public abstract int zze();

    public abstract int zzf();

    public abstract int zzg();

    public abstract int zzh();

    public abstract ParcelFileDescriptor zzi();

    public abstract zzeh zzj();

    public abstract zzki zzk();

    public abstract zzki zzl();

    public abstract String zzm();

    public abstract String zzn();

    public abstract int zzo();

    public abstract zzoc zzp();
}
