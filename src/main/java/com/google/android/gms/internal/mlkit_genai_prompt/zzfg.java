/*
 * Session handle pairing a zzgm, whose zza zzeu, zzev and zzey call to run their futures, with one
 * other object.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

abstract class zzfg {
    abstract zzgm zza();

    abstract Object zzb();
}
