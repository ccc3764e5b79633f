/*
 * Builder contract for zzeg: set the callback and feature, then zzd builds the value; zzdt
 * implements it.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public abstract class zzef {
    zzef() {
    }

    public abstract zzef zzb(zzdj downloadCallback);

    public abstract zzef zzc(zzcz feature);

    public abstract zzeg zzd();
}
