/*
 * Supplies the disconnect error zzey passes alongside its future: a zzcx built by zzf with code 6.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public final class zzes implements zziy {
    @Override
    public final Object zza() {
        int i = zzfh.zzc;
        return zzcx.zzf(6, "AICore service disconnected", null);
    }
}
