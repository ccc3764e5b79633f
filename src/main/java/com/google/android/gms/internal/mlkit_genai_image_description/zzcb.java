/*
 * Future step that prepares the inference engine for a zzcg's service through a zzbv resolver.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public final class zzcb implements zzhf {
  
  public final zzch zza;

  public zzcb(zzch grpcClient) {
    this.zza = grpcClient;
  }

  @Override
  public ListenableFuture zza(Object payload) {
    zzcg result = (zzcg) payload;
    final ListenableFuture prepareFuture =
        CallbackToFutureAdapter.getFuture(new zzbv(zza, result));
    // The preparation future and a zzbw, which builds a code-6 disconnect status, go through the
    // zzcg's zzdh before returning.
    return result.zza().zza(prepareFuture, new zzbw());
  }
}
