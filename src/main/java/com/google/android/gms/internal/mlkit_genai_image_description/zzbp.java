/*
 * Options holding the engine config, feature and listener; zzd starts a zzbd builder preset with
 * the config and a no-op zzbn listener.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

public abstract class zzbp {
  public static zzbo zzd(zzam engineConfig) {
    zzbd builder = new zzbd();
    builder.zza(engineConfig);
    builder.zzb(new zzbn());
    return builder;
  }

  zzbp() {}

  abstract zzam zza();

  abstract zzay zzc();

  abstract zzas zzb();
}
