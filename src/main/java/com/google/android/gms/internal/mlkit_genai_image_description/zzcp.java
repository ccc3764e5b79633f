/*
 * Runnable that reports a failure to the listener's zzb, passing the feature, a reduced status and
 * the error; zzct posts it on failure.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

public final class zzcp implements Runnable {
  public final zzay zza;

  public final zzas zzb;

  public final int zzc;

  public final zzar zzd;

  public zzcp(
      zzct downloadCallback,
      zzay listener,
      zzas feature,
      int status,
      zzar error) {
    this.zza = listener;
    this.zzb = feature;
    this.zzc = status;
    this.zzd = error;
  }

  @Override
  public void run() {
    int statusCode = 0;
    // Only status 1 is passed on as 1, and every other status becomes 0; for example, status 4
    // reports 0.
    if (zzc == 1) {
      statusCode = 1;
    }
    zza.zzb(zzb, statusCode, zzd);
  }
}
