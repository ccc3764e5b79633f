/*
 * Listener on a zzch's cached service future: a failure clears the cache under the client's lock,
 * so the next call rebuilds the chain.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

final class zzce implements zzhn {

  final zzch zza;

  zzce(zzch imageDescriptionClient) {
    this.zza = imageDescriptionClient;
  }

  @Override
  public void zzb(Object payload) {
    zzcg result = (zzcg) payload;
  }

  @Override
  public void zza(Throwable throwable) {
    synchronized (zzch.zzi(zza)) {
      zzch.zzj(zza, null);
    }
  }
}
