/*
 * Abstract result type that exposes an zzah, a zzfj and a raw List through three accessors.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import java.util.List;

public abstract class zzbj {

  zzbj() {}

  public abstract zzah zza();

  public abstract zzfj zzb();

  public abstract List zzc();
}
