/*
 * Listener whose four callbacks, which take an operation plus a status and details or a timestamp,
 * ignore all their arguments; zzhz.zzd installs it as the default listener.
 */
package com.google.android.gms.internal.mlkit_genai_prompt;

final class zzhx implements zzdj {
  zzhx() {}

  @Override
  public final void zza(zzcz operation) {}

  @Override
  public final void zzb(zzcz operation, int statusCode, zzcx details) {}

  @Override
  public final void zzc(zzcz operation, long startedTimestampMs) {}

  @Override
  public final void zzd(zzcz operation, long startedTimestampMs) {}
}
