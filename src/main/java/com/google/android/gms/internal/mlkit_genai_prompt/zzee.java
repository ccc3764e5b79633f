/*
 * Download callback whose four notifications do nothing; zzeg.zzd installs it as the default until
 * zzb replaces it.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

final class zzee implements zzdj {
    @Override
    public final void zza(zzcz aiFeature) {
    }

    @Override
    public final void zzb(zzcz aiFeature, int i, zzcx aiCoreException) {
    }

    @Override
    public final void zzc(zzcz aiFeature, long j) {
    }

    @Override
    public final void zzd(zzcz aiFeature, long j) {
    }
}
