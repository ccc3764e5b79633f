/*
 * Holds a zzcr config, a zzcz and a zzdj listener; zzd starts a zzhf builder with the config and
 * the no-op zzhx listener already set.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public abstract class zzhz {
  public static zzhy zzd(zzcr config) {
    zzhf builder = new zzhf();
    builder.zza(config);
    builder.zzb(new zzhx());
    return builder;
  }

  zzhz() {}

  abstract zzcr zza();

  abstract zzcz zzb();

  abstract zzdj zzc();
}
