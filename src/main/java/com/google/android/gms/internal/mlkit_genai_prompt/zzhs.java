/*
 * Abstract holder with three getters returning a zzbs, a zzgt and a zzki list, which subclasses
 * supply.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public abstract class zzhs {
  zzhs() {}

  public abstract zzbs zza();

  public abstract zzgt zzb();

  public abstract zzki zzc();
}
