/*
 * Future step that takes a zzcg carrying the prepared service and runs inference for the stored
 * request through a zzbq resolver.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public final class zzby implements zzhf {

  public final zzch zza;

  public final Object zzb;

  public zzby(zzch grpcClient, Object options) {
    this.zza = grpcClient;
    this.zzb = options;
  }

  @Override
  public ListenableFuture zza(Object payload) {
    zzcg result = (zzcg) payload;
    ListenableFuture inferenceFuture =
        CallbackToFutureAdapter.getFuture(new zzbq(zza, result, this.zzb));
    // The inference future and a zzbr, whose zza() builds a code-6 disconnect status, go to the
    // zzcg's zzdh, whose result is returned.
    return result.zza().zza(inferenceFuture, new zzbr());
  }
}
