/*
 * Supplies the disconnect error zzeu passes alongside its future: a zzcx built by zzg with code 6.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public final class zzem implements zziy {
    @Override
    public final Object zza() {
        int i = zzfh.zzc;
        return zzcx.zzg(6, "AICore service disconnected", null);
    }
}
