/*
 * Future step that asks a zzch client to turn the zzi inside a zzal request into its feature
 * service, returning an already settled future. On success it yields a zzdc that pairs the service
 * with the request's zzc() value. A thrown exception instead becomes a failed future.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import android.os.RemoteException;

import com.google.common.util.concurrent.ListenableFuture;

/** A {@link zzhf} that initializes a service. */
public final class zzbu implements zzhf {

  public final zzch zza;

  public zzbu(zzch grpcClient) {
    this.zza = grpcClient;
  }

  @Override
  public ListenableFuture zza(Object request) {
    zzal request2 = (zzal) request;
    Object service;
    try {
      // A RemoteException maps to error code 6 and any other RuntimeException to code 0, with the
      // same message and the cause kept.
      service = zza.zzb(request2.zza());
    } catch (RemoteException e) {
      return zzhp.zzb(
          zzar.zze(
              /* errorCode= */ 6,
              "Failed to initialize service.",
              /* cause= */ e));
    } catch (RuntimeException e) {
      return zzhp.zzb(
          zzar.zze(
              /* errorCode= */ 0,
              "Failed to initialize service.",
              /* cause= */ e));
    }

    return zzhp.zzc(
        new zzdc(service, request2.zzc()));
  }
}
