/*
 * Fluent builder contract for zzea options: each setter returns the builder for chaining and zzk
 * yields the finished zzea. zzea.zzq hands out a zzdp already holding defaults, so callers set
 * only what differs.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

import android.os.ParcelFileDescriptor;

public abstract class zzdy {
    zzdy() {
    }

    public abstract zzdy zza(ParcelFileDescriptor parcelFileDescriptor);

    public abstract zzdy zzb(int value);

    public abstract zzdy zzc(int value);

    public abstract zzdy zzd(int value);

    public abstract zzdy zze(int value);

    public abstract zzdy zzf(String value);

    public abstract zzdy zzg(int value);

    public abstract zzdy zzi(int value);

    public abstract zzdy zzj(int value);

    public abstract zzea zzk();

    public abstract zzdy zzl(int value);

    public abstract zzdy zzm(zzoc transferCallback);
}
