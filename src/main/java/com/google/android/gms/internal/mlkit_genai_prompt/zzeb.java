/*
 * Abstract read-only view exposing an int, a zzbs and a zzki.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public abstract class zzeb {
    zzeb() {
    }

    public abstract int zza();

    public abstract zzbs zzb();

    public abstract zzki zzc();
}
