/*
 * zzaok subclass whose constructors pass zzf.zza() or null to super.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public final class zzd extends zzaok implements zzapo {
    zzd(zze unused) {
        super(zzf.zza());
    }

    private zzd() {
        super(null);
    }
}
