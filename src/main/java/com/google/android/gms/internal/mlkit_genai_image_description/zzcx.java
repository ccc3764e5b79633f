/*
 * Runnable that reports a failure to the listener's zzb with the feature, status 0 and the given
 * error; zzcy posts it.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

public final class zzcx implements Runnable {
  public final zzay zza;
  public final zzas zzb;
  public final zzar zzc;

  public zzcx(zzay listener, zzas feature, zzar error) {
    this.zza = listener;
    this.zzb = feature;
    this.zzc = error;
  }

  @Override
  public void run() {
    int statusCode2 = 0;
    zza.zzb(zzb, statusCode2, zzc);
  }
}
