/*
 * Abstract read-only view of one float, one int and one string.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public abstract class zzdw {
    zzdw() {
    }

    public abstract float zza();

    public abstract int zzb();

    public abstract String zzc();
}
