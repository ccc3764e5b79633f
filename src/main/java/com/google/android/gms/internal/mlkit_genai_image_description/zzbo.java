/*
 * Abstract fluent builder: zzb and zzc set the listener and the feature, and zzd builds the zzbp.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

public abstract class zzbo {

  zzbo() {}

  public abstract zzbo zzb(zzay listener);

  public abstract zzbo zzc(zzas feature);

  public abstract zzbp zzd();
}
