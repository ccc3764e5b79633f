/*
 * Immutable options value holding the client, download callback and feature built by zzdt, with
 * value-based equality, hashing and a text form. The accessors do not follow field order: zzb()
 * returns the feature (field zzc) and zzc() returns the callback (field zzb).
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

final class zzdv extends zzeg {
    private final zzcr zza;
    private final zzdj zzb;
    private final zzcz zzc;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The other object is read through the zzeg accessors, not its fields, so any zzeg whose
        // accessors return equal parts compares equal.
        if (obj instanceof zzeg) {
            zzeg options = (zzeg) obj;
            if (this.zza.equals(options.zza()) && this.zzb.equals(options.zzc()) && this.zzc.equals(options.zzb())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The three hashes are folded with the multiplier 1000003 in the same order equals
        // compares them, so equal objects hash alike.
        return ((((this.zza.hashCode() ^ 1000003) * 1000003) ^ this.zzb.hashCode()) * 1000003) ^ this.zzc.hashCode();
    }

    @Override
    public final String toString() {
        zzcz feature = this.zzc;
        return "CortanaServiceOptions{aiCoreClient=" + this.zza.toString() + ", downloadCallback=" + this.zzb.toString() + ", feature=" + feature.toString() + "}";
    }

    /**
     * The zzdu argument is not used; zzdt passes null for it.
     */
    zzdv(zzcr aiCoreClient, zzdj downloadCallback, zzcz feature, zzdu marker) {
        this.zza = aiCoreClient;
        this.zzb = downloadCallback;
        this.zzc = feature;
    }

    @Override
    final zzcr zza() {
        return this.zza;
    }

    @Override
    final zzcz zzb() {
        return this.zzc;
    }

    @Override
    final zzdj zzc() {
        return this.zzb;
    }
}
