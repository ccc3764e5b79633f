/*
 * Resolver that bridges the callback-based engine preparation on zzch into a future.
 * attachCompleter starts preparation with a zzcd callback that settles the completer. If the call
 * throws, it fails the future at once. Otherwise it registers cancellation of the remote handle.
 */
package com.google.android.gms.internal.mlkit_genai_image_description;

import android.os.RemoteException;
import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class zzbv implements CallbackToFutureAdapter.Resolver {

  public final zzch zza;
  public final zzcg zzb;

  public zzbv(zzch grpcClient, zzcg resultWrapper) {
    this.zza = grpcClient;
    this.zzb = resultWrapper;
  }

  @Override
  public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
    zzcd prepareEngineCallback = new zzcd(zza, completer);

    zzo handle;
    try {
      // zzb.zzb() is the feature service from the earlier step; a RemoteException fails the future
      // with code 6 and a RuntimeException with code 0, returning before any cancellation hook
      // exists.
      handle = zza.zzc(zzb.zzb(), prepareEngineCallback);
    } catch (RemoteException e) {
      completer.setException(
          zzar.zzf(
              /* errorCode= */ 6,
              "Failed to prepare inference engine",
              /* cause= */ e));
      return null;
    } catch (RuntimeException e) {
      completer.setException(
          zzar.zzf(
              /* errorCode= */ 0,
              "Failed to prepare inference engine",
              /* cause= */ e));
      return null;
    }

    // Cancelling the future calls zzd() on the handle, running on the client's zzb executor; a
    // remote failure there is only logged under the zzch tag.
    completer.addCancellationListener(
        () -> {
          try {
            handle.zzd();
          } catch (RemoteException e) {
            Log.w(zzch.zzd, "Failed to cancel preparation of inference engine", e);
          }
        },
        zza.zzb);

    // The returned string serves only as the future's debug label in CallbackToFutureAdapter.
    return "prepareInferenceEngineFuture";
  }
}
