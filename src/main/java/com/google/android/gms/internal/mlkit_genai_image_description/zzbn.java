/*
 * No-op zzay listener whose four callbacks ignore every event; zzbp.zzd installs it as the
 * default, so callers need not supply one.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

final class zzbn implements zzay {
  @Override
  public void zza(zzas feature) {
  }

  @Override
  public void zzc(zzas feature, long bytesDownloaded) {
  }

  @Override
  public void zzd(zzas feature, long bytesProcessed) {
  }

  @Override
  public void zzb(zzas feature, int success, zzar errorStatus) {
  }
}
