/*
 * Collects a client, a download callback and a feature, and zzd turns them into a zzdv. zzeg.zzd
 * sets the client through the package-private zza before handing the builder out, so callers
 * usually supply only the feature.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

final class zzdt extends zzef {
    private zzcr zza;
    private zzdj zzb;
    private zzcz zzc;

    @Override
    public final zzef zzc(zzcz feature) {
        if (feature != null) {
            this.zzc = feature;
            return this;
        }
        throw new NullPointerException("Null feature");
    }

    @Override
    public final zzeg zzd() {
        // Every missing property is reported at once; with client and feature unset the message is
        // "Missing required properties: aiCoreClient feature". zzb stores null as given, so a null
        // callback is caught only here.
        if (this.zza == null || this.zzb == null || this.zzc == null) {
            StringBuilder sb = new StringBuilder();
            if (this.zza == null) {
                sb.append(" aiCoreClient");
            }
            if (this.zzb == null) {
                sb.append(" downloadCallback");
            }
            if (this.zzc == null) {
                sb.append(" feature");
            }
            throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
        }
        return new zzdv(this.zza, this.zzb, this.zzc, null);
    }

    final zzef zza(zzcr aiCoreClient) {
        this.zza = aiCoreClient;
        return this;
    }

    @Override
    public final zzef zzb(zzdj downloadCallback) {
        this.zzb = downloadCallback;
        return this;
    }
}
