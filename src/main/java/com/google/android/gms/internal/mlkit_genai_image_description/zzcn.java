/*
 * Future step that, for a zzal request, runs zzdb.zzn with the stored feature and listener inside
 * a CallbackToFutureAdapter. zzdb then completes that future through the completer it is given.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public final class zzcn implements zzhf {
  public final zzdb zza;
  public final zzas zzb;
  public final zzay zzc;

  public zzcn(
      zzdb service, zzas feature, zzay listener) {
    this.zza = service;
    this.zzb = feature;
    this.zzc = listener;
  }

  @Override
  public final ListenableFuture zza(Object request) {
    // The fields are copied to locals, which the lambda below captures.
    zzal request2 = (zzal) request;
    zzas feature = this.zzb;
    zzdb service = this.zza;
    zzay listener = this.zzc;
    final ListenableFuture future = CallbackToFutureAdapter.getFuture(completer -> zzdb.zzn(service, request2, feature, listener, completer));
    zzdh config = request2.zzc();
    // The request's zzdh then takes that future with a zzcm, and its result is what the step
    // returns.
    ListenableFuture future2 = config.zza(future, new zzcm());
    return future2;
  }

}
