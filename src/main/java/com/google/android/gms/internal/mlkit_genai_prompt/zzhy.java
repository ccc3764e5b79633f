/*
 * Abstract builder for zzhz in which zzb and zzc return the builder for chaining and zzd builds
 * the result.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

public abstract class zzhy {
  zzhy() {}

  public abstract zzhy zzb(zzdj listener);

  public abstract zzhy zzc(zzcz handler);

  public abstract zzhz zzd();
}
