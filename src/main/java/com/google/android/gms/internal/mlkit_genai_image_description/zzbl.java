/*
 * Inference callback that turns a zzae response into a zzbc and hands it, or else an error code,
 * to the wrapped zzdi.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import java.util.List;

final class zzbl extends zzt {

  final zzdi zza;

  zzbl(zzbm imageDescriptionClient, zzdi callback) {
    this.zza = callback;
  }

  @Override
  public void zzc(zzae response) {
    final zzfj descriptions;
    List list = response.zzc();

    // A null list falls back to zzfj.zzj(), so the stream call never runs on null.
    if (list != null) {
      descriptions =
          (zzfj) list.stream()
              .map(zzaj::zza)
              .collect(zzfj.zzm());
    } else {
      descriptions = zzfj.zzj();
    }

    List result = response.zzb();
    zzah image = response.zza();
    // The arguments go in this order: the zzb() list, the image, then the converted descriptions.
    zzbc result_DescriptionResult =
        new zzbc(result, image, descriptions);

    zza.zzb(result_DescriptionResult);
  }

  @Override
  public void zzb(int errorCode) {

    // The error code passes through unchanged.
    zza.zza(errorCode);
  }
}
